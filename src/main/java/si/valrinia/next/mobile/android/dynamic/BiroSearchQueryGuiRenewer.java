/*
 * Refreshes an already built dynamic form after the user changes one parameter.
 * fetchNewGuiFromDllBasedOnViewChange sends every current value to the server on a worker thread.
 * On the UI thread it then converts the returned parameters into fresh widgets and hands them to
 * updateGui. updateGui does not rebuild the form. For each fresh widget it finds the shown widget
 * with the same code and copies text, checked state, typeface and enabled state onto it, or swaps
 * a spinner. The lookup relies on the layout from BiroSearchQueryGuiCreator: group holder child 1,
 * row child 3, widget holder child 0.
 */
package si.valrinia.next.mobile.android.dynamic;

import android.os.Build;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import java.io.IOException;
import java.util.ArrayList;

import si.valrinia.next.mobile.android.api.DllMiscApi;
import si.valrinia.next.mobile.android.dynamic.cumulatives.OnParameterFillListener;
import si.valrinia.next.mobile.android.dynamic.views.DllDatePicker;
import si.valrinia.next.mobile.android.dynamic.views.DllHourPicker;
import si.valrinia.next.mobile.android.dynamic.views.DllSpinner;
import si.valrinia.next.mobile.android.dynamic.views.DllViewInterface;
import si.valrinia.next.mobile.android.dynamic.views.toolbar.DllToolbarButton;
import si.valrinia.next.mobile.common.errorhandling.ServerDemandsAppRestartException;
import si.valrinia.next.mobile.common.errorhandling.ServerErrorException;
import si.valrinia.next.mobile.common.errorhandling.UnauthorizedException;
import si.valrinia.next.mobile.common.misc.listeners.DynamicTextWatcher;
import si.valrinia.next.mobile.common.misc.structs.DllMethod;
import si.valrinia.next.mobile.common.misc.structs.DllRequest;
import si.valrinia.next.mobile.common.misc.structs.DllResponse;
import si.valrinia.next.mobile.common.misc.structs.DynamicContext;
import si.valrinia.next.mobile.common.misc.structs.ValueType;

public class BiroSearchQueryGuiRenewer {

    /**
     * The request runs on a new thread because DllMiscApi.getData blocks until the server answers.
     * The converter built below calls this method again from its fill listener, so each filled
     * parameter starts another round trip. The four caught exception types are only printed, and
     * the form stays as it was.
     */
    public static void fetchNewGuiFromDllBasedOnViewChange(final DynamicContext dynamicContext, final DllMethod guiMethodParam, final String codeOfSelected) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    final String functionalityName = dynamicContext.functionalityName;
                    final String guiMethodRequested = "Parameters";
                    final DllMethod dllMethod;
                    // Snapshots the values currently shown in the window before the request.
                    final ArrayList<ValueType> dllViews = DynamicGuiManager.collect(dynamicContext.aBiroGenericFunctionality.guiWindow);
                    final ArrayList<ValueType> modifiedDllViews = new ArrayList<>();

                    // With no method given, a default one is built for "Parameters" with
                    // "Cumulative".
                    if (guiMethodParam == null) {
                        dllMethod = new DllMethod(functionalityName, dynamicContext.aBiroGenericFunctionality.guiMethod, guiMethodRequested, "Cumulative");
                    }
                    else {
                        dllMethod = guiMethodParam;
                    }

                    ValueType viewToAppendLast = null;

                    // Moves the view whose code matches codeOfSelected to the end of the list
                    // sent; the others keep their order.
                    for (ValueType dllView : dllViews) {
                        if(dllView.getCode().equals(codeOfSelected)) {
                            viewToAppendLast = dllView;
                        }
                        else {
                            modifiedDllViews.add(dllView);
                        }
                    }

                    modifiedDllViews.add(viewToAppendLast);

                    final DllRequest dllRequest = new DllRequest(dllMethod, modifiedDllViews);

                    final DllResponse dllResponse = DllMiscApi.getData(dllRequest);

