/*
 * Launches the open tables list from the order tab and expects its answer in the tab's activity
 * result under AOpenTablesList.RESULT_CODE.
 */
package si.valrinia.next.mobile.android.biro.pos.ordertab.buttons.commandbuttons;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import si.valrinia.next.mobile.R;
import si.valrinia.next.mobile.android.biro.pos.AOpenTablesList;
import si.valrinia.next.mobile.android.biro.pos.ordertab.AOrderTab;

public class OpenTablesButton extends CommandButton {

    private final Context context;

    public OpenTablesButton(Context context, AOrderTab aOrdersTab) {
        super(context);
        this.context = context;
        setText("ODPRTE MIZE");
        setBackgroundColor(getResources().getColor(R.color.w8_skyblue_dark));
        setOnClickListener(createOpenTablesOnClickListener(aOrdersTab));
    }

    private View.OnClickListener createOpenTablesOnClickListener(final AOrderTab aOrdersTab){

        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the other launching buttons here, no REORDER_TO_FRONT flag is set, so the
                // activity's declared launch mode alone decides whether a new instance is created.
                Intent intent = new Intent(aOrdersTab, AOpenTablesList.class);
                aOrdersTab.startActivityForResult(intent, AOpenTablesList.RESULT_CODE);
            }
        };
    }
}
