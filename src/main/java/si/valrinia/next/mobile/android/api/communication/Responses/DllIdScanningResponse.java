/*
 * Answer whose "success" flag Gson fills; a reply without that key leaves it false, the Java
 * default for a boolean.
 */
package si.valrinia.next.mobile.android.api.communication.Responses;

import com.google.gson.annotations.SerializedName;

public class DllIdScanningResponse extends DllBaseResponse {
    @SerializedName("success")
    private boolean success;

    public boolean getSuccess() {
        return success;
    }
}
