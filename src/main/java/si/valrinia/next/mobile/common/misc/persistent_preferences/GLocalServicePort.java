/*
 * Stores a local service port in private SharedPreferences, where a missing entry reads as -1 and
 * is replaced by GGlobals.Local_service_port_default. Set stores any int without a check, so
 * Set(-1) also brings back the default; both methods are synchronized on the class.
 */
package si.valrinia.next.mobile.common.misc.persistent_preferences;

import android.content.Context;
import android.content.SharedPreferences;

import si.valrinia.next.mobile.common.misc.GGlobals;

public class GLocalServicePort {
    private static final String PREF_LOCAL_SERVICE_PORT = "PREF_LOCAL_SERVICE_PORT";

    public static synchronized int Get(){
        SharedPreferences pref = GGlobals.APPLICATION_CONTEXT.getSharedPreferences(PREF_LOCAL_SERVICE_PORT, Context.MODE_PRIVATE);
        int port = pref.getInt(PREF_LOCAL_SERVICE_PORT, -1);

        if(port == -1){
            return GGlobals.Local_service_port_default;
        }
        return port;
    }

    public static synchronized void Set(int port){
        SharedPreferences pref = GGlobals.APPLICATION_CONTEXT.getSharedPreferences(PREF_LOCAL_SERVICE_PORT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        editor.putInt(PREF_LOCAL_SERVICE_PORT, port);

        editor.commit();
        editor.apply();
    }
}
