/*
 * Invisible placeholder that still takes its weighted share of a button row, keeping the other
 * buttons' widths unchanged; aOrdersTab is ignored.
 */
package si.valrinia.next.mobile.android.biro.pos.ordertab.buttons.commandbuttons;

import android.content.Context;
import android.view.View;

import si.valrinia.next.mobile.android.biro.pos.ordertab.AOrderTab;

public class EmptyButton extends CommandButton{
    public EmptyButton(Context context, AOrderTab aOrdersTab){
        super(context);
        setVisibility(View.INVISIBLE);
    }
}
