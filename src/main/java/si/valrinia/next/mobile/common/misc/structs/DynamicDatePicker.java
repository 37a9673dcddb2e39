/*
 * Dialog fragment that lets the user pick a date for a given TextView and writes it back as text
 * in "d. M. yyyy" form. newInstance binds the TextView. onCreateDialog parses its text, or the
 * first of the current month when the text is empty, to seed the dialog. onDateSet formats the
 * chosen date back into the same TextView.
 */
package si.valrinia.next.mobile.common.misc.structs;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.TextView;

import org.joda.time.DateTime;

import si.valrinia.next.mobile.android.common.view.FDatePicker;
import si.valrinia.next.mobile.common.conversion.GConv;

public class DynamicDatePicker extends FDatePicker{

    private TextView datePicker;

    /**
     * Build the fragment through this method, because the constructor alone leaves datePicker null
     * and onCreateDialog would then fail.
     */
    public static DynamicDatePicker newInstance(TextView datePicker){
        DynamicDatePicker fragment = new DynamicDatePicker();
        fragment.datePicker = datePicker;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState){
        String str = datePicker.getText().toString().equals("") ? firstDayOfMonth() : datePicker.getText().toString();
        DateTime dt = GConv.dtStrToDt(str,"d. M. yyyy");

        // DatePickerDialog counts months from 0 while Joda counts from 1, so March (3) is passed
        // as 2.
        return new DatePickerDialog(getActivity(),this, dt.getYear(), dt.getMonthOfYear() - 1, dt.getDayOfMonth());
    }

    private String firstDayOfMonth(){
        return GConv.dtToDtStr(DateTime.now().withTimeAtStartOfDay().withDayOfMonth(1),"d. M. yyyy");
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth){
        // The month is shifted back up by one, so the dialog's 2 becomes Joda's 3, and the time is
        // set to midnight.
        DateTime dt = new DateTime(year, monthOfYear + 1, dayOfMonth, 0, 0);
        datePicker.setText(GConv.dtToDtStr(dt, "d. M. yyyy"));
    }
}
