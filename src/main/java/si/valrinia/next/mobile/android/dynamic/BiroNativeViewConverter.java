/*
 * Converts between the parameter description, held as groups of DllView entries, and native
 * Android views in both directions. toNativeView flattens every group into rows of a label plus an
 * input view, picking the input class from each entry's type string and handing it the change
 * listener. The static toDllView walks a built GuiWindow down to each input and copies its value
 * into every DllView with the same code, changing the list it was given and returning it.
 */
package si.valrinia.next.mobile.android.dynamic;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import si.valrinia.next.mobile.R;
import si.valrinia.next.mobile.android.dynamic.cumulatives.OnParameterFillListener;
import si.valrinia.next.mobile.android.dynamic.views.DllCheckBox;
import si.valrinia.next.mobile.android.dynamic.views.DllColorPicker;
import si.valrinia.next.mobile.android.dynamic.views.DllDatePicker;
import si.valrinia.next.mobile.android.dynamic.views.DllEditText;
import si.valrinia.next.mobile.android.dynamic.views.DllEditTextDouble;
import si.valrinia.next.mobile.android.dynamic.views.DllEditTextInteger;
import si.valrinia.next.mobile.android.dynamic.views.DllHourPicker;
import si.valrinia.next.mobile.android.dynamic.views.DllRadioButton;
import si.valrinia.next.mobile.android.dynamic.views.DllSpinner;
import si.valrinia.next.mobile.android.dynamic.views.DllViewInterface;
import si.valrinia.next.mobile.android.dynamic.views.GuiWindow;
import si.valrinia.next.mobile.android.dynamic.views.toolbar.DllToolbarButton;
import si.valrinia.next.mobile.common.misc.structs.DllResponse;
import si.valrinia.next.mobile.common.misc.structs.DllView;
import si.valrinia.next.mobile.common.misc.structs.ValueType;

public class BiroNativeViewConverter {

    private Activity activity;
    private OnParameterFillListener onViewChanged;


    public BiroNativeViewConverter(Activity activity, OnParameterFillListener onViewChanged) {
        this.activity = activity;
        this.onViewChanged = onViewChanged;
    }

    public ArrayList<ArrayList<View>> toNativeView(ArrayList<DllResponse.Group> dllView) {

        ArrayList<ArrayList<View>> outerList = new ArrayList<ArrayList<View>>();

        // loop groups
        for (DllResponse.Group dllGroup : dllView) {
            // loop rows
            for (DllView source : dllGroup.getViews()) {
                // Each entry is stamped with its group's label before its row is built, so the
                // source objects are modified.
                source.setGroup(dllGroup.getLabel());
                ArrayList<View> innerList = createNativeRow(source);

                // Group boundaries are not kept: two groups of two entries each give four rows, in
                // group order.
                outerList.add(innerList);
            }
        }

        return outerList;
    }

    public static ArrayList<DllResponse.Group> toDllView(GuiWindow guiWindow, ArrayList<DllResponse.Group> rootDllView) {


        // The casts assume the layout the GUI creator builds: child 0 of guiWindow is a vertical
        // LinearLayout, each of its children holds the row list at index 1, and each row keeps its
        // input at index 3; any other shape throws.
        LinearLayout verticalViewGroup = (LinearLayout)guiWindow.getChildAt(0);
        // use dll view to fill
        
        
        ArrayList<ValueType> returnValueTypes = new ArrayList<>();
        // dllView starts as the same list as rootDllView, and each refresh returns that list
        // again, so the result is the caller's list updated in place.
        ArrayList<DllResponse.Group> dllView = rootDllView;

        for(int i = 0; i < verticalViewGroup.getChildCount(); i++) {
            
            LinearLayout horizontalLabelAndValues = (LinearLayout) verticalViewGroup.getChildAt(i);
            LinearLayout labelAndValues = (LinearLayout) horizontalLabelAndValues.getChildAt(1);



            for(int j = 0; j < labelAndValues.getChildCount(); j++) {

                
                LinearLayout rowLayout = (LinearLayout) labelAndValues.getChildAt(j);
                DllViewInterface  view;

                // the value view may be wrapped in its own layout
                if (rowLayout.getChildAt(3) instanceof LinearLayout){
                    LinearLayout wrapper = (LinearLayout) rowLayout.getChildAt(3);
                    view=(DllViewInterface) wrapper.getChildAt(0);
                       dllView = refreshDllViewFromNativeView(dllView, view);


                }else {
                    view = (DllViewInterface) rowLayout.getChildAt(3);

                    dllView = refreshDllViewFromNativeView(dllView, view);

                }

                returnValueTypes.add(extractCodeValueTypeFromDynamicView(view));
            }
        }

        return dllView;
    }

