/*
 * Static shortcuts that create a fresh CCache on each call and delegate loading or storing a
 * string by id to it.
 */
package si.valrinia.next.mobile.common.misc;

import si.valrinia.next.mobile.common.storage.CCache;

public class GCacheHelper {

    public static String loadString(String strId, String strDefault) {

        return new CCache("").loadString(strId, strDefault);

    }

    public static void storeString(String strId, String strValue) {

        new CCache("").storeString(strId, strValue);

    }

}
