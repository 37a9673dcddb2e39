/*
 * Base for every order-tab button: white text and layout params with zero width and weight 1, so
 * buttons in a horizontal LinearLayout split the row equally, with 2-pixel margins. Subclasses
 * that set their own params replace these.
 */
package si.valrinia.next.mobile.android.biro.pos.ordertab.buttons.commandbuttons;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatButton;
import android.widget.LinearLayout;

public class CommandButton extends AppCompatButton {

    public CommandButton(Context context) {
        super(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        params.setMargins(2,2,2,2);
        setLayoutParams(params);
        setTextColor(Color.WHITE);
    }
}
