package si.valrinia.next.mobile.android.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** Button that is always square */
public class CSquareButton extends LinearLayout
{
    /* Constructors */
    public CSquareButton(Context context)
    {
        super(context);
    }

    public CSquareButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Passing the width spec as the height spec makes the measured height follow the width,
        // keeping the view square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);    // note: easiest thing to make a button square
    }
}
