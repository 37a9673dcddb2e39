/*
 * Settings of an Insert screen held in public, mutable fields. None has a default value, so each
 * starts as null until set.
 */
package si.valrinia.next.mobile.android.dynamic.genericactivities;

import si.valrinia.next.mobile.common.misc.structs.DllMethod;

/**
 * What an Insert screen asks for its form (ParametersMethod) and sends its values with
 * (ConfirmMethod), with its title and confirm button text.
 */
public class InsertArguments {
    public DllMethod ParametersMethod;
    public DllMethod ConfirmMethod;
    public String displayConfirmButtonText;
    public String functionalityName;
}
