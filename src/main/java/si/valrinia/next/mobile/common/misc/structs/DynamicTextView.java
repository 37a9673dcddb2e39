/*
 * TextView that only adds a slot for a TextWatcher. The view never attaches the stored watcher
 * itself; keeping it here lets other code reach that same instance, remove it before setting text
 * and add it back afterwards.
 */
package si.valrinia.next.mobile.common.misc.structs;

import android.app.Activity;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Text view of the picker fields that keeps the watcher it reports changes through, so the form
 * can be renewed without the watcher seeing the server's text.
 */
public class DynamicTextView extends TextView {
    private TextWatcher dynamicTextWatcher;

    public DynamicTextView(Activity activity) {
        super(activity);
    }

    public TextWatcher getDynamicTextWatcher() {
        return dynamicTextWatcher;
    }

    public void setDynamicTextWatcher(TextWatcher dynamicTextWatcher) {
        this.dynamicTextWatcher = dynamicTextWatcher;
    }
}