                    dynamicContext.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Below KitKat the response is dropped and the form is left unchanged.
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                // The new parameter definitions are stored on the functionality
                                // before being converted.
                                dynamicContext.aBiroGenericFunctionality.dllViews = dllResponse.getParameters();
                                BiroNativeViewConverter biroNativeViewConverter = new BiroNativeViewConverter(dynamicContext.activity, new OnParameterFillListener() {
                                    @Override
                                    public void onParameterFilled(String currentlySelectedCode) {
                                        fetchNewGuiFromDllBasedOnViewChange(dynamicContext, null, currentlySelectedCode);
                                    }
                                });
                                ArrayList<ArrayList<View>> nativeViews = biroNativeViewConverter.toNativeView(dynamicContext.aBiroGenericFunctionality.dllViews);
                                updateGui(nativeViews, dynamicContext);

                            }
                        }
                    });
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
                catch (ServerDemandsAppRestartException e) {
                    e.printStackTrace();
                }
                catch (ServerErrorException e) {
                    e.printStackTrace();
                }
                catch (UnauthorizedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Toolbar buttons are skipped, since they are not part of the form rows. The shown widget's
     * parent is its widget holder, and its index there is what renewSpinner replaces.
     */
    public static void updateGui(ArrayList<ArrayList<View>> nativeViews, DynamicContext dynamicContext) {

        for (int i = 0; i < nativeViews.size(); i++) {

            if (!(nativeViews.get(i).get(1) instanceof DllToolbarButton)) {

                final String code = ((DllViewInterface) nativeViews.get(i).get(1)).getCode();

                final View viewModified = getWidgetFromGuiWindowByCode(code, dynamicContext.aBiroGenericFunctionality.guiWindow);
                LinearLayout row = (LinearLayout) viewModified.getParent();
                int index = row.indexOfChild(viewModified);

                final View viewNew = nativeViews.get(i).get(1);

                // The first matching branch wins, and the pickers are tested before the EditText
                // case. A pair of differing types gets no value renewal, only the enabled-state
                // sync below.
                if (viewModified instanceof DllDatePicker && viewNew instanceof DllDatePicker) {

                    renewDllDatePicker(viewModified, viewNew);
                }
                else if (viewModified instanceof DllHourPicker && viewNew instanceof DllHourPicker) {

                    renewDllHourPicker(viewModified, viewNew);
                }
                else if (viewModified instanceof EditText && viewNew instanceof EditText) {

                    renewEditText(viewModified, viewNew);
                }
                else if (viewModified instanceof CheckBox && viewNew instanceof CheckBox) {

                    renewCheckBox(viewModified, viewNew);
                }
                else if (viewModified instanceof Spinner && viewNew instanceof Spinner) {

                    renewSpinner((DllSpinner) viewModified, (DllSpinner) viewNew, row, index);
                }

                // Runs for every non-toolbar pair, whether or not a type branch matched.
                handleEnabled(viewModified, viewNew);
            }
        }
    }

    private static void renewDllDatePicker(View viewModified, View viewNew) {

        final DllDatePicker dllDatePickerModified = (DllDatePicker) viewModified;
        // The watcher is switched off around setText so it ignores this programmatic change, then
        // switched back on.
        DynamicTextWatcher dynamicTextWatcher = (DynamicTextWatcher) dllDatePickerModified.getDynamicTextWatcher();
        dynamicTextWatcher.setEnabled(false);
        DllDatePicker dllDatePickerNew = (DllDatePicker) viewNew;
        // The new picker's raw text is converted to display format before being shown.
        dllDatePickerModified.setText(dllDatePickerNew.getTextInVisualFormat(dllDatePickerNew.getText().toString()));
        dynamicTextWatcher.setEnabled(true);

    }

    private static void renewDllHourPicker(View viewModified, View viewNew) {

        DllHourPicker dllHourPickerModified = (DllHourPicker) viewModified;
        DynamicTextWatcher dynamicTextWatcher = (DynamicTextWatcher) dllHourPickerModified.getDynamicTextWatcher();
        dynamicTextWatcher.setEnabled(false);
        dllHourPickerModified.setText(((DllHourPicker) viewNew).getTextInVisualFormat());
        dynamicTextWatcher.setEnabled(true);

    }

    private static void renewEditText(View viewModified, View viewNew) {

        EditText editTextModified = (EditText) viewModified;
        EditText editTextNew = (EditText) viewNew;
        // Text and typeface are copied here without any watcher being switched off, unlike the
        // picker cases.
        editTextModified.setText(editTextNew.getText());
        editTextModified.setTypeface(editTextNew.getTypeface());
    }

    private static void renewCheckBox(View viewModified, View viewNew) {

        CheckBox checkBoxModified = (CheckBox) viewModified;
        CheckBox checkBoxNew = (CheckBox) viewNew;
        checkBoxModified.setChecked(checkBoxNew.isChecked());
        checkBoxModified.setTypeface(checkBoxNew.getTypeface());
    }

    private static void renewSpinner(DllSpinner viewModified, DllSpinner viewNew, LinearLayout parent, int index) {

        // REPLACE SPINNER ONLY IF ITS VALUE OR ENTRIES DIFFER
        if(!spinnerAdaptersHoldSameItems(viewModified, viewNew)) {
            // The new spinner takes the old one's layout params and slot, so the row keeps its
            // weights. The old spinner instance leaves the view tree.
            parent.removeViewAt(index);
            viewNew.setLayoutParams(viewModified.getLayoutParams());
            parent.addView(viewNew, index);
        }
    }

    /**
     * A disabled widget is dimmed to alpha 0.25, and a disabled radio button also loses its
     * listener so it cannot change its island. On enable, the radio listener is rebuilt from the
     * current rows; the three getParent calls lead from the widget to its holder, its row and then
     * the group's rows holder.
     */
    private static void handleEnabled(View viewModified, View viewNew) {

        if(!viewNew.isEnabled()) {
            viewModified.setEnabled(false);
            viewModified.setAlpha(0.25f);
            if(viewModified instanceof RadioButton) {
                viewModified.setOnClickListener(null);
            }
        }
        else {
            viewModified.setEnabled(true);
            viewModified.setAlpha(1.0f);
            if(viewModified instanceof RadioButton) {
                viewModified.setOnClickListener(BiroSearchQueryGuiCreator.createRadioButtonOnClickListenerFindIsland((RadioButton) viewModified,
                        (LinearLayout) viewModified.getParent().getParent().getParent()));
            }
        }
    }

    /**
     * Tries the window's first child as the groups layout. If that child is a ScrollView, the cast
     * throws and the layout inside the scroll view is used instead. Returns the first widget whose
     * code matches, or null.
     */
    private static View getWidgetFromGuiWindowByCode(String code, LinearLayout guiWindow) {

        LinearLayout guiWindowLayout;

        try {
            guiWindowLayout = (LinearLayout) guiWindow.getChildAt(0);
        }
        catch (Throwable e) {
            ScrollView scrollView = (ScrollView) guiWindow.getChildAt(0);
            guiWindowLayout = (LinearLayout) scrollView.getChildAt(0);
        }

        LinearLayout layout;
        LinearLayout row;
        DllViewInterface dllView = null;

        for (int i = 0; i < guiWindowLayout.getChildCount(); i++) {

            // Child 0 of each group holder is the header, so child 1, the rows holder, is read.
            layout = (LinearLayout) guiWindowLayout.getChildAt(i);
            layout = (LinearLayout) layout.getChildAt(1);

            for (int j = 0; j < layout.getChildCount(); j++) {

                row = (LinearLayout) layout.getChildAt(j);
                row = (LinearLayout) row.getChildAt(3);
                dllView = (DllViewInterface)row.getChildAt(0);

                if (dllView.getCode().equals(code)) {
                    return (View)dllView;
                }
            }
        }

        return null;
    }

    /**
     * Equal only when the selected values match and both adapters hold equal items in the same
     * order; [a, b] against [b, a] counts as different.
     */
    private static boolean spinnerAdaptersHoldSameItems(DllSpinner sA, DllSpinner sB) {

        if(!sA.getValue().equals(sB.getValue())) {
            return false;
        }

        SpinnerAdapter adapterA = sA.getAdapter();
        SpinnerAdapter adapterB = sB.getAdapter();

        int count = adapterA.getCount();

        if(count != adapterB.getCount()) {
            return false;
        }

        for (int i = 0; i < count; i++) {
            Object sAItem = adapterA.getItem(i);
            Object sBItem = adapterB.getItem(i);

            if(!sAItem.equals(sBItem)) {
                return false;
            }
        }

        return true;
    }
}
