/*
 * Builds one table cell from a DllData column and keeps its raw text. It sets size, alignment,
 * boldness and colors: header and sum cells use fixed colors, normal cells use the column's own
 * colors. When first given a width, it measures the raw text against that width and records
 * whether the text overflows and by how many widths. DllTable reads this in its draw pass.
 * Selection paints the cell cyan, and unselecting rebuilds the type-based colors.
 */
package si.valrinia.next.mobile.common.misc.structs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;

import si.valrinia.next.mobile.R;
import si.valrinia.next.mobile.android.ABase;

public class DllTableCell extends AppCompatTextView {

    static final String TEXTVIEW_HORIZONTAL_ALIGNMENT_LEFT = "left";
    static final String TEXTVIEW_HORIZONTAL_ALIGNMENT_CENTER = "center";
    static final String TEXTVIEW_HORIZONTAL_ALIGNMENT_RIGHT = "right";

    static final String TEXTVIEW_TYPE_HEADER = "Header";
    static final String TEXTVIEW_TYPE_NORMAL = "Normal";
    static final String TEXTVIEW_TYPE_SUM = "Sum";

    private final String unselectedForegroundColor;
    private final String unselectedBackgroundColor;
    /**
     * Raw column text; getText is overridden to return it, so DllTable's empty-neighbour check and
     * the code-list lookups get this String.
     */
    private String text;

    private String type;

    /**
     * True only for cells of type Normal; DllTableRowRenderer ignores clicks on a row that has any
     * other cell.
     */
    boolean isNormalCell = false;

    /**
     * Set after the first overflow is found, so later size changes, such as the widening done by
     * DllTable, do not measure again.
     */
    private boolean overflowedOnce = false;
    private int numberOfCellsToOverflow;
    private boolean textOverflows;
    private boolean overflowHandled = false;

    public DllTableCell(Context context, DllData.Row.Column column) {

        super(context);
        text = column.value;
        setText(column.value);
        unselectedForegroundColor = column.foregroundColor;
        unselectedBackgroundColor = column.backgroundColor;
        type = column.type;

        // setTextSize(float) uses scaled-pixel units.
        setTextSize(18);
        setTextviewHorizontalAlignment(column.horizontalAlignment);
        setTextviewFontBoldness(column.fontBold);
        setTextviewForegroundColor(column.foregroundColor);
        setTextviewBackgroundColor(column.backgroundColor);
        setPadding(5, 5, 5, 5);
        // Runs after the column alignment and replaces it with start alignment; DllTable then
        // applies the column alignment again.
        overrideForFlavor("flavorOrderTab");

    }

    private void setTextviewHorizontalAlignment(String horizontalAlignment) {
        if (horizontalAlignment == null || horizontalAlignment.equals("")) return;
        switch(horizontalAlignment){
            case TEXTVIEW_HORIZONTAL_ALIGNMENT_CENTER:
                setTextAlignment(TEXT_ALIGNMENT_CENTER);
                break;
            case TEXTVIEW_HORIZONTAL_ALIGNMENT_LEFT:
                setTextAlignment(TEXT_ALIGNMENT_VIEW_START);
                break;
            case TEXTVIEW_HORIZONTAL_ALIGNMENT_RIGHT:
                setTextAlignment(TEXT_ALIGNMENT_VIEW_END);
                break;
        }
    }

    private void setTextviewFontBoldness(boolean bold) {
        if (!bold)
            setTypeface(ABase.TYPEFACE_NORMAL);
        else
            setTypeface(ABase.TYPEFACE_BOLD);
    }

    private void setTextviewForegroundColor(String foregroundColor) {
        // type must not be null, because a switch on a null String throws. Types other than the
        // three keep the default text color.
        switch (type) {
            case TEXTVIEW_TYPE_HEADER:
                setTextColor(Color.WHITE);
                break;
            case TEXTVIEW_TYPE_NORMAL:
                if (!isNormalCell) isNormalCell = true;
                // Color.parseColor throws IllegalArgumentException on an unrecognised color
                // string.
                setTextColor(Color.parseColor(foregroundColor));
                break;
            case TEXTVIEW_TYPE_SUM:
                setTextColor(Color.parseColor(foregroundColor));
                break;
        }
    }

    private void setTextviewBackgroundColor(String backgroundColor) {

        // A null or empty color keeps the default background, even for Header and Sum cells, which
        // ignore the value otherwise.
        if (backgroundColor == null || backgroundColor.equals("")) return;

        GradientDrawable gd = new GradientDrawable();

        switch (type) {
            case TEXTVIEW_TYPE_HEADER:
                gd.setColor(getResources().getColor(R.color.w8_skyblue_light));
                break;
            case TEXTVIEW_TYPE_NORMAL:
                if (!isNormalCell) isNormalCell = true;
                gd.setColor(Color.parseColor(backgroundColor));
                break;
            case TEXTVIEW_TYPE_SUM:
                gd.setColor(Color.parseColor("#E3F2FD"));
                break;
        }

        setBackground(gd);

    }

    @Override
    protected void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);
        if (overflowedOnce) return;
        // A zero width before layout is skipped, which also keeps getTextOverflow from dividing by
        // zero.
        if (getOverflowHandled() || newWidth <= 0) return;
        textOverflows = getTextOverflow(newWidth);
        if (textOverflows) overflowedOnce = true;
    }

    private boolean getTextOverflow(int maxWidth) {
        // The fresh paint copies only the text size and horizontal scale from the cell.
        TextPaint tp = new TextPaint();
        tp.setTextSize(getTextSize());
        tp.setTextScaleX(getTextScaleX());
        Rect rect = new Rect();
        tp.getTextBounds(text, 0, text.length(), rect);
        int realWidth = rect.right - rect.left;
        // Integer division: 250 px in a 100 px cell gives 2 and overflows; exactly 100 px gives 1
        // but does not overflow; 90 px gives 0.
        numberOfCellsToOverflow = realWidth / maxWidth;
        return (realWidth > maxWidth);
    }

    public boolean isTextOverflows(){
        return textOverflows;
    }

    public int getNumberOfCellsToOverflow(){
        return numberOfCellsToOverflow;
    }

    public void setOverflowHandled(boolean overflowHandled){
        this.overflowHandled = overflowHandled;
    }

    public boolean getOverflowHandled(){
        return overflowHandled;
    }

    @Override
    public String getText() {
        return text;
    }

    /**
     * Selection paints flat cyan. Unselecting clears it and re-applies the type-based colors from
     * construction.
     */
    public void changeSelected(boolean selected) {
        // setBackgroundColor replaces the GradientDrawable set at construction.
        if (selected) setBackgroundColor(Color.CYAN);
        else {
            setBackground(null);
            setTextviewForegroundColor(unselectedForegroundColor);
            setTextviewBackgroundColor(unselectedBackgroundColor);
        }
    }


    /**
     * Only "flavorOrderTab" changes anything; it forces start alignment.
     */
    private void overrideForFlavor(String flavor) {
        switch (flavor) {
            case "flavorOrderTab":
                setTextAlignment(TEXT_ALIGNMENT_VIEW_START);
                break;
        }
    }

}
