/*
 * Opens the partner search so a buyer can be picked for the order, with the result arriving at
 * aOrdersTab under PARTNERS_RESULT_CODE.
 */
package si.valrinia.next.mobile.android.biro.pos.ordertab.buttons.commandbuttons;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import si.valrinia.next.mobile.R;
import si.valrinia.next.mobile.android.biro.cyphrants.CCyphrantSearchIntentBuilder;
import si.valrinia.next.mobile.android.biro.pos.ordertab.AOrderTab;

public class ChooseBuyerButton extends CommandButton {
    private final Context context;


    public ChooseBuyerButton(Context context, AOrderTab aOrdersTab) {
        super(context);
        this.context = context;
        // The label is read from the static AOrderTab.currentBuyerLabel only here, so it changes
        // only when the button is rebuilt; a null label prints as "KUPEC: null".
        setText("KUPEC: "+AOrderTab.currentBuyerLabel);
        setBackgroundColor(getResources().getColor(R.color.w8_skyblue_dark));
        setOnClickListener(createChooseBuyerOnClickListener(aOrdersTab));
    }

    private View.OnClickListener createChooseBuyerOnClickListener(final AOrderTab aOrdersTab){

        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    Intent intent;
                    intent = CCyphrantSearchIntentBuilder.partners(aOrdersTab);
                    // setFlags overwrites whatever flags partners() set, and REORDER_TO_FRONT
                    // reuses a running search activity rather than starting a second one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    aOrdersTab.startActivityForResult(intent, CCyphrantSearchIntentBuilder.PARTNERS_RESULT_CODE);
            }
        };
    }


}
