/*
 * Request body that Gson writes as a JSON object with a single field, "refresh_token", holding the
 * token given to the constructor.
 */
package si.valrinia.next.mobile.android.api.communication.Requests;

import com.google.gson.annotations.SerializedName;

public class AccessTokenGlobalRefreshRequest {

    @SerializedName("refresh_token")
    private final String refreshToken;

    public AccessTokenGlobalRefreshRequest(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
