/*
 * Plain holder whose public, mutable fields the form helpers share and may reassign. The
 * two-argument constructor leaves functionalityName null, so requests keyed by that name need the
 * three-argument form or a later assignment.
 */
package si.valrinia.next.mobile.common.misc.structs;

import android.app.Activity;

import si.valrinia.next.mobile.android.dynamic.ABiroGenericFunctionality;

/**
 * What the dynamic form helpers work on: the activity that hosts the views, the form screen and
 * the functionality name its requests are keyed by.
 */
public class DynamicContext {
    public Activity activity;
    public ABiroGenericFunctionality aBiroGenericFunctionality;
    public String functionalityName;

    public DynamicContext(Activity activity, ABiroGenericFunctionality aBiroGenericFunctionality) {
        this.activity = activity;
        this.aBiroGenericFunctionality = aBiroGenericFunctionality;
    }

    public DynamicContext(Activity activity, ABiroGenericFunctionality aBiroGenericFunctionality, String functionalityName) {
        // Chains to the shorter constructor, so activity and screen are set the same way in both.
        this(activity, aBiroGenericFunctionality);
        this.functionalityName = functionalityName;
    }
}
