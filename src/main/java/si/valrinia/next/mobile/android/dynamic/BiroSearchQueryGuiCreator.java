/*
 * Builds the search-query form from label/widget pairs. Consecutive pairs with the same group name
 * become one titled section of striped rows. All sections sit in a vertical scroll view, while a
 * group named "Toolbar" becomes a horizontal button bar instead. createGui must run before
 * getGroupsHolder or getToolbar return anything but null. Every row keeps a fixed child order
 * (padding, label, padding, widget holder, padding), and the radio-button helpers find a row's
 * widget as child 0 of child 3, treating adjacent radio rows as one mutually exclusive set.
 */
package si.valrinia.next.mobile.android.dynamic;

import android.app.Activity;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import si.valrinia.next.mobile.R;
import si.valrinia.next.mobile.android.dynamic.views.CodeListButton;
import si.valrinia.next.mobile.android.dynamic.views.DllViewInterface;
import si.valrinia.next.mobile.android.dynamic.views.GroupHeader;
import si.valrinia.next.mobile.android.dynamic.views.ToolbarViewCreator;
import si.valrinia.next.mobile.android.dynamic.views.ToolbarViewCreatorCaller;

public class BiroSearchQueryGuiCreator implements ToolbarViewCreatorCaller{

    /**
     * Set by createGui and null before it runs.
     */
    public LinearLayout toolbar;
    /**
     * Scroll view holding every non-toolbar group, also set only by createGui.
     */
    private ScrollView groupsHolder;
    OnLupaClickListener onLupaClicked;
    ToolbarClickListener onToobarClicked;
    /**
     * Passed on to each GroupHeader.
     */
    private float fontScale;
    Activity hostActivity;
    /**
     * Alternates row backgrounds, starting with the very light colour. It is an instance field, so
     * the striping carries across group boundaries instead of restarting for each group.
     */
    private boolean colorToggle;
    private final LinearLayout.LayoutParams layoutParamsWrapHeight;
    /**
     * Pixel height of every widget holder and the base height of labels, fixed in the constructor.
     */
    private float rowHeight;
    /**
     * Used here as the layout weight of the left and right padding views in each row, and also
     * handed to ToolbarViewCreator.createButtonsArray.
     */
    private final static int marginPx = 7;


    public BiroSearchQueryGuiCreator(Activity hostActivity, OnLupaClickListener onLupaClicked, ToolbarClickListener onToobarClicked, float screenResolutionMultiplier, float fontScale) {
        this.onLupaClicked = onLupaClicked;
        this.onToobarClicked = onToobarClicked;
        this.fontScale = fontScale;
        this.hostActivity = hostActivity;
        this.colorToggle = true;

        layoutParamsWrapHeight = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Example: multiplier 2 gives 100; fontScale 1.3 raises it to 130, while fontScale 0.85
        // leaves 100, since only scales above 1 enlarge rows.
        rowHeight = screenResolutionMultiplier * 50;
        if (fontScale > 1.0f) {
            rowHeight *= fontScale;
        }
    }

    /**
     * Each element of nativeViews must hold a TextView label at index 0 and a DllViewInterface
     * widget at index 1, and the list must not be empty.
     */
    public void createGui(ArrayList<ArrayList<View>> nativeViews) {

		/*
            This method functions as a top node with following children nodes:
			- createGroupsHolder
			- createToolbar
		*/

        final ArrayList<ArrayList<ArrayList<View>>> nativeViewsGroups = putNativeViewsIntoGroups(nativeViews);
        // Names are read from the first row of each group, so name i always belongs to group i.
        final ArrayList<String> viewGroupNames = extractHeadersFromNativeViewsGroups(nativeViewsGroups);

        ArrayList<String> _viewGroupNames = new ArrayList<>();
        ArrayList<ArrayList<ArrayList<View>>> _nativeViewsGroups = new ArrayList<>();
        ArrayList<ArrayList<View>> toolbarViews = new ArrayList<>();

        // Toolbar groups are removed from the form. If several separate "Toolbar" runs exist, each
        // assignment overwrites the last, so only the final one becomes the toolbar. With none,
        // createToolbar gets an empty list.
        for (int i = 0; i < viewGroupNames.size(); i++) {
            if (!viewGroupNames.get(i).equals("Toolbar")) {
                _viewGroupNames.add(viewGroupNames.get(i));
                _nativeViewsGroups.add(nativeViewsGroups.get(i));
            } else {
                toolbarViews = nativeViewsGroups.get(i);
            }
        }

        groupsHolder = createGroupsHolder(hostActivity, _nativeViewsGroups, _viewGroupNames);
        toolbar = createToolbar(hostActivity, toolbarViews);
    }

