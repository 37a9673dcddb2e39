/*
 * Forwards a spinner's item selection to the OnParameterFillListener with the field's code, but
 * only after a touch on the spinner, so selections set from code do not notify. The same object
 * must be registered both as touch listener and as item-selected listener, since onTouch sets the
 * flag that onItemSelected consumes.
 */
package si.valrinia.next.mobile.common.misc.listeners;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import si.valrinia.next.mobile.android.dynamic.cumulatives.OnParameterFillListener;

public class SpinnerInteractionListener implements AdapterView.OnItemSelectedListener, View.OnTouchListener {

    OnParameterFillListener onSpinnerOptionChanged;
    String code;
    private Activity activity;

    // set on touch, so only selections made by the user notify the listener
    private boolean spinnerValueChangedBecauseOfUserAction = false;

    public SpinnerInteractionListener(Activity activity, OnParameterFillListener onSpinnerOptionChanged, String code){
        this.activity = activity;
        this.onSpinnerOptionChanged = onSpinnerOptionChanged;
        this.code = code;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        spinnerValueChangedBecauseOfUserAction = true;
        // Returning false leaves the touch unconsumed, so the spinner still opens and handles it
        // as usual.
        return false;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if(spinnerValueChangedBecauseOfUserAction){
            try{
                onSpinnerOptionChanged.onParameterFilled(code);
            }catch (Exception e){}
            // The flag is cleared after one notification, so a later selection made from code
            // without a new touch stays silent; exceptions from the listener are swallowed.
            spinnerValueChangedBecauseOfUserAction = false;
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {/*do nothing*/}
}
