/*
 * Spinner carrying two pieces of state for its callers: an init flag that starts false and changes
 * only through setInit, and an item layout resource that setColor chooses and getItemResource
 * returns, 0 until setColor runs.
 */
package si.valrinia.next.mobile.android.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Spinner;

import si.valrinia.next.mobile.R;

public class CSpinner extends Spinner
{
    /* Fields */
    private boolean init;
    private int itemResource;

    /* Constructors */
    public CSpinner(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // init
        this.init = false;
        this.itemResource = 0;
    }

    /* Methods */
    public boolean getInit()
    {
        return this.init;
    }

    public void setInit(boolean value)
    {
        this.init = value;
    }

    public int getItemResource()
    {
        return this.itemResource;
    }

    public CSpinner setColor(int color)
    {
        // Only Color.GRAY selects the gray item layout; any other color, white or black included,
        // selects the white one. Returns this so calls can be chained.
        if (color != Color.GRAY)
            this.itemResource = R.layout.misc_spinner_item_white;
        else
            this.itemResource = R.layout.misc_spinner_item_gray;
        return this;
    }
}
