/*
 * Token value whose three fields are final and set in the constructor. Code holding one can't
 * change it.
 */
package si.valrinia.next.mobile.common.security;

import com.google.gson.annotations.SerializedName;

/**
 * Access token answered by /api/login and /api/refresh; Gson reads it from the OAuth-style keys.
 */
public class AccessToken {

    @SerializedName("access_token")
    private final String accessToken;

    @SerializedName("expires_in")
    private final int expiresInSeconds;

    @SerializedName("token_type")
    private final String tokenType;

    public AccessToken(String access_token, int expires_in, String token_type) {
        this.accessToken = access_token;
        this.expiresInSeconds = expires_in;
        this.tokenType = token_type;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public int getExpiresInSeconds() {
        return expiresInSeconds;
    }

    public String getTokenType() {
        return tokenType;
    }
}
