/*
 * Calls aOrdersTab.callSetKupec with an empty string on every click; the button keeps no state of
 * its own.
 */
package si.valrinia.next.mobile.android.biro.pos.ordertab.buttons.commandbuttons;

import android.content.Context;
import android.view.View;

import si.valrinia.next.mobile.R;
import si.valrinia.next.mobile.android.biro.pos.ordertab.AOrderTab;

public class DeleteBuyerButton extends CommandButton {

    private final Context context;

    public DeleteBuyerButton(Context context, AOrderTab aOrdersTab) {
        super(context);
        this.context = context;
        setText("IZBRI\u0160I KUPCA");
        setBackgroundColor(getResources().getColor(R.color.w8_skyblue_light));
        setOnClickListener(createDeleteBuyerOnClickListener(aOrdersTab));
    }

    private View.OnClickListener createDeleteBuyerOnClickListener(final AOrderTab aOrdersTab){

        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs on each click without checking the tab's state first.
                aOrdersTab.callSetKupec("");
            }
        };
    }

}
