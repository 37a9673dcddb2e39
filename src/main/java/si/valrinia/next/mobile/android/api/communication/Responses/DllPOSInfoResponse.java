/*
 * Gson reads info from the "info" key of the reply; getInfo returns null when the reply has none.
 */
package si.valrinia.next.mobile.android.api.communication.Responses;

import com.google.gson.annotations.SerializedName;

/**
 * Answer holding one text value.
 */
public class DllPOSInfoResponse extends DllBaseResponse {
    @SerializedName("info")
    private String info;

    public String getInfo() {
        return info;
    }
}
