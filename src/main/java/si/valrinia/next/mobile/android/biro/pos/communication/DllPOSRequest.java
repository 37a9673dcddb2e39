/*
 * Gson writes both fields under the names "method" and "value"; by Gson's default, a field left
 * null is omitted from the JSON.
 */
package si.valrinia.next.mobile.android.biro.pos.communication;

import com.google.gson.annotations.SerializedName;

import si.valrinia.next.mobile.common.misc.structs.DllMethod;
import si.valrinia.next.mobile.common.misc.structs.ValueType;

/**
 * One POS call as sent to the service: the method and its value.
 */
public class DllPOSRequest {
    @SerializedName("method")
    private DllMethod method;
    @SerializedName("value")
    private ValueType value;

    public DllPOSRequest(DllMethod method, ValueType value) {
        this.method = method;
        this.value = value;
    }

    public DllMethod getMethod() {
        return method;
    }
}
