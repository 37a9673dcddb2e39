/*
 * Keeps saved username and password pairs in a set; addUserProfile keeps usernames unique by
 * updating an existing entry's password instead of adding a second one. Every lookup is a linear
 * scan comparing usernames with equals.
 */
package si.valrinia.next.mobile.common.security;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class UserProfiles {
    private Set<UserProfile>userProfiles;

    public UserProfiles(){
        userProfiles=new HashSet<>();
    }

    /**
     * Order follows HashSet iteration and is not stable across additions.
     */
    public ArrayList<String> getUsernames(){
        ArrayList<String>outp=new ArrayList<String>();
        for(UserProfile p:userProfiles) outp.add(p.getUsername());
        return outp;
    }

    /**
     * Returns an empty string, not null, for an unknown username.
     */
    public String getPasswordForUsername(String username){
        for(UserProfile p:userProfiles) if(p.getUsername().equals(username)) return p.getPassword();
        return "";
    }

    public void addUserProfile(String username,String password){
        if(containsUsername(username)) setPasswordToUserProfile(username,password);
        else userProfiles.add(new UserProfile(username,password));
    }

    private boolean containsUsername(String username){
        for(UserProfile p:userProfiles) if(p.getUsername().equals(username)) return true;
        return false;
    }

    private void setPasswordToUserProfile(String username, String password){
        for(UserProfile p:userProfiles)
            if(p.getUsername().equals(username))
                p.setPassword(password);
    }
}
