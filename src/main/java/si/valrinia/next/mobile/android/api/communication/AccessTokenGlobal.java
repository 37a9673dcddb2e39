/*
 * Extends the common access token with a refresh token, which Gson fills from the JSON field
 * refresh_token, and passes the other three constructor values to the superclass.
 */
package si.valrinia.next.mobile.android.api.communication;

import com.google.gson.annotations.SerializedName;

import si.valrinia.next.mobile.common.security.AccessToken;

public class AccessTokenGlobal extends AccessToken {

    @SerializedName("refresh_token")
    private final String refreshToken;

    AccessTokenGlobal(String access_token, int expires_in, String token_type, String refresh_token) {
        super(access_token, expires_in, token_type);
        this.refreshToken = refresh_token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

}
