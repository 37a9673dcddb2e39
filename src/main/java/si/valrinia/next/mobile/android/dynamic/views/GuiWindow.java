/*
 * The root layout of a dynamic form. It fills its parent in both directions, and addStyling gives
 * it a white background.
 */
package si.valrinia.next.mobile.android.dynamic.views;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import si.valrinia.next.mobile.R;
import si.valrinia.next.mobile.android.dynamic.ABiroGenericFunctionality;

/**
 * The window of a dynamic form: holds the groups of fields and the toolbar under them.
 */
public class GuiWindow extends LinearLayout {

    public GuiWindow(ABiroGenericFunctionality functionality) {
        super(functionality);
        // Match-parent in both directions, so the window takes the whole area its parent gives it.
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void addStyling() {
        setBackgroundColor(getResources().getColor(R.color.white));
    }
}
