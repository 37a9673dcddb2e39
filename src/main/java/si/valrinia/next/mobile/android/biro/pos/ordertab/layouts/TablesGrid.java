/*
 * The constructor builds the whole grid at once. It fills a horizontal row with one TableButton
 * per table and starts a new row each time columnCount buttons have been placed. Each row is as
 * high as one column's share of the screen width. The last row is padded with blank buttons, so it
 * holds as many buttons as the rows above it.
 */
package si.valrinia.next.mobile.android.biro.pos.ordertab.layouts;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

import si.valrinia.next.mobile.android.biro.pos.ordertab.AOrderTab;
import si.valrinia.next.mobile.android.biro.pos.ordertab.buttons.TableButton;
import si.valrinia.next.mobile.android.biro.pos.pojos.Table;

/**
 * Lays tables out in rows of columnCount buttons, like the item-type grid; a tap chooses the table.
 */
public class TablesGrid extends LinearLayout {

    private final Context context;
    private int columnCount;

    public TablesGrid(Context context, final AOrderTab aOrdersTab, ArrayList<Table> tables, int columnCount, int pxScreenWidth) {
        super(context);

        this.context = context;
        this.columnCount = columnCount;

        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.setOrientation(LinearLayout.VERTICAL);

        int
                tableIndex = 0,
                columnIndex = 0,
                tableCount = tables.size();

        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        // Example: a 1080 px wide screen with 4 columns gives rows 270 px high.
        row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, pxScreenWidth / this.columnCount));

        // With no tables the loop never runs and the grid stays empty, so tables.get(0) below is
        // reached only when a table exists.
        for (final Table table : tables) {

            TableButton tableButton = new TableButton(getContext(), table);
            tableButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    aOrdersTab.callSetMiza(table.getIndex(), true, false);
                }
            });

            row.addView(tableButton);
            tableIndex++;
            columnIndex++;

            // A new row is started only when more tables follow, so a full last row is not
            // followed by an empty one.
            if (tableIndex < tableCount) {

                if (columnIndex >= this.columnCount) {
                    this.addView(row);
                    row = new LinearLayout(getContext());
                    row.setOrientation(LinearLayout.HORIZONTAL);
                    row.setLayoutParams(
                            new LayoutParams(LayoutParams.MATCH_PARENT, pxScreenWidth / this.columnCount));
                    columnIndex = 0;
                }
            } else {
                // Example: 10 tables in 4 columns fill two rows and leave 2 in the third, which
                // then gets 2 blank buttons.
                while (columnIndex < columnCount) {
                    row.addView(createBlankTableButton(tables.get(0)));
                    columnIndex++;
                }
                this.addView(row);
                break;
            }
        }
    }

    /**
     * The filler is built like the first table's button, then its text is cleared; it gets no
     * click listener.
     */
    private TableButton createBlankTableButton(Table tableToCopyFrom) {
        TableButton blankTableButton = new TableButton(context, tableToCopyFrom);

        blankTableButton.setText("");

        return blankTableButton;
    }
}
