/*
 * Gson builds pairList from the "pairList" array, reading each element into a DllPair by its "id"
 * and "label" keys. The empty constructor lets Gson create the answer. A reply without the array
 * leaves getPairList returning null.
 */
package si.valrinia.next.mobile.android.api.communication.Responses;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Answer holding a list of id and label pairs (payment methods, discount types).
 */
public class DllPOSPairListResponse extends DllBaseResponse {
    @SerializedName("pairList")
    private ArrayList<DllPair> pairList;

    public DllPOSPairListResponse() {
    }

    public ArrayList<DllPair> getPairList() {
        return pairList;
    }

    public static class DllPair {
        @SerializedName("id")
        private String id;
        @SerializedName("label")
        private String label;

        public String getId() {
            return id;
        }

        public String getLabel() {
            return label;
        }
    }
}
