/*
 * setSheet rebuilds the whole table from a jxl Sheet, so it can be called again for another sheet;
 * the constructor builds only the empty scroll containers. Each row's click listener captures that
 * row's index and text. selectedRow is the one piece of state shared between clicks, which keeps a
 * single row highlighted at a time.
 */
package si.valrinia.next.mobile.android.biro.cumulatives;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import jxl.Cell;
import jxl.Sheet;
import jxl.format.CellFormat;

import si.valrinia.next.mobile.R;

/**
 * Draws one sheet of an .xls workbook as a table that scrolls both ways. A click on a row marks it
 * and hands its index in the sheet and its cells (joined by tabs) to the RowClickListener.
 */
public class XlsSheetView extends ScrollView {

    private final RowClickListener rowClickListener;
    private final TableLayout table;
    /**
     * The highlighted row; null before the first click and after each setSheet.
     */
    private TableRow selectedRow;

    public XlsSheetView(Context context, RowClickListener rowClickListener) {
        super(context);
        this.rowClickListener = rowClickListener;
        table = new TableLayout(context);
        // The light gray behind white cells with 1 px margins shows through as grid lines.
        table.setBackgroundColor(getResources().getColor(R.color.lightgray));
        // The table sits in a horizontal scroller inside this vertical one, since a ScrollView
        // scrolls in one direction only.
        HorizontalScrollView horizontal = new HorizontalScrollView(context);
        horizontal.addView(table);
        addView(horizontal);
    }

    public void setSheet(Sheet sheet) {
        // Old rows and the selection are dropped together, so the next click does not repaint a
        // row that is no longer shown.
        table.removeAllViews();
        selectedRow = null;
        for (int r = 0; r < sheet.getRows(); r++) {
            final TableRow row = new TableRow(getContext());
            // Final copies let the click listener use this row's index and text after the loop has
            // moved on.
            final int rowIndex = r;
            final StringBuilder payload = new StringBuilder();
            // Rows may differ in length, so each row is drawn with as many cells as getRow returns
            // for it.
            Cell[] cells = sheet.getRow(r);
            for (int c = 0; c < cells.length; c++) {
                // A tab goes before every cell but the first: cells "A", "B" and "C" give
                // "A\tB\tC".
                payload.append(c == 0 ? "" : "\t").append(cells[c].getContents());
                row.addView(createCellView(cells[c]));
            }
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectRow(row);
                    rowClickListener.onRowClick(rowIndex, payload.toString());
                }
            });
            table.addView(row);
        }
    }

    private TextView createCellView(Cell cell) {
        TextView text = new TextView(getContext());
        text.setText(cell.getContents());
        text.setPadding(12, 8, 12, 8);
        text.setTextColor(getResources().getColor(R.color.black));
        text.setBackgroundColor(getResources().getColor(R.color.white));
        CellFormat format = cell.getCellFormat();
        // Font weights above the normal 400, such as 700, are drawn bold; a null format keeps the
        // default typeface.
        if (format != null && format.getFont().getBoldWeight() > 400) {
            text.setTypeface(Typeface.DEFAULT_BOLD);
        }
        TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT);
        params.setMargins(1, 1, 1, 1);
        text.setLayoutParams(params);
        return text;
    }

    private void selectRow(TableRow row) {
        // The previous row goes back to white first; paintRow ignores null, which covers the first
        // click.
        paintRow(selectedRow, R.color.white);
        paintRow(row, R.color.w8_skyblue_light);
        selectedRow = row;
    }

    private void paintRow(TableRow row, int colorId) {
        if (row == null) {
            return;
        }
        // Each cell is colored rather than the row, because the white cells cover the row's own
        // background.
        for (int i = 0; i < row.getChildCount(); i++) {
            row.getChildAt(i).setBackgroundColor(getResources().getColor(colorId));
        }
    }
}
