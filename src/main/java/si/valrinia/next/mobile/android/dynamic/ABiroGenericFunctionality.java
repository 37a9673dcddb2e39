/*
 * Activity base for forms whose parameter screen is built at runtime. initializeTopLevelView must
 * run first: it creates the GuiWindow and attaches it, hidden, to the view found by mainWindowId.
 * fillParametersGuiWindow later clears that window, builds the groups and toolbar from prepared
 * rows, wraps the toolbar in a horizontal scroller, shows the window and focuses the first plain
 * text input. currentMethod starts as the data method and switches to the code-list method, along
 * with its key and value columns, through enterCodeListMode.
 */
package si.valrinia.next.mobile.android.dynamic;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import si.valrinia.next.mobile.R;
import si.valrinia.next.mobile.android.AForm;
import si.valrinia.next.mobile.android.dynamic.views.DllEditText;
import si.valrinia.next.mobile.android.dynamic.views.GuiWindow;
import si.valrinia.next.mobile.common.misc.structs.DllResponse;

public class ABiroGenericFunctionality extends AForm
{
    /* Constants */
    static final String TAG = "ADynamic_K";
    // activity
    protected Activity activity;
    // fields - sections

    public ViewGroup guiWindowParent = null;
    public GuiWindow guiWindow;

    public String guiMethod = "Parameters";
    protected String dataMethod = "Data";
    public String codeListMethod = "CodeList";
    public String currentMethod = dataMethod;
    public  String codeListKeyColumn;
    public  String codeListValueColumn;
    public  ArrayList<DllResponse.Group> dllViews;

    public String functionalityName;

    // main window
    protected int mainWindowId;



    protected LinearLayout toolbar;

    /**
     * Expects guiWindow from initializeTopLevelView; rowViews has the same list-of-rows shape that
     * BiroNativeViewConverter.toNativeView returns, and it is both handed to the GUI creator and
     * scanned for the first text input.
     */
    public void fillParametersGuiWindow(ArrayList<ArrayList<View>> rowViews, OnLupaClickListener onLupaClickListener,ToolbarClickListener onToolbarClick) {
        // create gui window


        guiWindow.setOrientation(LinearLayout.VERTICAL);
        createLayoutParams();
        createButtonParams();
        guiWindow.removeAllViews();

        // The creator receives the display density and the user's font scale along with both
        // listeners; the groups holder is added before the toolbar, which therefore sits below it
        // in the vertical window.
        BiroSearchQueryGuiCreator guiCreator = new BiroSearchQueryGuiCreator(this, onLupaClickListener, onToolbarClick,getResources().getDisplayMetrics().density,getResources().getConfiguration().fontScale);
        guiCreator.createGui(rowViews);
        guiWindow.addView(guiCreator.getGroupsHolder());
        guiWindow.addView(guiCreator.getToolbar());

        toolbar=guiCreator.toolbar;
        // makeToolbarScrollable reads the toolbar's current parent, so the toolbar must already be
        // attached when this runs.
        makeToolbarScrollable(toolbar);

        this.tbarListener = onToolbarClick;
        guiWindow.addStyling();

        this.guiWindow.setVisibility(View.VISIBLE);


        focusFirstEditText(rowViews);

        progressClose();

    }

    /**
     * Replaces whatever is inside viewLayoutParams with the inflated layout, then sets the title
     * from a string resource id and sets up the sliding panel; the String overload below differs
     * only in how the title is given.
     */
    protected void setLayout(int iTitleId, int iLayoutId) {


        this.viewLayoutParams.removeAllViews();
        this.getLayoutInflater().inflate(iLayoutId, this.viewLayoutParams);


        this.setTitle(iTitleId);
        this.setSlidingPanel();
    }
    protected void setLayout(String title, int iLayoutId) {

        this.viewLayoutParams.removeAllViews();
        this.getLayoutInflater().inflate(iLayoutId, this.viewLayoutParams);


        this.setTitle(title);
        this.setSlidingPanel();
    }

