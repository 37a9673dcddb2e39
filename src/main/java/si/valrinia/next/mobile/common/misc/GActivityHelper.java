/*
 * Holds one shared, reassignable ABase reference that starts as null.
 */
package si.valrinia.next.mobile.common.misc;

import si.valrinia.next.mobile.android.ABase;

public class GActivityHelper {

    public static ABase CurrentActivity = null;

}
