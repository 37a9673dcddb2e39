/*
 * Shows an order total as a label such as "Total: 12.5" that takes a weighted share of its row's
 * width.
 */
package si.valrinia.next.mobile.android.biro.pos.views.misc;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import si.valrinia.next.mobile.R;

public class TotalTextView extends AppCompatTextView
{
    public TotalTextView(Context context, float total)
    {
        super(context);
        // A zero width with weight 1 makes a horizontal LinearLayout give this view a share of the
        // leftover space instead of sizing it to its text.
        this.setLayoutParams(new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.MATCH_PARENT,
                1.0f));
        // The float is appended as is, so 12.5 shows as 12.5 and 3 shows as 3.0.
        this.setText(getResources().getString(R.string.total) + ": " + total);
    }

}
