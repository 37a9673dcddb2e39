/*
 * Gson fills this from the service's answer, and callers read it only through getters. Which of
 * parameters, data and excelData is present depends on the answer; a key that is absent leaves its
 * field null, so readers must check before use.
 */
package si.valrinia.next.mobile.common.misc.structs;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Answer of the dynamic functionalities: the form as groups of views, the data table, or an
 * .xls file (base64) for cumulatives.
 */
public class DllResponse {
    @SerializedName("method")
    private DllMethod method;
    @SerializedName("parameters")
    private ArrayList<Group> parameters;
    @SerializedName("data")
    private DllData data;
    /**
     * Kept as the text the service sent; the getter returns it undecoded.
     */
    @SerializedName("excelData")
    private String excelData;

    public DllMethod getMethod() {
        return method;
    }

    public ArrayList<Group> getParameters() {
        return parameters;
    }

    public DllData getData() {
        return data;
    }

    public String getExcelData() {
        return excelData;
    }

    /**
     * A labelled group of form fields; the group labelled "Toolbar" holds the buttons.
     */
    public static class Group {
        @SerializedName("label")
        private String label;
        /**
         * Views keep the order of the JSON array they came from.
         */
        @SerializedName("views")
        private ArrayList<DllView> views;

        public String getLabel() {
            return label;
        }

        public ArrayList<DllView> getViews() {
            return views;
        }
    }
}
