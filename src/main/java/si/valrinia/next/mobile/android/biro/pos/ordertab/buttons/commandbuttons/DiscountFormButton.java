/*
 * Opens the discounts form for the orders currently selected in the tab, passing their indices as
 * an extra and expecting the result under ADiscountsForm.RESULT_CODE.
 */
package si.valrinia.next.mobile.android.biro.pos.ordertab.buttons.commandbuttons;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import si.valrinia.next.mobile.R;
import si.valrinia.next.mobile.android.biro.pos.ADiscountsForm;
import si.valrinia.next.mobile.android.biro.pos.ordertab.AOrderTab;

public class DiscountFormButton extends CommandButton {

    private final Context context;

    public DiscountFormButton(Context context, AOrderTab aOrdersTab) {
        super(context);
        this.context = context;
        setText("POPUST");
        setBackgroundColor(getResources().getColor(R.color.w8_skyblue_light));
        setOnClickListener(createDiscountOnClickListener(aOrdersTab));
    }

    private View.OnClickListener createDiscountOnClickListener(final AOrderTab aOrdersTab){

        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the selected table has no orders the click is silently ignored, with no
                // toast such as the one CreateInvoiceButton shows.
                if(aOrdersTab.selectedTableHasOrders()){
                    Intent intent = new Intent(aOrdersTab, ADiscountsForm.class);
                    // Stored under POSORDERTABSELECTEDORDERS as the indices stand at the moment of
                    // the click.
                    intent.putExtra("POSORDERTABSELECTEDORDERS", aOrdersTab.selectedOrderIndices);
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    aOrdersTab.startActivityForResult(intent, ADiscountsForm.RESULT_CODE);
                }
            }
        };
    }

}
