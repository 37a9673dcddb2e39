/*
 * Callback for the toolbar buttons ToolbarViewCreator makes, passing each button's code and label.
 */
package si.valrinia.next.mobile.android.dynamic.views;

/**
 * Gets the clicks of the buttons ToolbarViewCreator makes.
 */
public interface ToolbarViewCreatorCaller {
    void onToolbarBaseClick(String code, String label);
}
