/*
 * Starts the payment form for the selected table, or shows a toast when no table with orders is
 * selected.
 */
package si.valrinia.next.mobile.android.biro.pos.ordertab.buttons.commandbuttons;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import si.valrinia.next.mobile.R;
import si.valrinia.next.mobile.android.ABase;
import si.valrinia.next.mobile.android.biro.pos.APaymentForm;
import si.valrinia.next.mobile.android.biro.pos.ordertab.AOrderTab;

public class CreateInvoiceButton extends CommandButton {


    public CreateInvoiceButton(Context context, AOrderTab aOrdersTab) {
        super(context);
        setBackgroundColor(getResources().getColor(R.color.w8_green_dark));
        setText("NAREDI RA\u010cUN");
        setOnClickListener(createInvoiceOnClickListener(context, aOrdersTab));
    }

    private View.OnClickListener createInvoiceOnClickListener(final Context context, final AOrderTab aOrdersTab){
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Recorded before the check, so the press is noted even when the payment form does
                // not open.
                aOrdersTab.setLastCommandButtonPressed(R.string.button_name_create_invoice);
                // The && short-circuits, so selectedTableHasOrders is never called when no table
                // index is set. The else branch casts context to ABase, so the button must be
                // built with an ABase context or the cast throws ClassCastException.
                if(aOrdersTab.getGuiState().getSelectedTableIndex()!=null && aOrdersTab.selectedTableHasOrders()){
                    Intent intent = new Intent(aOrdersTab, APaymentForm.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    // Passes the current buyer label under POSPAYMENTFORMSELECTEDBUYER for the
                    // payment form to read.
                    intent.putExtra("POSPAYMENTFORMSELECTEDBUYER",AOrderTab.currentBuyerLabel);
                    aOrdersTab.startActivityForResult(intent, APaymentForm.RESULT_CODE);
                }else{
                    ((ABase)context).showToast(R.string.no_table_is_selected);
                }
            }
        };
    }
}
