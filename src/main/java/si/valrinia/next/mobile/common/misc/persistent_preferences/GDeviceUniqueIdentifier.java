/*
 * Reads the identifier from a private preferences file through the global application context.
 * When none is stored, it makes a random UUID, writes it back and returns it, so later calls give
 * the same value.
 */
package si.valrinia.next.mobile.common.misc.persistent_preferences;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import si.valrinia.next.mobile.common.misc.GGlobals;

/**
 * An identifier made once per installation and kept, sent with the login as "deviceidentifier".
 */
public class GDeviceUniqueIdentifier {
    private static final String PREF_DEVICE_UNIQUE_IDENTIFIER = "PREF_DEVICE_UNIQUE_IDENTIFIER";

    /**
     * Synchronized so that two first calls can't each create and store a different UUID.
     * GGlobals.APPLICATION_CONTEXT must already be set, because it is used without a check.
     */
    public static synchronized String Get(){
        SharedPreferences pref = GGlobals.APPLICATION_CONTEXT.getSharedPreferences(PREF_DEVICE_UNIQUE_IDENTIFIER, Context.MODE_PRIVATE);
        String id = pref.getString(PREF_DEVICE_UNIQUE_IDENTIFIER, "");

        // An empty stored value counts as missing, the same as a value that was never written.
        if(id.equals("")){
            id = UUID.randomUUID().toString();
            // commit writes synchronously, so the new id is on disk before it is returned.
            pref.edit().putString(PREF_DEVICE_UNIQUE_IDENTIFIER, id).commit();
        }
        return id;
    }
}
