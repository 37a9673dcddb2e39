/*
 * Persists an on/off flag in private SharedPreferences as the int 1 or 0, with both methods
 * synchronized on the class. A missing entry reads as -1 and means false, as does any stored value
 * other than 1; unlike GApplicationMode, setting it invalidates no cache.
 */
package si.valrinia.next.mobile.common.misc.persistent_preferences;

import android.content.Context;
import android.content.SharedPreferences;

import si.valrinia.next.mobile.common.misc.GGlobals;

public class GTrznicaMode {
    private static final String PREF_TRZNICA_MODE = "PREF_TRZNICA_MODE";

    public static synchronized boolean isTrznicaMode(){
        SharedPreferences pref = GGlobals.APPLICATION_CONTEXT.getSharedPreferences(PREF_TRZNICA_MODE, Context.MODE_PRIVATE);
        int isTrznicaMode = pref.getInt(PREF_TRZNICA_MODE, -1);

        if(isTrznicaMode == -1){
            return false;
        }
        return (isTrznicaMode == 1) ? true : false;
    }

    public static synchronized void SetTrznicaMode(boolean isTrznicaMode){
        SharedPreferences pref = GGlobals.APPLICATION_CONTEXT.getSharedPreferences(PREF_TRZNICA_MODE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        if(isTrznicaMode){
            editor.putInt(PREF_TRZNICA_MODE, 1);
        }else{
            editor.putInt(PREF_TRZNICA_MODE, 0);
        }

        editor.commit();
        editor.apply();
    }
}
