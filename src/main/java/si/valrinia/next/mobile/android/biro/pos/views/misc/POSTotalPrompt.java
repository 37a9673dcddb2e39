/*
 * Builds a payment dialog and shows it from the constructor. The dialog has a centered title, the
 * pos_payment_form layout inflated with the caller's inflater inside a vertical container, and
 * confirm and cancel buttons. Each button closes the dialog through the standard AlertDialog
 * behaviour.
 */
package si.valrinia.next.mobile.android.biro.pos.views.misc;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import si.valrinia.next.mobile.R;
import si.valrinia.next.mobile.android.biro.pos.ordertab.AOrderTab;

class POSTotalPrompt extends AlertDialog.Builder
{
    public POSTotalPrompt(Context context, final AOrderTab caller)
    {
        super(context);
        this.create();

        TextView title = new TextView(context);
        title.setText(context.getString(R.string.payment));
        title.setPadding(10, 10, 10, 10);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.BLACK);
        title.setTextSize(20);

        // A custom title view is used so the title can be centered and sized, and setTextSize
        // takes scaled pixels, so 20 means 20sp.
        this.setCustomTitle(title);

        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // With a null parent, layout parameters declared on the form's root element are not
        // applied, so the container's full width and wrapped height decide the size.
        container.addView(caller.getLayoutInflater().inflate(R.layout.pos_payment_form, null));

        this.setView(container);

        this.setPositiveButton(context.getString(R.string.confirm), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
            }
        });
        this.setNegativeButton(context.getString(R.string.CANCEL), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
            }
        });

        // The dialog is built from the builder's state at this call, so every setter has to run
        // before it.
        this.create().show();
    }
}
