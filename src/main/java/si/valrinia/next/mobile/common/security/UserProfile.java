/*
 * The username is fixed at construction, while the password can be replaced. A kept profile
 * therefore keeps its identity when its password changes.
 */
package si.valrinia.next.mobile.common.security;

/**
 * A username with its password, kept by UserProfiles.
 */
public class UserProfile {
    private String username;
    private String password;

    public UserProfile(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
