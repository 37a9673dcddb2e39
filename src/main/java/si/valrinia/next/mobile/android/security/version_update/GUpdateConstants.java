/*
 * Holds the fixed update server locations and lets the "updateAddress" setting redirect them to
 * another host while keeping their paths.
 */
package si.valrinia.next.mobile.android.security.version_update;

import si.valrinia.next.mobile.android.ABase;

public class GUpdateConstants {

    /**
     * The address with its scheme and host taken from the "updateAddress" setting when that is
     * set, so that the changelogs and the APKs can come from another server.
     */
    public static String address(String address) {
        String base = ABase.settings.get("updateAddress", "");
        // When the setting is empty or not present, the address is returned unchanged.
        if (base.isEmpty()) {
            return address;
        }
        // The search for '/' starts two characters past the first "//", so it finds the slash that
        // ends the host. Everything from that slash on, such as "/media/next/latest/Main.txt", is
        // appended directly to the setting's value, which therefore supplies the scheme and host.
        return base + address.substring(address.indexOf('/', address.indexOf("//") + 2));
    }

    public static final String LATEST_APK_NEXT =
            "https://www.vendor.example/media/next/latest/next.apk";

    public static final String LATEST_VERSION_ADDRESS_NEXT =
            "https://www.vendor.example/media/next/latest/Main.txt";

    public static final String LATEST_VERSION_ADDRESS_IDSCAN =
            "https://www.vendor.example/media/next/latest/IdScanning.txt";

    public static final String LATEST_VERSION_ADDRESS_BIROPOS =
            "https://www.vendor.example/media/next/latest/OrderTab2.txt";

    public static final String LATEST_APK_IDSCAN =
            "https://www.vendor.example/media/next/latest/idscan.apk";

    public static final String LATEST_APK_BIROPOS =
            "https://www.vendor.example/media/next/latest/ordertab2.apk";
}
