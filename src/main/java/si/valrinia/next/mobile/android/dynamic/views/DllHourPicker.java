/*
 * Text view holding an hour of the day as two digits, set through a 24-hour TimePickerDialog
 * opened on tap. The constructor copies the DllView description into fields, shows its value as
 * given, and tags the view with its type under widget_type. It then attaches a DynamicTextWatcher
 * that forwards the code and event flag to the OnParameterFillListener. getValue returns the text
 * unchanged, and setValue does nothing.
 */
package si.valrinia.next.mobile.android.dynamic.views;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.TimePicker;

import java.util.Calendar;

import si.valrinia.next.mobile.R;
import si.valrinia.next.mobile.android.dynamic.cumulatives.OnParameterFillListener;
import si.valrinia.next.mobile.common.misc.listeners.DynamicTextWatcher;
import si.valrinia.next.mobile.common.misc.structs.DllView;
import si.valrinia.next.mobile.common.misc.structs.DynamicTextView;

public class DllHourPicker extends DynamicTextView implements DllViewInterface {

    private String code;
    private String group;
    private String type;
    private String label;
    private boolean hasButton;
    private boolean hasEvent;
    private String codeListKeyColumn;
    private Activity activity;
    /**
     * Read by setStyling for the text alignment, together with activity, so both are set before
     * setStyling runs.
     */
    private DllView dllView;
    /**
     * Given to the text watcher only; this class never calls it directly.
     */
    OnParameterFillListener onHourChanged;

    public DllHourPicker(Activity activity, DllView dllView, OnParameterFillListener onHourChanged){
        super(activity);
        this.activity = activity;
        this.onHourChanged = onHourChanged;
        this.setCode(dllView.getCode());
        this.setText(dllView.getValue());
        this.setGroup(dllView.getGroup());
        this.setHasButton(dllView.getHasButton());
        this.setHasEvent(dllView.getHasEvent());
        this.setCodeListKeyColumn(dllView.getCodeListKeyColumn());
        addTimePickerOnClickListenerToTextView(this);
        // Disabled views ignore clicks, so a read-only description keeps the dialog from opening.
        if(dllView.getReadOnly()) this.setEnabled(false);
        this.setBackgroundResource(R.color.transparent);
        // The view does not take focus; its text is changed through the click handler's dialog.
        this.setFocusable(false);
        this.setType(dllView.getType());
        this.setLabel(dllView.getLabel());
        this.setDllView(dllView);
        this.setStyling();

        // Added after setText, so the starting value does not reach the watcher; the dialog's
        // later setText passes through it.
        DynamicTextWatcher dtw = new DynamicTextWatcher(activity, onHourChanged, this.getCode(), hasEvent);
        this.setDynamicTextWatcher(dtw);
        this.addTextChangedListener(dtw);
        // The tag key is a string resource id, and the stored value is the description's type.
        this.setTag(R.string.widget_type, dllView.getType());
    }

    private void addTimePickerOnClickListenerToTextView(final DynamicTextView textView) {
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog opens at the device's current hour and minute rather than at the
                // shown value.
                final Calendar c = Calendar.getInstance();
                int hour = c.get(Calendar.HOUR_OF_DAY);
                int minute = c.get(Calendar.MINUTE);

                TimePickerDialog mTimePicker = new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        // Only the hour is kept, zero-padded, so picking 9:45 writes "09" and the
                        // minute is discarded.
                        textView.setText(String.format("%02d", selectedHour));
                    }
                }, hour, minute, true);//24 hour time
                mTimePicker.setTitle(R.string.select_time);
                mTimePicker.show();
            }
        });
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

    /**
     * Incoming values are ignored; the text is set in the constructor and by the dialog.
     */
    @Override
    public void setValue(String value) {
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
     * Takes the part before the first ':' and pads a single digit, so "7:30" becomes "07" and "14"
     * stays "14"; empty text yields "".
     */
    public String getTextInVisualFormat() {
        String text = this.getText().toString();
        String[] parts = text.split(":");
        text = parts[0];
        if (text.length() == 1) text = "0" + text;

        return text;
    }

    /**
     * Returns the shown text as is, for example "09".
     */
    private String getTextInDllFormat() {
        return this.getText().toString();
    }

    public void setDllView(DllView dllView) {
        this.dllView = dllView;
    }

}
