/*
 * Edit text whose background shows a color stored as a decimal integer string in the description's
 * value, falling back to a fixed color when the value is empty. It always reports no button,
 * whatever the description says.
 */
package si.valrinia.next.mobile.android.dynamic.views;

import android.content.Context;
import android.graphics.Color;

import si.valrinia.next.mobile.android.dynamic.cumulatives.OnParameterFillListener;
import si.valrinia.next.mobile.common.misc.structs.DllView;

public class DllColorPicker extends DllEditText{

    public DllColorPicker(Context context, DllView dllView, OnParameterFillListener onViewChange) {
        super(context, dllView, onViewChange);
        if(dllView.getValue().length() > 0)
            this.setBackgroundColor(Integer.parseInt(dllView.getValue()));
        else
            this.setBackgroundColor(Color.parseColor("#00ff00"));
        this.setHasButton(false);
    }
}
