/*
 * Builds the same header-plus-body results table as a DllData display: the first row becomes a
 * one-row header DllTable, and the remaining rows become a body DllTable inside a vertical
 * ScrollView. That ScrollView is nested in the header, and everything is wrapped in a
 * HorizontalScrollView. displayResults builds this view and then passes it to
 * DynamicSlidingLayoutController, which clears, fills and prepares the results panel. The scroll
 * listener field holds the last listener added to the form's root scroll view, so each fill
 * removes it before registering a new one.
 */
package si.valrinia.next.mobile.android.dynamic;

import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import si.valrinia.next.mobile.R;
import si.valrinia.next.mobile.common.misc.structs.DllData;
import si.valrinia.next.mobile.common.misc.structs.DllTable;
import si.valrinia.next.mobile.common.misc.structs.DynamicContext;
import si.valrinia.next.mobile.common.misc.structs.DynamicSlidingLayoutController;

public class OrdersResultsDisplayer {
    static final String TAG = "OrdersResultsDisplayer";
    private final DynamicContext dynamicContext;
    private boolean selectMulti;
    ViewTreeObserver.OnScrollChangedListener listener = null;
    /**
     * The same callback goes to both tables, so row selection is reported identically from the
     * header and from the body.
     */
    private Callable<Integer> OnRowSelectedCallback;

    public OrdersResultsDisplayer(boolean multiSelect, DynamicContext dynamicContext, Callable<Integer> onRowSelected) {
        this.selectMulti = multiSelect;
        this.dynamicContext = dynamicContext;
        OnRowSelectedCallback = onRowSelected;
    }

    public void displayResults(DllData data) {
        HorizontalScrollView hsv = fillResultsWindowWithResults(data);
        showResultsInSlidingLayout(hsv);
    }

    public HorizontalScrollView fillResultsWindowWithResults(DllData data) {
        HorizontalScrollView hsv = new HorizontalScrollView(dynamicContext.activity);
        // Requires at least one row: an empty rows list throws at get(0), and the first row is
        // always used as the header.
        ArrayList<DllData.Row> headerBuffer = createHeaderRow(data.rows.get(0));
        ArrayList<DllData.Row> dataBuffer = createDataRows(data.rows);
        DllTable headerTable = new DllTable(dynamicContext,
                selectMulti, headerBuffer,
                data.columnWidths, OnRowSelectedCallback);
        ScrollView sv = new ScrollView(dynamicContext.activity);
        final DllTable bodyTable = new DllTable(dynamicContext, selectMulti,
                dataBuffer, data.columnWidths, OnRowSelectedCallback);
        // Resolves the form's root scroll view from the activity; when the layout has none, no
        // listener is attached.
        final ScrollView rootScrollView = dynamicContext.activity.findViewById(R.id.Form_ScrollView_Data);
        if(listener != null)
            rootScrollView.getViewTreeObserver().removeOnScrollChangedListener(listener);
        if(rootScrollView != null) {
            // The flag flips only when scrollY crosses 80% of getBottom(), so with a bottom of
            // 1000, scrolling to 850 logs once, and the flag resets only after returning below
            // 800.
            listener = new ViewTreeObserver.OnScrollChangedListener() {
                boolean isBottom = false;
                @Override
                public void onScrollChanged() {
                    if (!isBottom) {
                        if (rootScrollView.getScrollY() > rootScrollView.getBottom() * 0.8) {
                            isBottom = true;
                            Log.d(TAG, "AT THE BOTTOM");
                        }
                    } else {
                        if (rootScrollView.getScrollY() < rootScrollView.getBottom() * 0.8) {
                            isBottom = false;
                        }
                    }
                }
            };
            rootScrollView.getViewTreeObserver().addOnScrollChangedListener(listener);
        }

        // Placing sv inside the header table, and that table inside hsv, keeps both tables under
        // one horizontal scroll while vertical scrolling stays inside sv.
        sv.addView(bodyTable);
        headerTable.addView(sv);
        hsv.addView(headerTable);
        return hsv;
    }

    private ArrayList<DllData.Row> createHeaderRow(DllData.Row headerRow) {
        ArrayList<DllData.Row> headerBuffer = new ArrayList<>();
        headerBuffer.add(headerRow);
        return headerBuffer;
    }

    /**
     * Copies the rows after index 0; a list holding only the header gives an empty body table.
     */
    private ArrayList<DllData.Row> createDataRows(ArrayList<DllData.Row> rows) {
        ArrayList<DllData.Row> dataBuffer = new ArrayList<>();
        for (int i = 1; i < rows.size(); i++) {
            dataBuffer.add(rows.get(i));
        }
        return dataBuffer;
    }

    /**
     * The order matters: the panel is cleared before the new table is added, and it is made ready
     * for viewing only once it holds the new data.
     */
    private void showResultsInSlidingLayout(HorizontalScrollView hsv) {
        DynamicSlidingLayoutController.clearResultsPanel(dynamicContext);
        DynamicSlidingLayoutController.fillResultsPanelWithData(dynamicContext, hsv);
        DynamicSlidingLayoutController.prepareResultsPanelForViewing(dynamicContext);
    }
}
