/*
 * Gson-mapped value whose type and code are fixed at construction. Only value can change through
 * setValue, so a list of these can be refilled in place before a request is sent.
 */
package si.valrinia.next.mobile.common.misc.structs;

import com.google.gson.annotations.SerializedName;

/**
 * One value sent to the service: its type (or key), the value and, for form fields, the field's code.
 */
public class ValueType {
    @SerializedName("type")
    private String type;
    @SerializedName("value")
    private String value;
    @SerializedName("code")
    private String code;

    /**
     * Leaves code null, which suits values that aren't form fields.
     */
    public ValueType(String type, String value) {
        this.type = type;
        this.value = value;
    }

    public ValueType(String type, String value, String code) {
        this(type, value);
        this.code = code;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getCode() {
        return code;
    }
}
