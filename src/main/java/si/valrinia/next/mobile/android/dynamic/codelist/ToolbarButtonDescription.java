/*
 * Public, mutable description of one toolbar button. All three values are set together by the
 * constructor.
 */
package si.valrinia.next.mobile.android.dynamic.codelist;

/**
 * Code, label and type of one toolbar button.
 */
public class ToolbarButtonDescription {
    public String code;
    public String label;
    public String type;

    public ToolbarButtonDescription(String code, String label, String type) {
        this.code = code;
        this.label = label;
        this.type = type;
    }
}
