/*
 * Callback for a field's code-list button. It carries the field code and the three values that
 * locate the code list and its columns.
 */
package si.valrinia.next.mobile.android.dynamic;

/**
 * Gets the clicks of a field's code-list (lupa) button.
 */
public interface OnLupaClickListener {
    void onLupaClicked(String code, String codeListKeyCode, String codeListKeyColumn, String codeListValueColumn);
}
