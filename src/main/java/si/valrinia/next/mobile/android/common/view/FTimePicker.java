/*
 * Edits a 24-hour time held as "HH:mm" text in a TextView: newInstance binds the TextView,
 * onCreateDialog parses its text to seed a TimePickerDialog in 24-hour mode, and onTimeSet formats
 * the chosen hour and minute back into the same pattern.
 */
package si.valrinia.next.mobile.android.common.view;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.TimePicker;

import org.joda.time.DateTime;

import si.valrinia.next.mobile.common.conversion.GConv;

public class FTimePicker extends DialogFragment implements TimePickerDialog.OnTimeSetListener
{
    /* Fields */
    private TextView timePicker;

    /* Methods */
    /** Creates new instance */
    public static FTimePicker newInstance(TextView textView)
    {
        FTimePicker dialog = new FTimePicker();
        dialog.timePicker = textView;
        return dialog;
    }

    /* Methods */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The system recreates the fragment without its field, so it closes instead of showing.
        if (savedInstanceState != null)
        {
            setShowsDialog(false);
            dismiss();
        }
    }

    /**
     * The TextView's text must parse with the "HH:mm" pattern; only the hour and minute of the
     * parsed value reach the dialog.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // initialize
        DateTime time = GConv.dtStrToDt(this.timePicker.getText().toString(), "HH:mm");
        // generate dialog
        return new TimePickerDialog(getActivity(), this, time.getHourOfDay(), time.getMinuteOfHour(), true);
    }

    @Override
    public void onTimeSet(TimePicker view, int hour, int minute)
    {
        // parse data
        DateTime time = new DateTime(0, 1, 1, hour, minute);
        // Only hour and minute are formatted, so picking 9 and 5 writes "09:05" whatever the date
        // fields used to build the DateTime.
        this.timePicker.setText(GConv.dtToDtStr(time, "HH:mm"));
    }
}
