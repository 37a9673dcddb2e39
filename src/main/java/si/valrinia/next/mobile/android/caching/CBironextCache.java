/*
 * Keeps each account's navigation data in the shared "app.cache" store under the account signature
 * followed by "navigationMap". The same key can be cleared for one account or for every stored
 * account. Clearing an account also clears that account's order-tab caches for each order-tab
 * type, and the types are collected by reflection over OrdertabIntentFactory's static fields.
 */
package si.valrinia.next.mobile.android.caching;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import si.valrinia.next.mobile.android.ABase;
import si.valrinia.next.mobile.android.api.communication.Responses.Navigation;
import si.valrinia.next.mobile.android.biro.pos.ordertab.OrdertabIntentFactory;
import si.valrinia.next.mobile.android.security.account_list.SAccountCredentialsGlobal;
import si.valrinia.next.mobile.common.misc.persistent_preferences.GStoredGlobalAccounts;
import si.valrinia.next.mobile.common.storage.CCache;

public class CBironextCache
{
    /**
     * Read again from settings on every get and set, so the key follows whichever account is
     * current at call time, with DEFAULT when no account is set.
     */
    private static String currentAccountSignature;
    private static final String CACHE_KEY_NAVIGATION_MAP = "navigationMap";

    public static Navigation getNavigation()
    {
        CCache cache = new CCache("app.cache");
        currentAccountSignature = ABase.settings.get("currentAccount", "DEFAULT");
        return cache.load(currentAccountSignature+CACHE_KEY_NAVIGATION_MAP, Navigation.class, null);
    }

    public static void setNavigation(Navigation navigation)
    {
        CCache cache = new CCache("app.cache");
        currentAccountSignature = ABase.settings.get("currentAccount", "DEFAULT");
        cache.store(currentAccountSignature+CACHE_KEY_NAVIGATION_MAP, navigation);
    }

    public static void invalidate()
    {
        // Walks the stored global account list, so accounts other than the current one are cleared
        // as well.
        for(SAccountCredentialsGlobal acc : GStoredGlobalAccounts.Get())
        {
            invalidateForAccount(acc.getSignatureForCaching());
        }
    }

    /**
     * The signature is passed in rather than read from settings, so an account that is not current
     * can be cleared; for example, signature "abc" removes the key "abcnavigationMap".
     */
    public static void invalidateForAccount(String signature)
    {
        CCache cache = new CCache("app.cache");
        cache.remove(signature+CACHE_KEY_NAVIGATION_MAP);

        //invalidate all ordertab types
        COrderTabCache ordertabCache;
        for (String ordertabType : getOrdertabTypes())
        {
            ordertabCache = new COrderTabCache(ordertabType);
             ordertabCache.invalidate(signature);
        }
    }

    private static List<String> getOrdertabTypes()
    {
        // get all ordertab types from OrdertabIntentFactory
        List<String> list;

        Field[] fields = OrdertabIntentFactory.class.getDeclaredFields();
        list = new ArrayList<String>();

        for (Field field : fields)
        {
            // Only static fields whose names contain ORDERTABTYPE are read; get(null) works
            // because the field is static, and each value is cast to String.
            if (Modifier.isStatic(field.getModifiers()) && field.getName().contains("ORDERTABTYPE"))
            {
                try
                {
                    list.add((String) field.get(null));
                }
                catch (Exception ex)
                {
                    Log.d("ERROR", ex.toString());
                    int x = 0 / 0;
                }

            }
        }
        return list;
    }
}//class
