/*
 * Callback that reports which form field with an event has just been filled.
 */
package si.valrinia.next.mobile.android.dynamic.cumulatives;

/**
 * Told when a form field with an event has been filled, with the field's code.
 */
public interface OnParameterFillListener {
    void onParameterFilled(String code);
}
