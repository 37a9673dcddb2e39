/*
 * Static helpers that drive the results panel held in the context's aBiroGenericFunctionality. One
 * empties the data layout, one adds a scroll view to it, and one sets up the sliding panel for
 * list viewing. Filling only adds a view, so the panel must be cleared first if only one set of
 * results should show.
 */
package si.valrinia.next.mobile.common.misc.structs;

import android.view.View;
import android.widget.HorizontalScrollView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import si.valrinia.next.mobile.android.AForm;

public class DynamicSlidingLayoutController {

    public static void clearResultsPanel(DynamicContext context){
        context.aBiroGenericFunctionality.viewLayoutData.removeAllViews();
    }

    public static void fillResultsPanelWithData(DynamicContext context, HorizontalScrollView scrollView){
        context.aBiroGenericFunctionality.viewLayoutData.addView(scrollView);
    }

    /**
     * Hides pagination and the placeholder, switches the form to list mode, collapses the sliding
     * panel and makes the drag layout its drag handle.
     */
    public static void prepareResultsPanelForViewing(DynamicContext context){
        context.aBiroGenericFunctionality.viewLayoutPagination.setVisibility(View.GONE);
        context.aBiroGenericFunctionality.mode = AForm.LIST_MODE;
        context.aBiroGenericFunctionality.viewSlidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        context.aBiroGenericFunctionality.viewSlidingLayout.setDragView(context.aBiroGenericFunctionality.viewDragLayout);
        context.aBiroGenericFunctionality.viewPlaceholder.setVisibility(View.GONE);
    }
}
