/*
 * Edits a date held as text in a TextView: newInstance binds the TextView, onCreateDialog parses
 * its "d. M. yyyy" text to seed a DatePickerDialog, and onDateSet writes the picked date back in
 * that same pattern.
 */
package si.valrinia.next.mobile.android.common.view;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.TextView;

import org.joda.time.DateTime;

import si.valrinia.next.mobile.common.conversion.GConv;

public class FDatePicker extends DialogFragment implements DatePickerDialog.OnDateSetListener
{
    /* Fields */
    private TextView datePicker;

    /* Methods */
    /** Creates new instance */
    public static FDatePicker newInstance(TextView textView)
    {
        FDatePicker dialog = new FDatePicker();
        dialog.datePicker = textView;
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
            // With showsDialog off, the framework does not call onCreateDialog, which would read
            // the unset TextView field.
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // initialize
        String dateFormat = "d. M. yyyy";
        String defaultDate = GConv.dtToDtStr(DateTime.now().withTimeAtStartOfDay().withDayOfMonth(1), dateFormat);
        // An empty TextView falls back to the first day of the current month, so the picker opens
        // there.
        String input = (!this.datePicker.getText().toString().equals("")) ? this.datePicker.getText().toString() : defaultDate;
        DateTime date = GConv.dtStrToDt(input, dateFormat);
        // generate dialog
        return new DatePickerDialog(getActivity(), this, date.getYear(), date.getMonthOfYear() - 1, date.getDayOfMonth());
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day)
    {
        // parse data
        DateTime input = new DateTime(year, month + 1, day, 0,0);
        // DatePickerDialog months run 0 to 11 while DateTime months run 1 to 12, hence month + 1
        // here and getMonthOfYear() - 1 when opening; day 5 with month index 2 is written as "5.
        // 3." followed by the year.
        this.datePicker.setText(GConv.dtToDtStr(input, "d. M. yyyy"));
    }
}
