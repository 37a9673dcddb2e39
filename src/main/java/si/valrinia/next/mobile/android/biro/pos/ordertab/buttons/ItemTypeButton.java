/*
 * Shows an ItemType as a two-line, equal-width button with 4-pixel margins, taking its label and
 * colours from the type once at construction. The type is final and has no setter, so a different
 * type needs a new button.
 */
package si.valrinia.next.mobile.android.biro.pos.ordertab.buttons;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.LinearLayout;

import si.valrinia.next.mobile.android.biro.pos.ordertab.buttons.commandbuttons.CommandButton;
import si.valrinia.next.mobile.android.biro.pos.pojos.ItemType;

public class ItemTypeButton extends CommandButton {
    private final ItemType itemType;

    public ItemTypeButton( Context context, ItemType itemType){
        super(context);
        this.itemType = itemType;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        params.setMargins(4,4,4,4);
        setLayoutParams(params);
        applyItemType();
        setLines(2);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * Only non-null properties are applied; otherwise the base white text and the default
     * background stay. An unreadable colour string makes Color.parseColor throw
     * IllegalArgumentException.
     */
    private void applyItemType(){
        if(itemType.getBackgroundColor()!=null) setBackgroundColor(Color.parseColor(itemType.getBackgroundColor()));
        if(itemType.getDescription()!=null) setText(itemType.getDescription());
        if(itemType.getForegroundColor()!=null) setTextColor(Color.parseColor(itemType.getForegroundColor()));
    }

    public ItemType getItemType() {
        return itemType;
    }
}
