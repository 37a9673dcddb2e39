/*
 * Extends the login body with a tax number and company password, so its JSON holds the three
 * inherited keys plus taxNumber and companyPassword in camelCase.
 */
package si.valrinia.next.mobile.common.old_logic.security;

import com.google.gson.annotations.SerializedName;

public class SLoginGlobal extends SLogin{

    public SLoginGlobal(String taxnumber, String companypassword, String username, String password) {
        // The parent constructor also reads the device identifier.
        super(username, password);
        this.taxNumber = taxnumber;
        this.companyPassword = companypassword;
    }

    /* ==================== MEMBER VARIABLES ==================== */
    @SerializedName("taxNumber")
    private String taxNumber;
    @SerializedName("companyPassword")
    private String companyPassword;
    /* ========================================================== */

}
