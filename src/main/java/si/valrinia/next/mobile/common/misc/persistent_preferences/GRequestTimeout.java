/*
 * Stores a request timeout in private SharedPreferences and reads 60 when none is stored; both
 * methods are synchronized on the class.
 */
package si.valrinia.next.mobile.common.misc.persistent_preferences;

import android.content.Context;
import android.content.SharedPreferences;

import si.valrinia.next.mobile.common.misc.GGlobals;

public class GRequestTimeout {
    private static final String PREF_REQUEST_TIMEOUT = "PREF_REQUEST_TIMEOUT";

    public static synchronized int Get(){
        SharedPreferences pref = GGlobals.APPLICATION_CONTEXT.getSharedPreferences(PREF_REQUEST_TIMEOUT, Context.MODE_PRIVATE);
        int timeout = pref.getInt(PREF_REQUEST_TIMEOUT, -1);

        if(timeout == -1){
            return 60;
        }
        return timeout;
    }

    public static synchronized void Set(int timeout){
        SharedPreferences pref = GGlobals.APPLICATION_CONTEXT.getSharedPreferences(PREF_REQUEST_TIMEOUT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        // Zero or negative values are not written, so the earlier value, or the default 60, stays
        // in effect.
        if(timeout > 0){
            editor.putInt(PREF_REQUEST_TIMEOUT, timeout);
        }
        editor.commit();
        editor.apply();
    }
}
