/*
 * NavigationButton subclass with its own ctx field, separate from the inherited one; its static
 * generateButton returns a plain NavigationButton laid out exactly like
 * NavigationButton.generateButtonCummulatives, with weight 1, an end margin and bottom-start
 * gravity.
 */
package si.valrinia.next.mobile.android.common.view;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import si.valrinia.next.mobile.R;

public class NavigationFavouriteButton extends NavigationButton {


    Context ctx=null;

    public NavigationFavouriteButton(Context context)
    {
        super(context);
        ctx=context;
    }

    public static NavigationButton generateButton(Context context)
    {
        NavigationButton button = new NavigationButton(context);
        // set params
        LayoutParams btnParams = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        btnParams.setMarginEnd(context.getResources().getDimensionPixelSize(R.dimen.margin_navigation));
        button.setGravity(Gravity.START | Gravity.BOTTOM);
        button.setLayoutParams(btnParams);
        return button;
    }


}
