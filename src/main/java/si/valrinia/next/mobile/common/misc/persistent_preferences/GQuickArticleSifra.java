/*
 * Keeps one sifra string in private SharedPreferences; Get returns null when none is stored or the
 * stored text is empty, so Set("") clears it as far as Get can tell. Both methods are synchronized
 * on the class and go through GGlobals.APPLICATION_CONTEXT.
 */
package si.valrinia.next.mobile.common.misc.persistent_preferences;

import android.content.Context;
import android.content.SharedPreferences;

import si.valrinia.next.mobile.common.misc.GGlobals;

public class GQuickArticleSifra {
    private static final String PREF_QUICK_ARTICLE_SIFRA = "PREF_QUICK_ARTICLE_SIFRA";

    public static synchronized String Get(){
        SharedPreferences pref = GGlobals.APPLICATION_CONTEXT.getSharedPreferences(PREF_QUICK_ARTICLE_SIFRA, Context.MODE_PRIVATE);
        String sifra = pref.getString(PREF_QUICK_ARTICLE_SIFRA,"");

        if(sifra.equals("")){
            return null;
        }
        return sifra;
    }

    public static synchronized void Set(String sifra){
        SharedPreferences pref = GGlobals.APPLICATION_CONTEXT.getSharedPreferences(PREF_QUICK_ARTICLE_SIFRA, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        editor.putString(PREF_QUICK_ARTICLE_SIFRA, sifra);

        editor.commit();
        editor.apply();
    }
}
