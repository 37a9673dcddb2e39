/*
 * Green button whose click delegates to aOrdersTab.tiskajDialog, passing nothing and checking
 * nothing. The outcome depends wholly on that method and on the tab's state at click time.
 */
package si.valrinia.next.mobile.android.biro.pos.ordertab.buttons.commandbuttons;

import android.content.Context;
import android.view.View;

import si.valrinia.next.mobile.R;
import si.valrinia.next.mobile.android.biro.pos.ordertab.AOrderTab;

public class PrintReceiptButton extends CommandButton {

    private final Context context;

    public PrintReceiptButton(final Context context, final AOrderTab aOrdersTab) {
        super(context);
        this.context = context;
        setText("Tiskaj");
        setBackgroundColor(getResources().getColor(R.color.w8_green_dark));
        setOnClickListener(createListener(aOrdersTab));
    }

    private View.OnClickListener createListener(final AOrderTab aOrdersTab){

        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                aOrdersTab.tiskajDialog();
            }
        };
    }
}
