/*
 * Answer carrying the navigation tree under "navigation"; getNavigation returns null when the
 * reply lacks that key.
 */
package si.valrinia.next.mobile.android.api.communication.Responses;

import com.google.gson.annotations.SerializedName;

public class DllNavigationResponse extends DllBaseResponse {
    @SerializedName("navigation")
    private Navigation navigation;

    public Navigation getNavigation() {
        return navigation;
    }
}
