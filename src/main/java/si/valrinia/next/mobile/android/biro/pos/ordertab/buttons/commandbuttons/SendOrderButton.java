/*
 * Sends the current order through aOrdersTab.sendOrder and then sets the static
 * AOrderTab.currentPage to 2.
 */
package si.valrinia.next.mobile.android.biro.pos.ordertab.buttons.commandbuttons;

import android.content.Context;
import android.view.View;

import si.valrinia.next.mobile.R;
import si.valrinia.next.mobile.android.biro.pos.ordertab.AOrderTab;

public class SendOrderButton extends CommandButton {

    public SendOrderButton(Context context, AOrderTab aOrdersTab) {
        super(context);
        setText("NARO\u010cILO");
        setBackgroundColor(getResources().getColor(R.color.w8_green_dark));
        setListener(aOrdersTab);
    }

    private void setListener(final AOrderTab aOrdersTab){
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                aOrdersTab.sendOrder();
                // Set only after sendOrder returns; if sendOrder throws, the page value stays as
                // it was.
                AOrderTab.currentPage = 2;
            }
        });
    }
}
