/*
 * Carries login credentials as a Gson-serialized request body whose JSON holds username, password
 * and deviceidentifier keys; the device identifier comes from GDeviceUniqueIdentifier.
 */
package si.valrinia.next.mobile.common.old_logic.security;

import com.google.gson.annotations.SerializedName;

import si.valrinia.next.mobile.common.misc.persistent_preferences.GDeviceUniqueIdentifier;

public class SLogin {

    /* ==================== CONSTRUCTORS ==================== */
    public SLogin(String username, String password) {
        this.username = username;
        this.password = password;

        // The identifier is captured when the object is built, not when it is serialized.
        this.deviceIdentifier = GDeviceUniqueIdentifier.Get();
    }
    /* ====================================================== */


    /* ==================== MEMBER VARIABLES ==================== */
    @SerializedName("username")
    private String username;
    @SerializedName("password")
    private String password;

    @SerializedName("deviceidentifier")
    private String deviceIdentifier;
    /* ========================================================== */
}
