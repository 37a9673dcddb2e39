/*
 * Callback that hands over the DllResponse of a VP document action.
 */
package si.valrinia.next.mobile.android.dynamic.vpdocument;

import si.valrinia.next.mobile.common.misc.structs.DllResponse;

/**
 * Gets the reply of a VP document action on the UI thread.
 */
public interface AfterVPDocumentCallListener {
    void AfterVPDocumentCall(DllResponse dllResponse);
}
