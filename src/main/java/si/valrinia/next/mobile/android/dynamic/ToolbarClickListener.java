/*
 * Callback for a form's toolbar buttons, identified by code and label.
 */
package si.valrinia.next.mobile.android.dynamic;

/**
 * Gets the clicks of a form's toolbar buttons.
 */
public interface ToolbarClickListener {
    void onToolbarButtonClick(String code, String label);
}
