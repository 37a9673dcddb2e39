/*
 * Watches an editable text field and calls the OnParameterFillListener with the field's code on
 * every second completed change, as long as the watcher is enabled and was built with hasEvent
 * true. Its only changing state is the enabled flag and a toggle that alternates with each change.
 */
package si.valrinia.next.mobile.common.misc.listeners;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;

import si.valrinia.next.mobile.android.dynamic.cumulatives.OnParameterFillListener;

public class DynamicTextWatcher implements TextWatcher {

    OnParameterFillListener onTextChanged;
    String code;
    private Activity activity;
    private boolean isEnabled = true;
    private boolean toggle = false; // the listener is notified only on every second change
    boolean hasEvent;

    public DynamicTextWatcher(Activity activity,
                              OnParameterFillListener onTextChanged,
                              String code,
                              boolean hasEvent){
        this.activity = activity;
        this.onTextChanged = onTextChanged;
        this.code = code;
        this.hasEvent = hasEvent;
    }

    public void setEnabled(boolean enabled){
        isEnabled = enabled;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {/*do nothing*/}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {/*do nothing*/}

    @Override
    public void afterTextChanged(Editable s) {
        // While disabled, changes are ignored and the toggle does not flip, so the
        // every-second-change rhythm resumes where it stopped.
        if (!isEnabled) return;

        // First change: toggle is false, nothing is called, and toggle becomes true; second
        // change: the listener is called and toggle goes back to false. Without hasEvent the
        // toggle still flips but nothing is called, and exceptions from the listener are
        // swallowed.
        if(toggle && hasEvent){
            try{
                onTextChanged.onParameterFilled(code);
            }catch (Exception e){}
        }

        toggle = !toggle;
    }
}
