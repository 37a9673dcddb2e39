/*
 * Request body pairing a method with a Guest; Gson writes them under "method" and "guest".
 * getMethod lets the sender read back which call the body carries.
 */
package si.valrinia.next.mobile.android.api.communication.Requests;

import com.google.gson.annotations.SerializedName;

import si.valrinia.next.mobile.android.biro.hotelier.structs.Guest;
import si.valrinia.next.mobile.common.misc.structs.DllMethod;

public class DllIdScanningRequest {
    @SerializedName("method")
    private DllMethod method;
    @SerializedName("guest")
    private Guest guest;

    public DllIdScanningRequest(DllMethod method, Guest guest) {
        this.method = method;
        this.guest = guest;
    }

    public DllMethod getMethod() {
        return method;
    }
}