    private static ValueType extractCodeValueTypeFromDynamicView(DllViewInterface view) {
        return new ValueType(view.getType(), view.getValue(), view.getCode());
    }

    /**
     * iterate through the rootDllView, find the view with the same code, and set its value
     */
    private static ArrayList<DllResponse.Group> refreshDllViewFromNativeView(ArrayList<DllResponse.Group> rootDllView, DllViewInterface source) {

        // Every entry in every group whose code matches is updated, not just the first; a DllView
        // entry with a null code throws NullPointerException.
        for (DllResponse.Group dllGroup : rootDllView) {
            for (DllView dllView : dllGroup.getViews()) {
                // pick the view to replace
                if (dllView.getCode().equals(source.getCode())) {
                    dllView.setValue(source.getValue());
                }
            }
        }

        return rootDllView;
    }

    /** Creates view for single linear layout based on dll field */
    private ArrayList<View> createNativeRow(DllView source) {
        // initialize
        ArrayList<View> innerList = new ArrayList<>();

        // create views
        View tvlabel = createLabel(source);
        View sourceDllViewPicker = createNativeView(source);

        // insert views
        innerList.add(tvlabel);
        // Label first, input second; the input is null for an unknown type, so code that walks the
        // row must allow for it.
        innerList.add(sourceDllViewPicker);

        return innerList;
    }
    
    private View createLabel(DllView source) {
        TextView label = new TextView(activity);
        label.setText(source.getLabel());
        label.setTextColor(activity.getResources().getColor(R.color.w8_skyblue_light));
        label.setGravity(Gravity.CENTER_VERTICAL);

        return label;
    }

    private View createNativeView(DllView source) {

        // The type string is matched exactly and case-sensitively: "Select" yields a DllSpinner,
        // while "select" falls to default and returns null.
        switch (source.getType()) {
            case "Input":
                return new DllEditText(activity, source, onViewChanged);
            case "DoubleInput":
                return new DllEditTextDouble(activity, source, onViewChanged);
            case "IntegerInput":
                return new DllEditTextInteger(activity, source, onViewChanged);
            case "DatePicker":
                return new DllDatePicker(activity, source, onViewChanged);
            case "CheckBox":
                // Only true, bare or in double quotes, checks the box; any other text leaves it as
                // the constructor set it, and a null value throws.
                String value=source.getValue();
                DllCheckBox chk=new DllCheckBox(activity, source, onViewChanged);

                if(value.equals("true")||value.equals("\"true\""))
                    chk.setChecked(true);
                return chk;
            case "ColorPicker":
                return new DllColorPicker(activity, source, onViewChanged);
            case "Select":
                return new DllSpinner(activity, source, onViewChanged);
            case "RadioButton":
                return new DllRadioButton(activity, source, onViewChanged);
            case "HourPicker":
                return new DllHourPicker(activity, source, onViewChanged);

            // Search and Action both become toolbar buttons built without the change listener.
            case "Search":
                return new DllToolbarButton(activity, source);
            case "Action":
                return new DllToolbarButton(activity, source);
            default:
                return null;

        }
    }
}
