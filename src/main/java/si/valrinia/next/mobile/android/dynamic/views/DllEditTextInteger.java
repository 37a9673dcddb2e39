/*
 * Edit text limited to unsigned digits through the number input type, with every other behavior,
 * including the focus-loss report, inherited from DllEditText.
 */
package si.valrinia.next.mobile.android.dynamic.views;

import android.content.Context;
import android.text.InputType;

import si.valrinia.next.mobile.android.dynamic.cumulatives.OnParameterFillListener;
import si.valrinia.next.mobile.common.misc.structs.DllView;

public class DllEditTextInteger extends DllEditText {

    public DllEditTextInteger(Context context, DllView dllView, OnParameterFillListener onViewChange) {
        super(context,dllView, onViewChange);
        this.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

}
