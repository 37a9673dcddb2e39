/*
 * Callback that hands one JSON text to its receiver when the work completes.
 */
package si.valrinia.next.mobile.common.misc;

public interface ICallbackJson {
    void onComplete(String json);
}
