/*
 * Presents a dynamic form field from a DllView as a drop-down list whose entries are the
 * descriptor's data set. The constructor copies the descriptor's metadata into fields, builds the
 * adapter, preselects the entry equal to the trimmed descriptor value, and stores the descriptor
 * for styling. A touch listener raises the touched flag and the item-selected listener clears it.
 * As a result, the OnParameterFillListener receives the field's code only for a selection that
 * follows a touch while the event flag is set. The current value is read back as the text of the
 * selected item.
 */
package si.valrinia.next.mobile.android.dynamic.views;

import android.app.Activity;
import android.support.v7.widget.AppCompatSpinner;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SpinnerAdapter;

import si.valrinia.next.mobile.android.common.view.CArrayAdapter;
import si.valrinia.next.mobile.android.dynamic.cumulatives.OnParameterFillListener;
import si.valrinia.next.mobile.common.misc.listeners.SpinnerInteractionListener;
import si.valrinia.next.mobile.common.misc.structs.DllView;

public class DllSpinner extends AppCompatSpinner implements DllViewInterface {
    private String code;
    private String type;
    private String label;
    private String group;
    private String codeListKeyColumn;
    private boolean hasButton;
    private boolean hasEvent;
    private DllView dllView;
    OnParameterFillListener onSpinnerChanged;

    /**
     * Set on any touch and cleared once a selection is reported or nothing is selected. It
     * separates user choices from selections made in code, such as the one in the constructor.
     */
    private boolean touched = false;

    public DllSpinner(Activity activity, DllView dllView, OnParameterFillListener onSpinnerChanged) {
        super(activity);

        setCode(dllView.getCode());
        setGroup(dllView.getGroup());
        setHasButton(dllView.getHasButton());
        setHasEvent(dllView.getHasEvent());
        handleReadOnly(dllView.getReadOnly());
        setCodeListKeyColumn(dllView.getCodeListKeyColumn());
        setType(dllView.getType());
        setLabel(dllView.getLabel());
        setAdapter(createSpinnerAdapterFromStringArrayList(activity, dllView));

        if (getHasEvent()) {
            SpinnerInteractionListener spinnerInteractionListener = new SpinnerInteractionListener(activity, onSpinnerChanged, code);
            setOnTouchListener(spinnerInteractionListener);
            setOnItemSelectedListener(spinnerInteractionListener);
        }

        // Runs before the listeners below are attached. When no entry matches the value, -1 is
        // passed.
        setSelection(getIndexOfItemInDllViewDataSet(dllView));
        // The descriptor must be stored before setStyling, which reads its text alignment from
        // this field.
        setDllView(dllView);
        setStyling();

        setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Both the event flag and a prior touch are required. Clearing touched first means
                // a later selection made in code does not report until the user touches the
                // spinner again.
                if (hasEvent && touched) {
                    touched = false;
                    onSpinnerChanged.onParameterFilled(getCode());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                touched = false;
            }
        });

        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touched = true;
                // Returning false leaves the touch unconsumed, so the spinner still handles it and
                // opens its drop-down.
                return false;
            }
        });
    }

    /**
     * The spinner is also disabled, so it cannot open its list. Alpha is lowered only when the
     * field is read-only.
     */
    void handleReadOnly(boolean readOnly) {
        setFocusable(!readOnly);
        setClickable(!readOnly);
        setEnabled(!readOnly);
        if (readOnly) setAlpha(0.25f);
    }

    private SpinnerAdapter createSpinnerAdapterFromStringArrayList(Activity activity, DllView dllView) {
        return new CArrayAdapter<>(
                activity, android.R.layout.simple_spinner_dropdown_item, dllView.getDataSet()
        );
    }

    /**
     * Compares the trimmed descriptor value with each entry using equals and returns the position
     * of the first match via indexOf. For example, value " B " on data set [A, B, C] gives 1, and
     * no match gives -1.
     */
    private int getIndexOfItemInDllViewDataSet(DllView dllView) {
        for (Object data : dllView.getDataSet()) {
            if (dllView.getValue().trim().equals(data)) {
                return dllView.getDataSet().indexOf(data);
            }
        }
        return -1;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String getCodeListKeyCode() {
        return null;
    }

    @Override
    public String getCodeListValueColumn() {
        return null;
    }

    @Override
    public void setCodeListKeyCode(String codeListKeyCode) {
    }

    @Override
    public void setCodeListValueColumn(String codeListValueColumn) {
    }

    @Override
    public String getValue() {
        return getTextFromSpinner();
    }

    @Override
    public void setValue(String value) {
    }

    @Override
    public String getGroup() {
        return group;
    }

    @Override
    public void setGroup(String group) {
        this.group = group;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public void setType(String type) {
        this.type = type;
    }

    @Override
    public boolean getHasButton() {
        return hasButton;
    }

    @Override
    public void setHasButton(boolean hasButton) {
        this.hasButton = hasButton;
    }

    @Override
    public boolean getHasEvent() {
        return hasEvent;
    }

    @Override
    public void setHasEvent(boolean hasEvent) {
        this.hasEvent = hasEvent;
    }

    @Override
    public String getCodeListKeyColumn() {
        return codeListKeyColumn;
    }

    @Override
    public void setCodeListKeyColumn(String codeListKeyColumn) {
        this.codeListKeyColumn = codeListKeyColumn;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public void setStyling() {
        setTextAlignment(dllView.getTextAlignment());
    }

    private String getTextFromSpinner() {
        // With no child views yet, for example before layout, the value is the empty string.
        // Otherwise it is the selected item's toString.
        return getChildCount() > 0 ? getSelectedItem().toString() : "";
    }

    public void setDllView(DllView dllView) {
        this.dllView = dllView;
    }
}
