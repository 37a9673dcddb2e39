/*
 * A navigation request that adds a navigation item id, which Gson writes under the JSON key id,
 * next to the method and authorization held by the parent request.
 */
package si.valrinia.next.mobile.android.api.communication.Requests;

import com.google.gson.annotations.SerializedName;

import si.valrinia.next.mobile.common.misc.structs.DllMethod;

public class DllNavigationItemDescriptionRequest extends DllNavigationRequest {
    @SerializedName("id")
    String navigationItemId;

    public DllNavigationItemDescriptionRequest(DllMethod method, String authorization,  String navigationItemId) {
        super(method, authorization);
        this.navigationItemId = navigationItemId;
    }
}
