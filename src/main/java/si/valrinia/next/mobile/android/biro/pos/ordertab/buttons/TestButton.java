/*
 * Builds a grey button with the test label whose click listener has an empty onClick, so pressing
 * it has no effect.
 */
package si.valrinia.next.mobile.android.biro.pos.ordertab.buttons;

import android.content.Context;
import android.view.View;

import si.valrinia.next.mobile.R;
import si.valrinia.next.mobile.android.biro.pos.ordertab.AOrderTab;
import si.valrinia.next.mobile.android.biro.pos.ordertab.buttons.commandbuttons.CommandButton;

public class TestButton extends CommandButton{

    public TestButton(Context context, AOrderTab aOrdersTab, boolean visible) {
        super(context);
        setText(R.string.test);
        setBackgroundColor(getResources().getColor(R.color.grayblue));
        setOnClickListener(createTestOnClickListener(context, aOrdersTab));
        // INVISIBLE rather than GONE keeps the button's share of the row, so hiding it does not
        // shift its neighbours.
        if(!visible){
            setVisibility(View.INVISIBLE);
        }
    }

    private View.OnClickListener createTestOnClickListener(final Context context, final AOrderTab aOrdersTab){
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        };
    }
}
