/*
 * Builds one table cell: a text view with a white background, a faint border and a fixed height,
 * laid out for use inside a TableRow.
 */
package si.valrinia.next.mobile.android.biro.pos.views.misc;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.widget.TableRow;

public class OrderCell extends AppCompatTextView
{
    public OrderCell(Context context, String text)
    {
        super(context);

        setText(text);
        setBorder();
        setSize();
    }

    private void setBorder()
    {
        GradientDrawable border = new GradientDrawable();
        border.setColor(Color.WHITE);
        // The stroke is 1 pixel wide, and the ARGB color 0x0F000000 is black at alpha 15 of 255
        // (about 6%), which gives a faint grey line.
        border.setStroke(1, 0x0F000000);

        setBackgroundDrawable(border);
    }

    private void setSize()
    {
        // The width wraps the text while the height is fixed at 100 pixels, so cells in a row
        // share one height.
        this.setLayoutParams(new TableRow.LayoutParams(
                TableRow.LayoutParams.WRAP_CONTENT,
                100));
    }


}
