/*
 * Describes one dynamically built field as Gson maps it from JSON. It carries an identifying code,
 * a label, a type, the current value, a list data set, a read-only flag, an alignment, integer
 * bounds, event and button flags, and code-list column names. Apart from the alignment getter,
 * each accessor returns or stores its field unchanged. The group field has no SerializedName
 * annotation and is read and written through its own accessors.
 */
package si.valrinia.next.mobile.common.misc.structs;

import android.view.View;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DllView {

    @SerializedName("code")
    private String code;

    @SerializedName("label")
    private String label;

    @SerializedName("type")
    private String type;

    @SerializedName("value")
    private String value;

    /**
     * Raw ArrayList, so the element type is not fixed here, and callers must cast what they take
     * out.
     */
    @SerializedName("dataSet")
    private ArrayList dataSet;

    @SerializedName("readOnly")
    private boolean readOnly;

    @SerializedName("textAlignment")
    private String textAlignment;

    /**
     * Gson leaves absent numeric and boolean keys at their Java defaults, so a missing minValue or
     * maxValue reads as 0.
     */
    @SerializedName("minValue")
    private int minValue;

    @SerializedName("maxValue")
    private int maxValue;

    @SerializedName("hasEvent")
    private boolean hasEvent;

    @SerializedName("hasButton")
    private boolean hasButton;

    @SerializedName("codeListValueColumn")
    private String codeListValueColumn;

    @SerializedName("codeListKeyColumn")
    private String codeListKeyColumn;

    @SerializedName("codeListKeyCode")
    private String codeListKeyCode;

    /**
     * Unlike the fields above, group has no JSON name annotation.
     */
    private String group;


    public String getCode() { return this.code; }
    public void setCode(String code) { this.code = code; }

    public String getLabel() { return this.label; }
    public void setLabel(String label) { this.label = label; }

    public String getType() { return this.type; }
    public void setType(String type) { this.type = type; }

    public String getValue() { return this.value; }
    public void setValue(String value) { this.value = value; }

    public ArrayList getDataSet() { return this.dataSet; }
    public void setDataSet(ArrayList dataSet) { this.dataSet = dataSet; }

    public boolean getReadOnly() { return this.readOnly; }
    public void setReadOnly(boolean readOnly) { this.readOnly = readOnly; }

    /**
     * The setter takes a string but the getter returns a View alignment constant. A missing
     * textAlignment falls back to the start.
     */
    public int getTextAlignment() {
        // String.valueOf turns a null field into the text "null", which avoids the exception a
        // switch on a null String would throw and lands in the default branch. Matching is
        // case-sensitive, so "Center" also falls to the start.
        switch(String.valueOf(this.textAlignment))
        {
            case "left":
                return View.TEXT_ALIGNMENT_VIEW_START;
            case "center":
                return View.TEXT_ALIGNMENT_CENTER;
            case "right":
                return View.TEXT_ALIGNMENT_VIEW_END;
            default:
                return View.TEXT_ALIGNMENT_VIEW_START;
        }
    }
    public void setTextAlignment(String textAlignment) { this.textAlignment = textAlignment; }

    public int getMinValue() { return this.minValue; }
    public void setMinValue(int minValue) { this.minValue = minValue; }

    public int getMaxValue() { return this.maxValue; }
    public void setMaxValue(int maxValue) { this.maxValue = maxValue; }

    public boolean getHasEvent() { return this.hasEvent; }
    public void setHasEvent(boolean hasEvent) { this.hasEvent = hasEvent; }

    public void setGroup(String group) { this.group = group; }
    public String getGroup() { return this.group; }

    /**
     * These code-list values and hasButton have getters but no setters, so only deserialization
     * fills them.
     */
    public boolean getHasButton() {return this.hasButton;}
    public String getCodeListKeyColumn() {return this.codeListKeyColumn;}
    public String getCodeListValueColumn() {return this.codeListValueColumn;}
    public String getCodeListKeyCode() {return this.codeListKeyCode;}
}
