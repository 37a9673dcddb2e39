/*
 * Builds a scrollable results table from a DllData and shows it in a sliding window owned by
 * dynamicContext.aBiroGenericFunctionality. displayResults first calls
 * fillResultsWindowWithResults, which splits the rows: the first row becomes a one-row header
 * DllTable, and the rest become a body DllTable. The body sits in a vertical ScrollView that is
 * nested in the header table, and everything is wrapped in a HorizontalScrollView; both tables get
 * the same column widths and row callback. showResultsInSlidingLayout then detaches guiWindow and
 * rebuilds the content of its old parent as a RelativeLayout, with the results at the top and the
 * toolbar at the bottom. A scroll listener on the form's root scroll view is kept in a field, so
 * each fill can unregister the previous one before adding its own.
 */
package si.valrinia.next.mobile.android.dynamic;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import si.valrinia.next.mobile.R;
import si.valrinia.next.mobile.common.misc.structs.DllData;
import si.valrinia.next.mobile.common.misc.structs.DllTable;
import si.valrinia.next.mobile.common.misc.structs.DynamicContext;

public class CodeListResultsDisplayer {
    static final String TAG = "OrdersResultsDisplayer";
    private final DynamicContext dynamicContext;
    private boolean selectMulti;
    /**
     * Holds the most recently registered scroll listener, so the next call to
     * fillResultsWindowWithResults can remove it from the root scroll view's observer.
     */
    ViewTreeObserver.OnScrollChangedListener listener = null;
    /**
     * Passed unchanged to both the header and the body DllTable, so a selection in either table
     * reaches the same callback.
     */
    private Callable<Integer> OnRowSelectedCallback;

    public CodeListResultsDisplayer(boolean multiSelect, DynamicContext dynamicContext, Callable<Integer> onRowSelected) {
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
        // Requires at least one row, because an empty rows list makes get(0) throw
        // IndexOutOfBoundsException; the first row is always treated as the header.
        ArrayList<DllData.Row> headerBuffer = createHeaderRow(data.rows.get(0));
        ArrayList<DllData.Row> dataBuffer = createDataRows(data.rows);
        DllTable headerTable = new DllTable(dynamicContext,
                selectMulti, headerBuffer,
                data.columnWidths, OnRowSelectedCallback);
        ScrollView sv = new ScrollView(dynamicContext.activity);
        final DllTable bodyTable = new DllTable(dynamicContext, selectMulti,
                dataBuffer, data.columnWidths, OnRowSelectedCallback);
        // Looks up the form's scroll view in the current activity layout; when it is absent, no
        // listener is registered.
        final ScrollView rootScrollView = dynamicContext.activity.findViewById(R.id.Form_ScrollView_Data);
        if (listener != null)
            rootScrollView.getViewTreeObserver().removeOnScrollChangedListener(listener);
        if (rootScrollView != null) {
            // The isBottom flag belongs to each new listener, so it starts false after every fill.
            // The log line fires once per crossing: with getBottom() at 1000 the threshold is 800,
            // so scrolling to 850 logs and sets the flag, and only dropping below 800 clears it.
            listener = new ViewTreeObserver.OnScrollChangedListener() {
                boolean isBottom = false;

                @Override
                public void onScrollChanged() {
                    if (!isBottom) {
                        if (rootScrollView.getScrollY() > rootScrollView.getBottom() * 0.8) {
                            isBottom = true;
                            Log.d(TAG, "AT THE BOTTOM");
                        }
                    } else
                        if (rootScrollView.getScrollY() < rootScrollView.getBottom() * 0.8) {
                        isBottom = false;
                    }
                }
            };
            rootScrollView.getViewTreeObserver().addOnScrollChangedListener(listener);
        }
        // Nesting order: the body goes inside sv, sv goes inside the header table, and the header
        // table goes inside hsv, so one horizontal scroll moves both tables while vertical
        // scrolling is limited to sv.
        sv.addView(bodyTable);
        headerTable.addView(sv);
        hsv.addView(headerTable);
        return hsv;
    }

    /**
     * DllTable takes a list of rows, so the single header row is wrapped in a one-element list.
     */
    private ArrayList<DllData.Row> createHeaderRow(DllData.Row headerRow) {
        ArrayList<DllData.Row> headerBuffer = new ArrayList<>();
        headerBuffer.add(headerRow);
        return headerBuffer;
    }

