/*
 * Gson maps "errorMessage" from the reply; when the key is missing, getErrorMessage returns null
 * rather than an empty string.
 */
package si.valrinia.next.mobile.android.api.communication.Responses;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to a POS Set call: empty errorMessage when the change was made.
 */
public class DllPOSSetResponse extends DllBaseResponse {
    @SerializedName("errorMessage")
    private String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }
}
