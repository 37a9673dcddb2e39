/*
 * Renders an open-tables list as a vertical stack of row views, in one of two modes fixed at
 * construction. Header mode shows only the first row, and data mode shows every row after it. Each
 * row becomes a DllTableRowRenderer whose cells share the width equally, and three-cell rows get
 * start, centre and end alignment. A click on any row, the header included, passes that row to the
 * caller's onTableClick.
 */
package si.valrinia.next.mobile.android.biro.pos.ordertab.layouts;

import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import si.valrinia.next.mobile.android.biro.pos.IOpenTableClickable;
import si.valrinia.next.mobile.common.misc.structs.DllData.Row;
import si.valrinia.next.mobile.common.misc.structs.DllTableCell;
import si.valrinia.next.mobile.common.misc.structs.DllTableRowRenderer;
import si.valrinia.next.mobile.common.misc.structs.DynamicContext;

public class TableOpenTables extends LinearLayout {

    private final DynamicContext dynamicContext;
    private final ArrayList<Row> rows;
    private IOpenTableClickable caller;
    private boolean isHeaderRow = false;

    public TableOpenTables(ArrayList<Row> rows, DynamicContext dynamicContext, boolean isOpenTablesHeaderRow, final IOpenTableClickable caller) {
        super(dynamicContext.activity);
        this.rows = rows;
        this.caller = caller;
        this.dynamicContext = dynamicContext;

        isHeaderRow = isOpenTablesHeaderRow;
        this.setOrientation(LinearLayout.VERTICAL);
        // Runs after isHeaderRow is set, because addRows chooses the mode from it.
        addRows();
        this.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }


    private void addRows() {


        if(getIsHeaderRow()) {
            addHeaderRow();
        }
        else{
            addDataRows();
        }
    }
    private void addHeaderRow()
    {
        // In header mode an empty list makes rows.get(0) throw IndexOutOfBoundsException.
        addView(createHeaderRow(rows.get(0)));
    }

    private void addDataRows() {
        // Starts at 1 because row 0 belongs to header mode. With one row or none, nothing is
        // added.
        for (int i = 1; i < rows.size(); i++) {
            Row row = rows.get(i);
            addView(createDataRowAlignCenterIfThreeColumns(row));
        }
    }


    private DllTableRowRenderer createHeaderRow(Row row)
    {
        return createDataRowAlignCenterIfThreeColumns(row);
    }
    private DllTableRowRenderer createDataRowAlignCenterIfThreeColumns(Row row)
    {
        DllTableRowRenderer tableRow = createDataRow(row);

        if (tableRow.getChildCount() == 3) {
            setTextAlignment(tableRow);
        }

        return tableRow;
    }
    private DllTableRowRenderer createDataRow(final Row finalRow) {

        DllTableRowRenderer tableRow = new DllTableRowRenderer(dynamicContext, false, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                return null;
            }
        });

        DllTableCell tableCell;

        for (Row.Column column : finalRow.columns) {
            tableCell = new DllTableCell(dynamicContext.activity, column);

            // Zero width with a weight of 1 splits the row's width evenly across its cells.
            tableCell.setLayoutParams(new LayoutParams(
                    0,
                    LayoutParams.MATCH_PARENT, 1.0f));

            tableRow.addView(tableCell);
        }
        tableRow.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        tableRow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                caller.onTableClick(finalRow);
            }
        });
        // Clears any touch listener on the row, so only the click listener above handles input.
        tableRow.setOnTouchListener(null);
        return tableRow;
    }


    public boolean getIsHeaderRow() {
        return isHeaderRow;
    }

    /**
     * Reads the first three children, so it needs at least three; it is called only for rows with
     * exactly three.
     */
    public void setTextAlignment(DllTableRowRenderer row) {
        row.getChildAt(0).setTextAlignment(TEXT_ALIGNMENT_VIEW_START);
        row.getChildAt(1).setTextAlignment(TEXT_ALIGNMENT_CENTER);
        row.getChildAt(2).setTextAlignment(TEXT_ALIGNMENT_VIEW_END);
    }


}
