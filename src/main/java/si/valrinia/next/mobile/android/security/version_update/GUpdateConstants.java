package si.valrinia.next.mobile.android.security.version_update;

public class GUpdateConstants {

    public static final String LATEST_APK_NEXT =
            "http://www.vendor.example/media/next/latest/next.apk";

    public static final String LATEST_VERSION_ADDRESS_NEXT =
            "http://www.vendor.example/media/next/latest/Main.txt";

    public static final String LATEST_VERSION_ADDRESS_IDSCAN =
            "http://www.vendor.example/media/next/latest/IdScanning.txt";

    public static final String LATEST_VERSION_ADDRESS_BIROPOS =
            "http://www.vendor.example/media/next/latest/OrderTab2.txt";

    public static final String LATEST_APK_IDSCAN =
            "http://www.vendor.example/media/next/latest/idscan.apk";

    public static final String LATEST_APK_BIROPOS =
            "http://www.vendor.example/media/next/latest/ordertab2.apk";
}
