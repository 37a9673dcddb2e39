/*
 * Gson fills data from the "data" key of the service's reply; when the reply has no such key,
 * getData returns null.
 */
package si.valrinia.next.mobile.android.api.communication.Responses;

import com.google.gson.annotations.SerializedName;

import si.valrinia.next.mobile.common.misc.structs.DllData;

/**
 * Answer holding a grid of rows.
 */
public class DllPOSDataResponse extends DllBaseResponse {
    @SerializedName("data")
    private DllData data;

    public DllData getData() {
        return data;
    }
}
