/*
 * Gson-mapped description of one service function. It is set whole through the constructor and
 * read back through getters; there are no setters, so a value stays fixed once built.
 */
package si.valrinia.next.mobile.common.misc.structs;

import com.google.gson.annotations.SerializedName;

/**
 * Names the service function a request is for. The key carries the functionality and its
 * arguments ("Name|Popravi|12"), the type picks the endpoint.
 */
public class DllMethod {
    @SerializedName("key")
    private String key;
    @SerializedName("name")
    private String name;
    @SerializedName("method")
    private String method;
    @SerializedName("type")
    private String type;

    public DllMethod(String key, String name, String method, String type) {
        this.key = key;
        this.name = name;
        this.method = method;
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