    protected void initializeTopLevelView() {
        // mainWindowId must be set before this call; the GuiWindow starts GONE and
        // fillParametersGuiWindow makes it visible.
        this.mainWindow = this.findViewById(this.mainWindowId);


        this.guiWindow = new GuiWindow(this);

        this.mainWindow.addView(this.guiWindow, this.guiWindow.getLayoutParams());

        this.guiWindow.setVisibility(View.GONE);
    }

    public void makeToolbarScrollable(LinearLayout toolbar)
    {
        // The scroller is appended to the toolbar's parent before the toolbar is removed; the
        // toolbar has to be detached before it is added to the scroller, because a view that still
        // has a parent cannot be added again. The scroll bar is hidden, but the row still scrolls.
        HorizontalScrollView toolbarScroll = new HorizontalScrollView(this);
        toolbarScroll.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ((ViewGroup)toolbar.getParent()).addView(toolbarScroll);
        ((ViewGroup)toolbar.getParent()).removeView(toolbar);
        toolbarScroll.addView(toolbar);
        toolbarScroll.setHorizontalScrollBarEnabled(false);
    }

    private ToolbarClickListener tbarListener;

    public void enterCodeListMode(String codeColumn, String valueColumn) {
        this.currentMethod = this.codeListMethod;
        this.codeListKeyColumn = codeColumn;
        this.codeListValueColumn = valueColumn;
    }

    public void onDllTableRowClicked(int row, String code, String value) {

    }

    private void focusFirstEditText(ArrayList<ArrayList<View>> rowViews) {


        for (int row=0; row < rowViews.size(); row++) {
            for (int col=0; col < rowViews.get(row).size(); col++) {
                // getClass() equality matches DllEditText exactly, so instances of any subclass
                // are passed over; the search runs row by row, left to right, and stops at the
                // first match, and if there is none, neither focus nor keyboard changes.
                if (rowViews.get(row).get(col).getClass() == DllEditText.class) {

                    rowViews.get(row).get(col).requestFocusFromTouch();
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
                    return;
                }
            }
        }
    }

    private LinearLayout.LayoutParams createButtonParams() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.2f);
    }

    private LinearLayout.LayoutParams createLayoutParams() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200, 0.2f);
        layoutParams.setMargins(20, 5, 20, 5);

        return layoutParams;
    }

    private View createButtonRow(LinearLayout.LayoutParams layoutParams, LinearLayout.LayoutParams buttonParams, Callable<Integer> onClick) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.HORIZONTAL);

        // create padding before first button
        View leftBar = new View(this);
        layout.addView(leftBar, layoutParams);

        // create buttons
        String [] buttons = this.buttonLabels.split(",");

        for (String buttonText : buttons) {
            Button button = new Button(this);
            button.setText(buttonText);
            button.setOnClickListener(createOnClickListener(button.getText().toString(), onClick));
            button.setBackgroundColor(getResources().getColor(R.color.w8_skyblue_light));
            button.setTextColor(getResources().getColor(R.color.white));
            layout.addView(button, buttonParams);
        }

        // create padding after last button
        View rightBar = new View(this);
        layout.addView(rightBar, layoutParams);

        return layout;
    }

    private View.OnClickListener createOnClickListener(String buttonText, Callable<Integer> onClick) {
        // Only labels containing "Prikaži" get a listener; every other button gets null and does
        // nothing when tapped.
        if (buttonText.contains("Prikaži")) {
            return createOnClickListenerForQuery(onClick);
        }
        else
            return null;
    }

    private View.OnClickListener createOnClickListenerForQuery(final Callable<Integer> onClick) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The keyboard is hidden before the callback runs; anything the callable throws is
                // caught and ignored, and its Integer result is discarded.
                hideKeyboard();
                try {
                    onClick.call();
                } catch (Throwable throwable) {

                }

            }
        };
    }
}
