/*
 * The whole DllData.Row is passed rather than an index, so the receiver needs no lookup.
 */
package si.valrinia.next.mobile.android.biro.pos;

import si.valrinia.next.mobile.common.misc.structs.DllData;

/**
 * Receives the row of the open tables list that was tapped.
 */
public interface IOpenTableClickable {
    void onTableClick(DllData.Row row);
}