    public ScrollView getGroupsHolder() {
        return groupsHolder;
    }

    public LinearLayout getToolbar() {
        return toolbar;
    }

    /**
     * Splits by runs of equal group names, not by distinct names: groups A, A, B, A yield three
     * groups of sizes 2, 1 and 1. Reading get(0) first means an empty input throws.
     */
    private static ArrayList<ArrayList<ArrayList<View>>> putNativeViewsIntoGroups(ArrayList<ArrayList<View>> nativeViews) {

        ArrayList<ArrayList<ArrayList<View>>> groups = new ArrayList<>();

        int groupsCounter = 0;
        int rowsInGroupCounter = 0;

        groups.add(new ArrayList<ArrayList<View>>());
        String currentGroupName = ((DllViewInterface)nativeViews.get(0).get(1)).getGroup();

        for (int i = 0; i < nativeViews.size(); i++) {

            String newGroupName = ((DllViewInterface)nativeViews.get(i).get(1)).getGroup();

            if (!newGroupName.equals(currentGroupName)) {
                groupsCounter ++;
                groups.add(new ArrayList<ArrayList<View>>());
                currentGroupName = newGroupName;
                rowsInGroupCounter = 0;
            }

            // rowsInGroupCounter is reset to 0 at each new group, so it always indexes the row
            // list appended just above.
            groups.get(groupsCounter).add(new ArrayList<View>());

            groups.get(groupsCounter).get(rowsInGroupCounter).add(nativeViews.get(i).get(0));
            groups.get(groupsCounter).get(rowsInGroupCounter).add(nativeViews.get(i).get(1));

            rowsInGroupCounter++;
        }

        return groups;
    }

    private static ArrayList<String> extractHeadersFromNativeViewsGroups(ArrayList<ArrayList<ArrayList<View>>> nativeViewsGroups) {

        ArrayList<String> groupNames = new ArrayList<>();

        for (ArrayList<ArrayList<View>> group : nativeViewsGroups) {

            groupNames.add( ((DllViewInterface) (group.get(0).get(1)) ).getGroup());
        }

        return groupNames;
    }

    /**
     * Header is child 0 and the rows holder child 1; the renewer's widget lookup reads child 1 for
     * that reason.
     */
    private View createGroupHolder(String group, ArrayList<ArrayList<View>> groupViews) {

        final LinearLayout groupHolder = new LinearLayout(hostActivity);

        groupHolder.setOrientation(LinearLayout.VERTICAL);
        groupHolder.setLayoutParams(layoutParamsWrapHeight);

        GroupHeader groupHeader = new GroupHeader(group, hostActivity, fontScale);

        groupHolder.addView(groupHeader);

        final View groupViewsHolder = createGroupViewsHolder(groupViews);

        groupHolder.addView(groupViewsHolder);

        return groupHolder;
    }

    /**
     * handleRadioButtons returns this same layout, with click listeners attached when it holds
     * radio rows.
     */
    private View createGroupViewsHolder(ArrayList<ArrayList<View>> groupViews) {

	    /*
                In case the non-Layout child is a radio button -
                - an onClick listener is set on that radio button

                In order for the radio button to be identifiable by it's
                 relative children searching functions, it needs to be
                 "wrapped" by a LinearLayout parent layout.
	    */

        final LinearLayout groupViewsHolder = new LinearLayout(hostActivity);

        groupViewsHolder.setOrientation(LinearLayout.VERTICAL);
        groupViewsHolder.setLayoutParams(layoutParamsWrapHeight);

        for (ArrayList<View> groupView : groupViews) {

            View row = createRow(groupView);

            groupViewsHolder.addView(row);

        }

        return handleRadioButtons(groupViewsHolder);
    }

