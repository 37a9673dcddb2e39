/*
 * Gson writes the body as an object with "method" and "authorization". The authorization string is
 * sent exactly as passed in, and getMethod lets the sender read back the method without keeping
 * its own copy.
 */
package si.valrinia.next.mobile.android.api.communication.Requests;

import com.google.gson.annotations.SerializedName;

import si.valrinia.next.mobile.common.misc.structs.DllMethod;

/**
 * Asks for the navigation tree of the logged-in user for the given client, e.g. "Android".
 */
public class DllNavigationRequest {
    @SerializedName("method")
    private DllMethod method;
    @SerializedName("authorization")
    private String authorization;

    public DllNavigationRequest(DllMethod method, String authorization) {
        this.method = method;
        this.authorization = authorization;
    }

    public DllMethod getMethod() {
        return method;
    }
}
