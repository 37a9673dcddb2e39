/*
 * TextView with one extra boolean, init, which is false after the XML-inflation constructor and
 * changes only when a caller calls setInit.
 */
package si.valrinia.next.mobile.android.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CTextView extends TextView
{
    /* Fields */
    private boolean init;

    /* Constructors */
    public CTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // init
        this.init = false;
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
}