    /**
     * Weights total 7 + 35 + 5 + 40 + 7 = 94, so the label gets 35/94 of the width and the widget
     * holder 40/94. The add order below puts the widget holder at index 3, which the radio helpers
     * and the renewer depend on.
     */
    private View createRow(ArrayList<View> nativeViews) {

        int textLength = ((TextView) nativeViews.get(0)).length();

        final LinearLayout row = new LinearLayout(hostActivity);

        row.setOrientation(LinearLayout.HORIZONTAL);

        int padding1Weight = marginPx;

        View padding1 = createPaddingView(padding1Weight);

        View label = createLabel(nativeViews.get(0), 35, textLength);

        int padding2Weight = 5;
        
        View padding2 = createPaddingView(padding2Weight);
        
        int holderWeight = 40;
        int widgetWeight = 40;
        int buttonWeight = 10;

        // The holder weight is 40, the widget weight is 40 and the button weight is 10, so a widget
        // with a button takes 4/5 of the holder.
        View view = createView((DllViewInterface) nativeViews.get(1), holderWeight, widgetWeight, buttonWeight);

        int padding3Weight = padding1Weight;
        
        View padding3 = createPaddingView(padding3Weight);

        row.addView(padding1);
        row.addView(label);
        row.addView(padding2);
        row.addView(view);
        row.addView(padding3);

        // Each call flips colorToggle, so consecutive rows alternate between the two grays.
        if (colorToggle) {
            row.setBackgroundColor(hostActivity.getResources().getColor(R.color.verylightgray));
        }
        else {
            row.setBackgroundColor(hostActivity.getResources().getColor(R.color.lightgray));
        }

        colorToggle = !colorToggle;

        row.setGravity(Gravity.CENTER_VERTICAL);

        return row;
    }

    private View createPaddingView(int weight) {

        LinearLayout.LayoutParams paddingParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, weight);
        View padding = new View(hostActivity);
        padding.setLayoutParams(paddingParams);

