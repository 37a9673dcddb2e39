/*
 * Edits an integer held as text in a TextView through a NumberPickerDialog: newInstance binds the
 * TextView and a title resource, onCreateDialog seeds the dialog from the current text, and
 * onNumberSet writes the chosen number back as its decimal string.
 */
package si.valrinia.next.mobile.android.common.view;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.TextView;

public class FNumberPicker extends DialogFragment implements NumberPickerDialog.OnNumberSetListener
{
    /* Fields */
    private TextView numberPicker;
    private int title;

    /* Methods */
    /** Creates new instance */
    public static FNumberPicker newInstance(TextView textView, int title)
    {
        FNumberPicker dialog = new FNumberPicker();
        dialog.numberPicker = textView;
        dialog.title = title;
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
     * Integer.parseInt throws NumberFormatException if the TextView is empty or not a plain
     * integer, so the bound text must already hold a number; the constants 5 and 50 are passed to
     * the dialog unchanged.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // initialize
        int currentValue = Integer.parseInt(this.numberPicker.getText().toString());
        // generate dialog
        return new NumberPickerDialog(getActivity(), this, currentValue, 5, 50, this.title);
    }

    @Override
    public void onNumberSet(int number)
    {
        this.numberPicker.setText(String.valueOf(number));
    }
}
