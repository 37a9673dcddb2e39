/*
 * Red button that calls aOrdersTab.addLocitev on each click. It does no checks of its own and
 * leaves the tab's state unexamined, so every decision rests with that method.
 */
package si.valrinia.next.mobile.android.biro.pos.ordertab.buttons.commandbuttons;

import android.content.Context;
import android.view.View;

import si.valrinia.next.mobile.R;
import si.valrinia.next.mobile.android.biro.pos.ordertab.AOrderTab;

public class LocitevButton extends CommandButton {

    public LocitevButton(Context context, AOrderTab aOrdersTab) {
        super(context);
        setText("Lo\u010ditev");
        setBackgroundColor(getResources().getColor(R.color.w8_red_dark));
        setListener(aOrdersTab);
    }

    private void setListener(final AOrderTab aOrdersTab){
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                aOrdersTab.addLocitev();
            }
        });
    }
}