        return padding;
    }

    /**
     * Reuses the given label view and only replaces its layout params. Height grows with text
     * length: rowHeight 100 and a 45-character label give factor 2, so 200 px, while the widget
     * holder beside it stays 100.
     */
    private View createLabel(View label, int weight, int textLength) {

        double scaleFactor = getScaleFactor(textLength);

        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(0, (int)(rowHeight*scaleFactor), weight);
        label.setLayoutParams(labelParams);

        return label;
    }

    /**
     * The widget is always child 0 of the returned holder; getRadioButtonFromRow relies on that.
     * Holder height is rowHeight truncated to an int.
     */
    private View createView(DllViewInterface nativeView, int holderWeight, int widgetWeight, int buttonWeight) {

        LinearLayout layout = new LinearLayout(hostActivity);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, (int)(rowHeight), holderWeight);

        layout.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, widgetWeight);
        ((View) nativeView).setLayoutParams(params);

        layout.addView((View) nativeView);

        // The button receives the lupa listener and the widget itself, so a click can be tied to
        // this field.
        if (nativeView.getHasButton()) {

			/*
			Not every edit text needs a button.
			 */

            ImageButton lupa = new CodeListButton(hostActivity, onLupaClicked, nativeView);
            LinearLayout.LayoutParams lupaParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, buttonWeight);
            lupa.setLayoutParams(lupaParams);
            layout.addView(lupa);
        }

        return layout;
    }

    /**
     * Weight 1 with MATCH_PARENT lets the scroll view take the remaining height when its parent is
     * a vertical LinearLayout. fillViewport stretches the content when it is shorter than the
     * viewport.
     */
    private ScrollView createGroupsHolder(Activity hostActivity, ArrayList<ArrayList<ArrayList<View>>> nativeViewsGroups, ArrayList<String> viewGroupNames) {

        final LinearLayout groupsHolder = new LinearLayout(hostActivity);

        groupsHolder.setOrientation(LinearLayout.VERTICAL);
        groupsHolder.setLayoutParams(layoutParamsWrapHeight);

        fillGroupsHolder(groupsHolder, viewGroupNames, nativeViewsGroups);

        ScrollView sv = new ScrollView(hostActivity);

        LinearLayout.LayoutParams svLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        sv.setLayoutParams(svLayoutParams);
        sv.setFillViewport(true);

        sv.addView(groupsHolder);

        return sv;
    }

    /**
     * Static variant that adds the given views as they are, with no ToolbarViewCreator step and no
     * click routing. Each view must not already have a parent, or addView throws.
     */
    public static LinearLayout createToolbarFromToolbarViews(Activity hostActivity, ArrayList<View> toolbarViews) {

        final LinearLayout toolbarLayout = new LinearLayout(hostActivity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        toolbarLayout.setLayoutParams(layoutParams);
        toolbarLayout.setOrientation(LinearLayout.HORIZONTAL);

        for(int i = 0; i < toolbarViews.size(); i++)
        {
            toolbarLayout.addView(toolbarViews.get(i));
        }

        return toolbarLayout;
    }

    /**
     * Passing this as the caller routes the created buttons' clicks back into onToolbarBaseClick.
     */
    private LinearLayout createToolbar(Activity hostActivity, ArrayList<ArrayList<View>> toolbarViews) {

        final LinearLayout toolbarLayout = new LinearLayout(hostActivity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        toolbarLayout.setLayoutParams(layoutParams);
        toolbarLayout.setOrientation(LinearLayout.HORIZONTAL);

        ArrayList<View> toolbarButtons = ToolbarViewCreator.createButtonsArray(hostActivity, this, toolbarViews, marginPx, false);

        for(int i = 0; i < toolbarButtons.size(); i++)
        {
            toolbarLayout.addView(toolbarButtons.get(i));
        }

        return toolbarLayout;
    }

    /**
     * viewGroupNames and nativeViewsGroups are parallel lists of equal length.
     */
    private LinearLayout fillGroupsHolder(LinearLayout groupsHolder, ArrayList<String> viewGroupNames, ArrayList<ArrayList<ArrayList<View>>> nativeViewsGroups){

        for (int i = 0; i < viewGroupNames.size(); i++) {

            groupsHolder.addView(createGroupHolder(viewGroupNames.get(i), nativeViewsGroups.get(i)));
        }

        return groupsHolder;
    }

    private LinearLayout handleRadioButtons(LinearLayout groupViewsHolder) {

        LinearLayout returnGroupViewsHolder;

        if (groupContainsRadioButtonRows(groupViewsHolder)) {
            returnGroupViewsHolder = addListenersToRadioButtonRows(groupViewsHolder);
        } else {
            returnGroupViewsHolder = groupViewsHolder;
        }

        return returnGroupViewsHolder;
    }

    /**
     * Stops at the first row whose widget is a RadioButton.
     */
    private boolean groupContainsRadioButtonRows(LinearLayout groupViewsHolder) {

        boolean areAnyRowsOfRadioButtonType = false;

        for (int i = 0; i < groupViewsHolder.getChildCount(); i++) {
            LinearLayout widgetHolder = (LinearLayout) (((LinearLayout) groupViewsHolder.getChildAt(i)).getChildAt(3));
            if(widgetHolder.getChildAt(0) instanceof RadioButton) {
                areAnyRowsOfRadioButtonType = true;
                break;
            }
        }

        return areAnyRowsOfRadioButtonType;
    }

    /**
     * Radio buttons that are not focusable get no listener, so clicking them leaves the rest of
     * the island untouched. Each listener captures its island's fixed index span.
     */
    private LinearLayout addListenersToRadioButtonRows(LinearLayout groupViewsHolder) {

        ArrayList<Pair<Integer,Integer>> radioButtonIslands = extractRadioButtonIslands(groupViewsHolder);

        for (Pair<Integer,Integer> radioButtonIsland : radioButtonIslands) {

            for (int i = radioButtonIsland.first; i < radioButtonIsland.second; i++) {

                RadioButton radioButtonRow = getRadioButtonFromRow(groupViewsHolder, i);
                if(radioButtonRow.isFocusable()) {
                    radioButtonRow.setOnClickListener(createRadioButtonOnClickListener(radioButtonRow, groupViewsHolder, (radioButtonIsland)));
                }
            }
        }

        return groupViewsHolder;
    }

    /**
     * Islands are half-open [first, second) index ranges of consecutive radio rows. Trace for rows
     * R R N R R R: the N at 2 closes (0,2), and the last row closes (3,6). For N R N, the result
     * is just (1,2).
     */
    private static ArrayList<Pair<Integer,Integer>> extractRadioButtonIslands(LinearLayout groupViewsHolder) {

        /*
        Radio button group will be defined as an island of
        radio buttons which are exclusive to their own island.
         */

        ArrayList<Pair<Integer,Integer>> islands = new ArrayList<>();

        int lastNonRadioRow = -1;

        for (int i = 0; i < groupViewsHolder.getChildCount(); i++) {

            if (isRadioButtonRow(groupViewsHolder, i)) {
                // A run that reaches the last row has no following non-radio row to close it, so
                // it is closed here.
                if (i == groupViewsHolder.getChildCount() - 1) {
                    islands.add(new Pair<>(lastNonRadioRow + 1, i + 1));
                }
            }
            else  {
                // True only when the previous row was a radio row, i.e. a run just ended; the
                // pre-increment moves to the first row after the previous non-radio row.
                if (lastNonRadioRow != i - 1) {
                    islands.add(new Pair<>(++lastNonRadioRow, i));
                }
                lastNonRadioRow = i;
            }
        }

        return islands;
    }

    /**
     * Any exception means not a radio row: ClassCastException when the widget is another type, or
     * NullPointerException when i is out of range, since getChildAt then returns null.
     */
    private static boolean isRadioButtonRow(LinearLayout group, int i) {

        boolean isRow;

        try {
            getRadioButtonFromRow(group, i);
            isRow = true;
        }
        catch (Exception e) {
            isRow = false;
        }

        return isRow;
    }

    /**
     * Rebuilds the island from the current layout for one button, whose grandparent is its row.
     * Example: rows N R R R N, click on row 2: the bottom walk stops at 4, the top walk at 1,
     * giving span (1,4), the same half-open form extractRadioButtonIslands produces.
     */
    public static View.OnClickListener createRadioButtonOnClickListenerFindIsland(RadioButton radioButton, LinearLayout groupViewsHolder) {

        int clickedRow = groupViewsHolder.indexOfChild((View) radioButton.getParent().getParent());

        int islandTop = clickedRow;
        int islandBottom = clickedRow;

        boolean searchingBottom = true;
        boolean searchingTop = true;

        while (searchingBottom) {
            try {
                getRadioButtonFromRow(groupViewsHolder,islandBottom);
                islandBottom++;
            }
            catch (Exception e) {
                searchingBottom = false;
            }
        }

        while (searchingTop) {
            try {
                getRadioButtonFromRow(groupViewsHolder,islandTop);
                islandTop--;
            }
            catch (Exception e) {
                // The top walk overshoots by one row, so this steps back to the first radio row of
                // the island.
                islandTop++;
                searchingTop = false;
            }
        }

        return createRadioButtonOnClickListener(radioButton, groupViewsHolder, new Pair<>(islandTop, islandBottom));
    }

    /**
     * Unchecking the whole span before checking the clicked button leaves exactly one button
     * checked, even though the clicked one lies inside the span.
     */
    private static View.OnClickListener createRadioButtonOnClickListener(final RadioButton radioButtonClicked, final LinearLayout groupViewsHolder, final Pair<Integer,Integer> indexSpan) {

        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uncheckRadioButtonsInGroupViewsHolderWithSpan(groupViewsHolder, indexSpan);
                radioButtonClicked.setChecked(true);
            }
        };
    }

    /**
     * Every row in the span must hold a RadioButton, or the cast throws.
     */
    private static void uncheckRadioButtonsInGroupViewsHolderWithSpan(LinearLayout groupViewsHolder, Pair<Integer,Integer> indexSpan) {

        for (int i = indexSpan.first; i < indexSpan.second; i++) {

            getRadioButtonFromRow(groupViewsHolder, i).setChecked(false);
        }

    }

    /**
     * Path: rows holder, then row i, then widget holder at child 3, then the widget at child 0.
     */
    private static RadioButton getRadioButtonFromRow(LinearLayout groupViewsHolder, int i) {

        return (RadioButton) ((LinearLayout) (((LinearLayout) groupViewsHolder.getChildAt(i)).getChildAt(3))).getChildAt(0);
    }

    /**
     * Only forwards the toolbar click to the listener given in the constructor.
     */
    @Override
    public void onToolbarBaseClick(String code, String label) {

        onToobarClicked.onToolbarButtonClick(code, label);
    }

    /**
     * Ten-character bands from 30 to 69 raise the factor by 0.5 each. Examples: 29 gives 1, 30
     * gives 1.5, 69 gives 3, and 70 or more falls back to 1.
     */
    private double getScaleFactor(int textLength){

        double scaleFactor;



        if (textLength >= 30 && textLength < 40) {
            scaleFactor = 1.5;
        }
        else if (textLength >= 40 && textLength < 50) {
            scaleFactor = 2;
        }
        else if (textLength >= 50 && textLength < 60) {
            scaleFactor = 2.5;
        }
        else if (textLength >= 60 && textLength < 70){
            scaleFactor = 3;
        }
        else {
            scaleFactor = 1;
        }

        return scaleFactor;
    }
}
