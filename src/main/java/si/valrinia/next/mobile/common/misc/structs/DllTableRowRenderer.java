/*
 * Lays out one row of DllTableCell views, handles clicks on it and keeps the parent DllTable's
 * selectedRowIndex in step. In code-list mode, a click clears the previous selection, selects this
 * row and reports the row index plus 1 with the key and value cell texts. In the other mode, a
 * click clears other selections when single-select, selects the row and calls the callback. Rows
 * with any non-Normal cell ignore clicks. The row must sit in a DllTable before it is clicked,
 * because the handlers cast getParent to DllTable.
 */
package si.valrinia.next.mobile.common.misc.structs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import java.util.concurrent.Callable;

public class DllTableRowRenderer extends LinearLayout {

    static final String TAG = "DllTableRow";

    private final DynamicContext dynamicContext;

    private Callable<Integer> OnRowSelected;

    /**
     * The constructor always overwrites this default.
     */
    private boolean selectMulti = true;

    public DllTableRowRenderer(
            DynamicContext dynamicContext,
            boolean selectMulti,
            Callable<Integer> OnRowSelected) {

        super(dynamicContext.activity);

        this.selectMulti = selectMulti;

        this.dynamicContext = dynamicContext;
        setOrientation(HORIZONTAL);

        this.OnRowSelected = OnRowSelected;

        // The click mode is chosen once, at construction, by comparing the current method with the
        // code-list method.
        if (dynamicContext.aBiroGenericFunctionality.currentMethod.equals(dynamicContext.aBiroGenericFunctionality.codeListMethod)) {
            setOnClickListener(createOnClickListener());
        }
        else {
            setOnClickListener(createOnMultiClickListener());
        }

    }

    private boolean isNormalRow() {
        return !containsAbnormalCell();
    }

    private boolean containsAbnormalCell() {
        for (int x = 0; x < this.getChildCount(); x++) {
            // A row with no cells counts as normal.
            if (!((DllTableCell) this.getChildAt(x)).isNormalCell) {
                return true;
            }
        }
        return false;
    }

    private OnClickListener createOnMultiClickListener() {

        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isNormalRow()) return;
                // With multi-select on, earlier rows stay painted, but selectedRowIndex holds only
                // the last one.
                if (!selectMulti) resetRowSelectionInWholeTable();
                selectThisRow();
                try {
                    OnRowSelected.call();
                } catch (Exception e) {
                    Log.d(TAG, Log.getStackTraceString(e));
                }
            }
        };

    }

    private View.OnClickListener createOnClickListener() {

        return new OnClickListener() {

            @Override
            public void onClick(View v) {

                Log.d("PROBLEM", "createOnClickListener");

                // Header and sum rows hold no code-list record, so they ignore clicks.
                if (!isNormalRow()) return;
                ((DllTable) getParent()).unselectSelectedRow();
                selectThisRow();

                // Read after selectThisRow, so it holds this row's child index.
                int rowIndex = ((DllTable) getParent()).selectedRowIndex;
                String codeListKey = extractCodeListValue(dynamicContext.aBiroGenericFunctionality.codeListKeyColumn);
                String codeListValue = extractCodeListValue(dynamicContext.aBiroGenericFunctionality.codeListValueColumn);

                Log.d(TAG, codeListKey + " " + codeListValue);

                // Child 1, the first row under the header, is reported as 2.
                dynamicContext.aBiroGenericFunctionality.onDllTableRowClicked(
                        rowIndex + 1,
                        codeListKey,
                        codeListValue
                );

            }

        };

    }

    private void resetRowSelectionInWholeTable() {
        ((DllTable) this.getParent()).unselectSelectedRow();
    }

    public void selectThisRow() {
        Log.d("PROBLEM", "selectThisRow");
        changeSelected(true);
        ((DllTable) getParent()).selectedRowIndex = ((DllTable) getParent()).indexOfChild(this);
    }

    void changeSelected(boolean becomeSelected) {
        Log.d("PROBLEM", "changeSelected");
        for (int x = 0; x < this.getChildCount(); x++) {
            ((DllTableCell) this.getChildAt(x)).changeSelected(becomeSelected);
        }
    }

    private View.OnLongClickListener testOnLongClickListener() {
        return new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Log.d("PROBLEM", "testOnLongClickListener");
                // Header and sum rows show no dialog; returning false marks the long click as not
                // consumed.
                if (!isNormalRow()) return false;
                 new AlertDialog.Builder(dynamicContext.activity)
                         .setTitle("Record name")
                         .setMessage("Record details")
                         .setNeutralButton("OK",
                                 new DialogInterface.OnClickListener() {
                             public void onClick(DialogInterface dialog, int whichButton) {
                             }
                         }).show();
                return false;
            }
        };
    }

    private String extractCodeListValue(String columnIndex) {
        // The index arrives as text: "-1" gives "", non-numeric text throws NumberFormatException,
        // and any other value must be a valid cell index.
        int columnIndexAsInt = Integer.parseInt(columnIndex);
        if (columnIndexAsInt == -1) return "";
        else return ((DllTableCell) this.getChildAt(columnIndexAsInt)).getText();
    }

}
