package si.valrinia.next.mobile.common.misc.persistent_preferences;

import android.content.Context;
import android.content.SharedPreferences;

import si.valrinia.next.mobile.common.misc.GGlobals;

public class GGlobalAddress {
    private static final String PREF_LOCAL_SERVICE_PORT = "PREF_GLOBAL_ADDRESS";

    public static synchronized String Get(){
        SharedPreferences pref = GGlobals.APPLICATION_CONTEXT.getSharedPreferences(PREF_LOCAL_SERVICE_PORT, Context.MODE_PRIVATE);
        String port = pref.getString(PREF_LOCAL_SERVICE_PORT,"");

        if(port.equals("")){
            return "https://service.example";
        }
        return port;
    }

    public static synchronized void Set(String port){
        SharedPreferences pref = GGlobals.APPLICATION_CONTEXT.getSharedPreferences(PREF_LOCAL_SERVICE_PORT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        editor.putString(PREF_LOCAL_SERVICE_PORT, port);

        editor.commit();
        editor.apply();
    }
}
