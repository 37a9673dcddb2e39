/*
 * Holds the nested types that POS answers are read into; the outer class has no fields of its own.
 * POSElement maps the service's capitalized keys, such as "BackgroundColor" and "Index", onto Java
 * fields. All of them are kept as strings, so colors and index arrive as text and any parsing is
 * left to the code that uses them. Every field also has a setter, so an element can be changed
 * after Gson has read it.
 */
package si.valrinia.next.mobile.android.biro.pos.communication;

import com.google.gson.annotations.SerializedName;

/**
 * Parts of the service's POS answers.
 */
public class DllPOSResponse {

    /**
     * One tile of a POS grid (table, item type or item) as the service describes it.
     */
    public static class POSElement {
        /**
         * Colors are stored exactly as the service sends them; nothing here checks their format.
         */
        @SerializedName("BackgroundColor")
        private String backgroundColor;
        @SerializedName("Description")
        private String description;
        @SerializedName("ForegroundColor")
        private String foregroundColor;
        @SerializedName("Index")
        private String index;
        @SerializedName("Status")
        private String status;
        @SerializedName("Tag")
        private String tag;

        public String getBackgroundColor() {
            return backgroundColor;
        }

        public void setBackgroundColor(String backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getForegroundColor() {
            return foregroundColor;
        }

        public void setForegroundColor(String foregroundColor) {
            this.foregroundColor = foregroundColor;
        }

        public String getIndex() {
            return index;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }
}
