/*
 * XlsSheetView calls onRowClick on each row tap, after highlighting the tapped row.
 */
package si.valrinia.next.mobile.android.biro.cumulatives;

/**
 * Gets the clicks on the rows of an XlsSheetView: the row's index in the sheet and its cells.
 */
public interface RowClickListener {
    void onRowClick(int rowIndex, String payload);
}
