/*
 * Colours and labels a grid button from an Item, with an optional selection highlight. The
 * Item-taking constructor sizes the button to an equal share of its row with 4-pixel margins and
 * paints the unselected background. applyItem then lays the item's own description and colours
 * over that, and setItem reruns only that step. setItemSelected repaints only the plain background
 * colour, which replaces any drawable that applyItem installed.
 */
package si.valrinia.next.mobile.android.biro.pos.ordertab.buttons;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.LinearLayout;

import si.valrinia.next.mobile.R;
import si.valrinia.next.mobile.android.biro.pos.ordertab.buttons.commandbuttons.CommandButton;
import si.valrinia.next.mobile.android.biro.pos.pojos.Item;

public class ItemButton extends CommandButton {
    private Item item;
    /**
     * Always false, so both constructors start with the unselected colour; setItemSelected works
     * from its own parameter and never changes this field.
     */
    private final boolean selected = false;

    /**
     * Leaves item null and shows a placeholder text, so getItem returns null until setItem is
     * called.
     */
    public ItemButton(Context context) {
        super(context);
        applyColor(selected);
        setText(R.string.choose_item);
    }

    public ItemButton( Context context, Item item){
        super(context);
        this.item = item;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        params.setMargins(4,4,4,4);
        setLayoutParams(params);
        applyColor(selected);
        applyItem();
        setLines(2);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    private void applyColor(boolean selected){
        if(!selected){
            setBackgroundColor(getResources().getColor(R.color.grayblue));
        } else{
            setBackgroundColor(getResources().getColor(R.color.w8_green_dark));
        }
    }

    public void setItem(Item item) {
        this.item = item;
        applyItem();
    }

    /**
     * Requires item to be non-null. Each property is applied only when present, so after setItem a
     * null field keeps the previous item's value. A colour string that Color.parseColor cannot
     * read throws IllegalArgumentException.
     */
    private void applyItem(){
        if(item.getDescription()!=null) setText(item.getDescription());
        if(item.getForegroundColor()!=null) setTextColor(Color.parseColor(item.getForegroundColor()));
        if(item.getBackgroundColor()!=null){
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(Color.parseColor(item.getBackgroundColor()));
            setBackground(drawable);
        }
    }

    public Item getItem() {
        return item;
    }

    public void setItemSelected(boolean selected){
        applyColor(selected);
    }
}
