/*
 * Removes the selected order row from the selected table, but only when the click passes a guard.
 */
package si.valrinia.next.mobile.android.biro.pos.ordertab.buttons.commandbuttons;

import android.content.Context;
import android.view.View;

import si.valrinia.next.mobile.R;
import si.valrinia.next.mobile.android.biro.pos.ordertab.AOrderTab;

public class RemoveItemFromOrdersButton extends CommandButton {

    public RemoveItemFromOrdersButton(Context context, AOrderTab aOrdersTab) {
        super(context);
        setText("IZBRI\u0160I");
        setBackgroundColor(getResources().getColor(R.color.w8_red_dark));
        setListener(aOrdersTab);
    }

    private void setListener(final AOrderTab aOrdersTab){
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both conditions must hold, otherwise the click does nothing. For example, 3 rows
                // with selected index 2 removes a row, while 3 rows with index 0, or a single row
                // with any index, does not.
                if(AOrderTab.ordersForSelectedTable.rows.size()>1 && aOrdersTab.getSelectedOrderIndex() > 0) {
                    aOrdersTab.removeItemFromOrders();
                }
            }
        });
    }
}
