/*
 * Text view that shows a date as "day. month. year" while reporting it as "year-month-day", and
 * opens a DynamicDatePicker dialog bound to itself when tapped. The constructor copies the DllView
 * description into fields and converts the starting text to the visual form. It then attaches a
 * DynamicTextWatcher that passes the code and event flag to the OnParameterFillListener. getValue
 * converts the shown text back through getTextInDllFormat, and setValue does nothing.
 */
package si.valrinia.next.mobile.android.dynamic.views;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import si.valrinia.next.mobile.R;
import si.valrinia.next.mobile.android.dynamic.cumulatives.OnParameterFillListener;
import si.valrinia.next.mobile.common.misc.listeners.DynamicTextWatcher;
import si.valrinia.next.mobile.common.misc.structs.DllView;
import si.valrinia.next.mobile.common.misc.structs.DynamicDatePicker;
import si.valrinia.next.mobile.common.misc.structs.DynamicTextView;

public class DllDatePicker extends DynamicTextView implements DllViewInterface{

    private String code;
    private String group;
    private String type;
    private String label;
    private boolean hasButton;
    private boolean hasEvent;
    /**
     * Needed by setStyling for the text alignment, so setDllView must run before setStyling.
     */
    private DllView dllView;
    private String codeListKeyColumn;
    Activity activity;

    public DllDatePicker(Activity activity, DllView dllView, OnParameterFillListener onViewChange) {
        super(activity);
        this.activity = activity;
        this.setCode(dllView.getCode());
        this.setGroup(dllView.getGroup());
        this.setHasButton(dllView.getHasButton());
        this.setHasEvent(dllView.getHasEvent());
        addDatePickerOnClickListenerToEdittext(this, activity);
        // Disabled views ignore clicks, so a read-only description also keeps the picker from
        // opening.
        if (dllView.getReadOnly()) {
            this.setEnabled(false);
        }
        this.setBackgroundResource(R.color.transparent);
        this.setFocusable(false);
        this.setType(dllView.getType());
        this.setLabel(dllView.getLabel());

        // Text containing a dash is taken as already in stored form and converted for display;
        // otherwise the description's value is shown, converted the same way when it contains a
        // dash.
        if(textInDllFormat(this.getText().toString()))
            this.setText(getTextInVisualFormat(this.getText().toString()));
        else
            this.setText(reformatDate(dllView.getValue()));
        this.setDllView(dllView);
        this.setStyling();

        // The watcher is added only after the initial text is set, so filling in the starting date
        // does not reach it.
        DynamicTextWatcher dtw = new DynamicTextWatcher(activity, onViewChange, this.getCode(), this.getHasEvent());
        this.setDynamicTextWatcher(dtw);
        this.addTextChangedListener(dtw);


    }

    private String reformatDate(String date) {
        if(textInDllFormat(date))
            return getTextInVisualFormat(date);
        return date;
    }

    private void addDatePickerOnClickListenerToEdittext(final DynamicTextView editText, final Activity activity) {
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog receives this view itself and is shown under the fixed fragment tag
                // "datepicker".
                DynamicDatePicker dialogFragment = DynamicDatePicker.newInstance(editText);
                dialogFragment.show(activity.getFragmentManager(), "datepicker");
            }
        });
    }

    /**
     * Any single '-' anywhere marks the text as stored form; an empty string or "17. 11. 1999"
     * returns false.
     */
    private boolean textInDllFormat(String dateText) {
        int length = dateText.length();
        for (int i = 0; i < length; i++) {
            String substr = dateText.substring(i, i + 1);
            if (substr.equals("-")) {
                return true;
            }
        }
        return false;
    }

    private String addSpaceToDateAfterEachDot(String date) {
        return date.replace(".", ". ");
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
    public void setCodeListKeyCode(String codeListKeyCode) {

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
    public String getCodeListValueColumn() {
        return null;
    }

    @Override
    public void setCodeListValueColumn(String codeListValueColumn) {

    }

    @Override
    public String getValue() {
        return getTextInDllFormat();
    }

    @Override
    public void setValue(String value) {
        // Incoming values are ignored; the shown date is set in the constructor and by the picker
        // dialog.
        return;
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

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public void setStyling() {
        this.setTextAlignment(dllView.getTextAlignment());
        this.setTextColor(activity.getResources().getColor(R.color.black));
        this.setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * Splits on '-' and drops one leading zero from month and day, so "2020-03-05" becomes "5. 3.
     * 2020". Fewer than three parts throws ArrayIndexOutOfBoundsException, and text without a dash
     * is returned unchanged.
     */
    public String getTextInVisualFormat(String text) {
        if(textInDllFormat(text)) {
            if (text.equals("")) return "";

            String[] items = text.split("-"); //1999-11-17

            String year = items[0]; //1999
            String month = items[1]; //11
            if (month.startsWith("0"))
                month = month.substring(1);
            String day = items[2]; //17
            if (day.startsWith("0")) day = day.substring(1);
            return day + ". " + month + ". " + year; //17. 11. 1999
        }
        return text;
    }

    /**
     * Reverses the visual form: "5. 3. 2020" loses its dots to become "5 3 2020", is split on
     * spaces, and has day and month padded to two digits, giving "2020-03-05". Empty text gives
     * "", and text without three space-separated parts throws.
     */
    private String getTextInDllFormat() {
        String dateString = this.getText().toString();

        if (dateString.equals("")) return "";

        dateString = dateString.replace(".", "");
        String[] parts = dateString.split(" ");
        String month = parts[1];
        if (month.length() != 2) month = "0" + month;
        String day = parts[0];
        if (day.length() != 2) day = "0" + day;
        return parts[2] + "-" + month + "-" + day;
    }

    public void setDllView(DllView dllView) {
        this.dllView = dllView;
    }
}
