/*
 * Holds an account's five credential strings. The five-argument constructor takes company tax
 * first and company name second. Both signatures join fields with no separator. With tax "123",
 * name "Shop" and username "user1", getSignature gives "123Shopuser1" and getSignatureForCaching
 * gives "123user1". A null field is joined as the text "null". AAccountList compares getSignature
 * against the signature cached at the last pick to decide whether to invalidate the cache.
 */
package si.valrinia.next.mobile.android.security.account_list;

public class SAccountCredentialsGlobal {
    private String company_tax;
    private String company_name;
    private String company_pass;
    private String valrinia_username;
    private String valrinia_password;

    public SAccountCredentialsGlobal() {

    }

    public SAccountCredentialsGlobal(String company_tax, String company_name, String company_pass, String valrinia_username, String valrinia_password) {
        this.company_tax = company_tax;
        this.company_name = company_name;
        this.company_pass = company_pass;
        this.valrinia_username = valrinia_username;
        this.valrinia_password = valrinia_password;
    }

    public String getValrinia_username() {
        return valrinia_username;
    }

    public void setValrinia_username(String valrinia_username) {
        this.valrinia_username = valrinia_username;
    }

    public String getValrinia_password() {
        return valrinia_password;
    }

    public void setValrinia_password(String valrinia_password) {
        this.valrinia_password = valrinia_password;
    }

    public String getCompany_tax() {
        return company_tax;
    }

    public void setCompany_tax(String company_tax) {
        this.company_tax = company_tax;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCompany_pass() {
        return company_pass;
    }

    public void setCompany_pass(String company_pass) {
        this.company_pass = company_pass;
    }

    public String getSignature() {
        return company_tax + company_name + valrinia_username;
    }

    public String getSignatureForCaching() { return company_tax + valrinia_username; }
}
