/*
 * Draws one favourite shortcut showing its functionality name and forwards clicks and long clicks,
 * with the stored type and name, to an IFavouriteCallback such as ANavigation, which opens or
 * deletes the favourite.
 */
package si.valrinia.next.mobile.android.navigation;

import android.content.Context;
import android.view.View;

import si.valrinia.next.mobile.android.biro.pos.ordertab.buttons.commandbuttons.CommandButton;

public class FavouriteFunctionalityCommandButton extends CommandButton {
    private final Context context;
    private String functionalityName;
    private String functionalityType;
    private int color;
    private IFavouriteCallback caller;
    /**
     * The name is both the button text and the key the callback receives; the long-click listener
     * uses the constructor arguments directly, while clicks read the fields through caller.
     */
    public FavouriteFunctionalityCommandButton(Context context, final IFavouriteCallback favouriteCallback, final String functionalityType, final String functionalityName, int color) {
        super(context);
        this.context = context;
        this.functionalityName = functionalityName;
        this.functionalityType = functionalityType;
        this.color = color;
        this.setText(functionalityName);
        caller = favouriteCallback;
        this.setOnClickListener(createOnClickListener());
        this.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                favouriteCallback.onFavouriteLongClick(functionalityType, functionalityName);
                // Returning false leaves the long press unconsumed by this listener.
                return false;
            }
        });
    }

    private View.OnClickListener createOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                caller.onFavouriteClick(functionalityType, functionalityName);
                return;
            }
        };
    }
}
