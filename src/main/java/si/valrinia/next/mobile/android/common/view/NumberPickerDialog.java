/*
 * An AlertDialog whose content is a NumberPicker. Only the positive button is wired to onClick, so
 * only OK reaches the listener; Cancel just dismisses.
 */
package si.valrinia.next.mobile.android.common.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.NumberPicker;

import si.valrinia.next.mobile.R;

/**
 * Dialog with a number picker from min to max, opened on the current value; OK hands the picked
 * number to the listener, Cancel leaves it.
 */
public class NumberPickerDialog extends AlertDialog implements DialogInterface.OnClickListener
{
    public interface OnNumberSetListener
    {
        void onNumberSet(int number);
    }

    /* Fields */
    private final OnNumberSetListener listener;
    private final NumberPicker numberPicker;

    public NumberPickerDialog(Context context, OnNumberSetListener listener, int current, int min, int max, int title)
    {
        super(context);
        this.listener = listener;
        // The picker is bounded by min and max. The caller must pass a current value within that
        // range.
        numberPicker = new NumberPicker(context);
        numberPicker.setMinValue(min);
        numberPicker.setMaxValue(max);
        numberPicker.setValue(current);
        setTitle(title);
        setView(numberPicker);
        setButton(BUTTON_POSITIVE, context.getString(R.string.ok), this);
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), (OnClickListener) null);
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Clearing focus makes the picker take up a number typed into its text field before
        // getValue reads it.
        numberPicker.clearFocus();
        listener.onNumberSet(numberPicker.getValue());
    }
}
