/*
 * Edit text restricted to numeric input with a decimal separator. The input type has no sign flag,
 * so a minus sign is not accepted, and event handling comes from DllEditText.
 */
package si.valrinia.next.mobile.android.dynamic.views;

import android.content.Context;
import android.text.InputType;

import si.valrinia.next.mobile.android.dynamic.cumulatives.OnParameterFillListener;
import si.valrinia.next.mobile.common.misc.structs.DllView;

public class DllEditTextDouble extends DllEditText {

    public DllEditTextDouble(Context context, DllView dllView, OnParameterFillListener onViewChange) {
        super(context,dllView, onViewChange);
        this.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

}
