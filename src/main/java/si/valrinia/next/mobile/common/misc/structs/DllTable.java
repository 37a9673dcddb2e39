/*
 * Builds a vertical list of rows from DllData. Each row is a DllTableRowRenderer holding
 * DllTableCell children, sized from the column widths times 2.5. Selection lives in
 * selectedRowIndex, which clicked rows also write directly; setSelectedRowIndex selects a row and
 * then fires the callback. On the first draw with data, each cell that measured as overflowing
 * widens over the empty cells after it, and this pass runs only once per table.
 */
package si.valrinia.next.mobile.common.misc.structs;

import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class DllTable extends LinearLayout {
	
	static final String TAG = "DllTable";
	
	private boolean selectMulti;
	
	private final DynamicContext dynamicContext;
	
	private final ArrayList<DllData.Row> rows;
	private final ArrayList<Integer> columnWidths;
	
	private Callable<Integer> OnRowSelectedCallback;
	
	private boolean overflowsHandled;
	/**
	 * Index of the selected child row, or -1 for none. It is package-private because
	 * DllTableRowRenderer.selectThisRow writes it.
	 */
	int selectedRowIndex;
	
	public DllTable(DynamicContext dynamicContext, boolean selectMulti, ArrayList<DllData.Row> rows, ArrayList<Integer> columnWidths, Callable<Integer> OnRowSelectedCallback) {
		super(dynamicContext.activity);
		
		// LinearLayout skips onDraw by default; clearing the flag lets the overflow pass below
		// run.
		this.setWillNotDraw(false); 
		overflowsHandled = false;
		
		this.selectMulti = selectMulti;
		
		this.dynamicContext = dynamicContext;
		this.rows = rows;
		this.columnWidths = columnWidths;
		
		setOrientation(VERTICAL);
		
		this.OnRowSelectedCallback = OnRowSelectedCallback;
		
		addRows();
		
		selectedRowIndex = -1;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// A table with only the header row skips the overflow pass and never sets
		// overflowsHandled.
		if (!containsData()) return;
        // By the time of the draw, cells have been sized, so their onSizeChanged has already set
        // their overflow flags.
        if (!overflowsHandled) {
        	handleOverflowsInTableLayout();
        }
	}

	@SuppressWarnings("unused")
	public void unselectSelectedRow() {
		Log.d(TAG, "UNSELECT" + selectedRowIndex);
		// Only the row's cell colors are reset; selectedRowIndex keeps its old value until the
		// next selection overwrites it.
		if (selectedRowIndex >= 0) {
			DllTableRowRenderer tableRowToUnselect = (DllTableRowRenderer) getChildAt(selectedRowIndex);
			tableRowToUnselect.changeSelected(false);
		}
		invalidate();
	}
	
	@SuppressWarnings("unused")
	public void unselectRow(int index) {
		DllTableRowRenderer tableRowToUnselect = (DllTableRowRenderer) getChildAt(index);
		tableRowToUnselect.changeSelected(false);
		invalidate();
	}
	
	public static ArrayList<Integer> mockColumnWidths(int numberOfColumns) {
		ArrayList<Integer> ret = new ArrayList<Integer>();
		for (int i = 0; i < numberOfColumns; i++) {
			ret.add(100); // mockup width in pixels.
		}
		return ret;
	}

	public int getSelectedRowIndex() {
	    return selectedRowIndex;
	}
	
	public void setSelectedRowIndex(final int selectedRowIndex) {
		Log.d(TAG, "setSelectedRowIndex " + selectedRowIndex);
		// Indexes past the last row are ignored. Negative ones reach selectRow, which stores them
		// without touching any child; for example, -1 clears the stored index but leaves the
		// painted row as it is.
		if (selectedRowIndex > rows.size() - 1) return;
		selectRow(selectedRowIndex);
		try {
			// Exceptions from the callback are caught and dropped, so a failing listener does not
			// undo the selection.
			OnRowSelectedCallback.call();
		} catch (Exception e) {}
	}
	
	private void selectRow(int rowIndex) {
		Log.d(TAG, "SELECT" + rowIndex);
		selectedRowIndex = rowIndex;
		if (rowIndex < 0) return;
		
		DllTableRowRenderer newlySelectedTableRow = (DllTableRowRenderer) getChildAt(rowIndex);
		// selectThisRow stores indexOfChild again, which equals rowIndex because children map one
		// to one onto rows.
		newlySelectedTableRow.selectThisRow();
		
        invalidate();
    } 
	
	private boolean containsData() {
		return rows.size() > 1; // The first row of rows contains column headers.
	}

	private void handleOverflowsInTableLayout() {
        for (int i = 0, rowCount = getChildCount(); i < rowCount; i++) {
            handleOverflowsInRow(i);
        }
        overflowsHandled = true;
    }

    private void handleOverflowsInRow(int rowNumber) {
        DllTableRowRenderer tableRow = (DllTableRowRenderer) getChildAt(rowNumber);
        
        for (int i = 0, cellCount = tableRow.getChildCount(); i < cellCount; i++) {
        	
            DllTableCell textView = (DllTableCell) tableRow.getChildAt(i);
            // Flag computed by the cell when it was first sized.
            if (textView.isTextOverflows()) {
                widenCell(rowNumber, i);
            }
            
        }
    }

    /**
     * Example: a 100 px cell with text measured at 250 px reports 2. If both following cells are
     * empty, it grows to 300 px and those two neighbours shrink to 0. The loop stops at the first
     * non-empty or missing neighbour.
     */
    private void widenCell(int rowNumber, int columnNumber) {
        DllTableRowRenderer tableRow = (DllTableRowRenderer) getChildAt(rowNumber);
        DllTableCell textView = (DllTableCell) tableRow.getChildAt(columnNumber);
        int newWidth = textView.getWidth();
        
        // Absorb following empty cells into the overflowing one.
        for (int i = 0; i < textView.getNumberOfCellsToOverflow(); i++) {
        	
            DllTableCell nextView = (DllTableCell) tableRow.getChildAt(columnNumber + i + 1);
            // getChildAt returns null past the last cell, which ends absorption at the row's edge.
            if (nextView == null) break;
            if (!nextView.getText().equals("")) break;
            textView.setOverflowHandled(true);
            newWidth += nextView.getWidth();
            textView.setWidth(newWidth);
            
            nextView.setOverflowHandled(true);
            nextView.setWidth(0);
            
        }
	}

	private void addRows() {
        for(int row = 0; row < rows.size(); row++) {
        	
            View tableRow = createRow(rows.get(row), columnWidths);
            addView(tableRow);
            
        }
	}

	private View createRow(DllData.Row row, ArrayList<Integer> columnWidths) {
    	
        DllTableRowRenderer tableRow = new DllTableRowRenderer(dynamicContext, selectMulti, OnRowSelectedCallback);
        
        for (DllData.Row.Column column:row.columns) {
        	
            DllTableCell cell = new DllTableCell(dynamicContext.activity, column);
            
            // This runs after the cell constructor, whose flavor override forces start alignment,
            // so this switch sets the final alignment; any other value keeps start alignment.
            switch(column.horizontalAlignment){
                case DllTableCell.TEXTVIEW_HORIZONTAL_ALIGNMENT_CENTER:
                	cell.setTextAlignment(TEXT_ALIGNMENT_CENTER);
                    break;
                case DllTableCell.TEXTVIEW_HORIZONTAL_ALIGNMENT_LEFT:
                	cell.setTextAlignment(TEXT_ALIGNMENT_VIEW_START);
                    break;
                case DllTableCell.TEXTVIEW_HORIZONTAL_ALIGNMENT_RIGHT:
                	cell.setTextAlignment(TEXT_ALIGNMENT_VIEW_END);
                    break;
            }
            
            tableRow.addView(cell);
            
        }
        
        // The factor 2.5 scales each base width, for example 100 to 250 px.
        tableRow = setColumnWidthsToTableRow(columnWidths, 2.5f, tableRow);
        tableRow = setLineStylingToTableRow(tableRow);
        
        return tableRow;
	}

	private DllTableRowRenderer setColumnWidthsToTableRow(
			ArrayList<Integer> columnWidths, 
			float columnWidthMultiplier, 
			DllTableRowRenderer tableRow) {
		
        for(int i = 0; i < tableRow.getChildCount(); i++) {
        	
        	DllTableCell cell = (DllTableCell) tableRow.getChildAt(i);
            // Cast to int truncates, so a base width of 33 gives 82, not 82.5.
            int newColumnWidth = (int) (columnWidths.get(i) * columnWidthMultiplier);
            cell.setWidth(newColumnWidth);
            
        }
		
        return tableRow;
	}
	
	private DllTableRowRenderer setLineStylingToTableRow(DllTableRowRenderer tableRow) {
		for(int i = 0; i < tableRow.getChildCount(); i++) {
        	
			DllTableCell cell = (DllTableCell)tableRow.getChildAt(i);
			// This only limits what is displayed; overflow detection measures the full raw text,
			// not the ellipsized text.
			cell.setEllipsize(TextUtils.TruncateAt.END);
        	cell.setMaxLines(1);
        	
        }
		return tableRow;
	}

}
