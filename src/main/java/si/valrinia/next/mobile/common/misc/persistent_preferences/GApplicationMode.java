/*
 * Persists a global-mode flag in a private SharedPreferences file as the int 1 or 0, with -1
 * meaning never set, in which case GGlobals.IS_GLOBAL applies. Both methods are synchronized on
 * the class and read GGlobals.APPLICATION_CONTEXT, which must be set before first use.
 */
package si.valrinia.next.mobile.common.misc.persistent_preferences;

import android.content.Context;
import android.content.SharedPreferences;

import si.valrinia.next.mobile.android.caching.CBironextCache;
import si.valrinia.next.mobile.common.misc.GGlobals;

public class GApplicationMode {
    private static final String PREF_APPLICATION_MODE = "PREF_APPLICATION_MODE";

    public static synchronized boolean isGlobal(){
        SharedPreferences pref = GGlobals.APPLICATION_CONTEXT.getSharedPreferences(PREF_APPLICATION_MODE, Context.MODE_PRIVATE);
        int isGlobal = pref.getInt(PREF_APPLICATION_MODE, -1);

        if(isGlobal == -1){
            return GGlobals.IS_GLOBAL;
        }
        return (isGlobal == 1) ? true : false;
    }

    public static synchronized void SetGlobal(boolean isGlobal){
        SharedPreferences pref = GGlobals.APPLICATION_CONTEXT.getSharedPreferences(PREF_APPLICATION_MODE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        if(isGlobal){
            editor.putInt(PREF_APPLICATION_MODE, 1);
        }else{
            editor.putInt(PREF_APPLICATION_MODE, 0);
        }

        editor.commit();
        editor.apply();
        // Every call, whether the mode changed or not, invalidates CBironextCache after the new
        // value is written.
        CBironextCache.invalidate();
    }
}
