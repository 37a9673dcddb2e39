/*
 * Square navigation button built in code: the static generateButtonCummulatives creates one that
 * shares a horizontal row equally with its siblings, and generateTextView creates a padded white
 * label styled from ABase, returned unattached for the caller to place. The button also holds an
 * id string and a Navigation value; getButtonSubmenu and getNavigationData both return that same
 * Navigation field.
 */
package si.valrinia.next.mobile.android.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import si.valrinia.next.mobile.R;
import si.valrinia.next.mobile.android.ABase;
import si.valrinia.next.mobile.android.api.communication.Responses.Navigation;

public class NavigationButton extends CSquareButton {

    private Navigation navigationData;
    private String navigationButtonId;
    /**
     * Context kept from the constructor for generateTextView.
     */
    Context ctx=null;

    public NavigationButton(Context context)
    {
        super(context);
        ctx=context;
    }

    public Navigation getButtonSubmenu()
    {
        return this.navigationData;
    }

    public Navigation getNavigationData() {
        return this.navigationData;
    }

    public void setNavigationButtonId(String buttonId) {
        this.navigationButtonId=buttonId;
    }

    public String getNavigationButtonId() {
        return this.navigationButtonId;
    }

    public static NavigationButton generateButtonCummulatives(Context context)
    {
        NavigationButton button = new NavigationButton(context);
        // set params
        LayoutParams btnParams = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        btnParams.setMarginEnd(context.getResources().getDimensionPixelSize(R.dimen.margin_navigation));
        button.setGravity(Gravity.START | Gravity.BOTTOM);
        button.setLayoutParams(btnParams);
        return button;
    }
    public TextView generateTextView()
    {
        TextView tv=new TextView(ctx);
        ViewGroup.LayoutParams tvParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT );

        int padding = getResources().getDimensionPixelSize(R.dimen.padding_navigation);
        tv.setPadding(padding, padding, padding, padding);

        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ABase.FONT_SIZE_NAVIGATION);
        tv.setTypeface(ABase.TYPEFACE_NORMAL);

        tv.setTextColor(Color.WHITE);
        tv.setLayoutParams(tvParams);

        return tv;
    }
}
