/*
 * Stores a service address string in a private SharedPreferences file, where a missing or empty
 * value reads back as a fixed default address, so Set("") brings back the default. Both methods
 * are synchronized on the class and need GGlobals.APPLICATION_CONTEXT to be set.
 */
package si.valrinia.next.mobile.common.misc.persistent_preferences;

import android.content.Context;
import android.content.SharedPreferences;

import si.valrinia.next.mobile.common.misc.GGlobals;

public class GGlobalAddress {
    private static final String PREF_GLOBAL_ADDRESS = "PREF_GLOBAL_ADDRESS";

    public static synchronized String Get(){
        SharedPreferences pref = GGlobals.APPLICATION_CONTEXT.getSharedPreferences(PREF_GLOBAL_ADDRESS, Context.MODE_PRIVATE);
        String address = pref.getString(PREF_GLOBAL_ADDRESS,"");

        if(address.equals("")){
            return "https://service.example";
        }
        return address;
    }

    public static synchronized void Set(String address){
        SharedPreferences pref = GGlobals.APPLICATION_CONTEXT.getSharedPreferences(PREF_GLOBAL_ADDRESS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        editor.putString(PREF_GLOBAL_ADDRESS, address);

        editor.commit();
        editor.apply();
    }
}
