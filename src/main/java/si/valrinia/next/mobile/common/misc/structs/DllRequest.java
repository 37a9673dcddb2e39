/*
 * Request body that Gson serializes: the function to call, its parameter values and a page number.
 * The empty constructor lets a request be filled step by step through the setters. page is a
 * primitive, so it stays 0 unless setPage is called, and that 0 is still written out.
 */
package si.valrinia.next.mobile.common.misc.structs;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DllRequest {
    @SerializedName("method")
    private DllMethod method;
    @SerializedName("parameters")
    private ArrayList<ValueType> parameters;
    @SerializedName("page")
    private int page;

    public DllRequest() {
    }

    public DllRequest(DllMethod method, ArrayList<ValueType> parameters) {
        this.method = method;
        this.parameters = parameters;
    }

    public DllMethod getMethod() {
        return method;
    }

    public void setMethod(DllMethod method) {
        this.method = method;
    }

    public void setParameters(ArrayList<ValueType> parameters) {
        this.parameters = parameters;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