    /**
     * Copies every row from index 1 on, skipping the header; five rows yield four, and a single
     * row yields an empty list.
     */
    private ArrayList<DllData.Row> createDataRows(ArrayList<DllData.Row> rows) {
        ArrayList<DllData.Row> dataBuffer = new ArrayList<>();
        for (int i = 1; i < rows.size(); i++) {
            dataBuffer.add(rows.get(i));
        }
        return dataBuffer;
    }

    private void showResultsInSlidingLayout(HorizontalScrollView hsv) {
        ABiroGenericFunctionality guiWindowContext = dynamicContext.aBiroGenericFunctionality;

        dynamicContext.aBiroGenericFunctionality.guiWindow.addStyling();
        dynamicContext.aBiroGenericFunctionality.guiWindow.setVisibility(View.VISIBLE);
        dynamicContext.aBiroGenericFunctionality.guiWindow.setOrientation(LinearLayout.VERTICAL);
        dynamicContext.aBiroGenericFunctionality.guiWindow.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));

        guiWindowContext.viewPlaceholder.setVisibility(View.GONE);
        guiWindowContext.viewLine.setVisibility(View.VISIBLE);
        guiWindowContext.viewDragLayout.setVisibility(View.VISIBLE);
        // The parent is captured and guiWindow detached only on the first call; afterwards
        // guiWindow has no parent, so the cached parent is reused.
        if (guiWindowContext.guiWindowParent == null) {
            guiWindowContext.guiWindowParent = (ViewGroup) guiWindowContext.guiWindow.getParent();
            guiWindowContext.guiWindowParent.removeView(guiWindowContext.guiWindow);
        }

        RelativeLayout relativeLayout = new RelativeLayout(guiWindowContext);
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));

        // Clears whatever an earlier call added, so repeated displays replace the old layout
        // instead of stacking a new one on top.
        guiWindowContext.guiWindowParent.removeAllViews();
        guiWindowContext.guiWindowParent.addView(relativeLayout);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        guiWindowContext.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // The heights below are fractions of the screen height in pixels: for 2000 px, sv gets
        // 1600 and resultsBlock gets 1800.
        int height = displaymetrics.heightPixels;

        hsv.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));

        LinearLayout resultsLayout = new LinearLayout(guiWindowContext);
        resultsLayout.setOrientation(LinearLayout.VERTICAL);
        resultsLayout.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, 12));
        resultsLayout.addView(hsv);

        ScrollView sv = new ScrollView(guiWindowContext);
        sv.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT,(int) (height * 0.8)));
        // With fillViewport false, short content keeps its own height and is not stretched to fill
        // the 80% scroll area.
        sv.setFillViewport(false);
        sv.addView(resultsLayout);

        LinearLayout resultsBlock = new LinearLayout(guiWindowContext);
        resultsBlock.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, (int) (height * 0.9)));
        resultsBlock.addView(sv);

        relativeLayout.addView(resultsBlock);

        HorizontalScrollView buttonsPanel = new HorizontalScrollView(guiWindowContext);
        buttonsPanel.setLayoutParams(new ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        // A view can have only one parent, so the toolbar is first detached from an earlier panel.
        if (guiWindowContext.toolbar.getParent() != null) {
            ((ViewGroup) guiWindowContext.toolbar.getParent()).removeView(guiWindowContext.toolbar);
        }
        buttonsPanel.addView(guiWindowContext.toolbar);
        buttonsPanel.setHorizontalScrollBarEnabled(false);

        relativeLayout.addView(buttonsPanel);

        // These params replace the fixed 90%-height params set earlier, so from here resultsBlock
        // wraps its content and is pinned to the top of relativeLayout.
        RelativeLayout.LayoutParams tParams = new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        tParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 1);
        resultsBlock.setLayoutParams(tParams);

        RelativeLayout.LayoutParams bParams = new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        // The buttons panel holding the toolbar is pinned to the bottom edge of relativeLayout.
        bParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
        bParams.addRule(RelativeLayout.BELOW, resultsBlock.getId());
        buttonsPanel.setLayoutParams(bParams);
    }
}
