/*
 * The contract each form field built from a DllView fulfils. It has paired getters and setters for
 * its code, value, group, type and label. Flags say whether it has a code-list button and whether
 * it has an event. Three values locate its code list. setStyling applies its look.
 */
package si.valrinia.next.mobile.android.dynamic.views;

/**
 * A form field built from a DllView: its code, value, group and type, and how it opens a code list.
 */
public interface DllViewInterface {
    String getCode();

    void setCode(String code);

    String getValue();

    void setValue(String value);

    String getGroup();

    void setGroup(String group);

    String getType();

    void setType(String type);

    String getLabel();

    void setLabel(String label);

    boolean getHasButton();

    void setHasButton(boolean hasButton);

    boolean getHasEvent();

    void setHasEvent(boolean hasEvent);

    String getCodeListKeyCode();

    void setCodeListKeyCode(String codeListKeyCode);

    String getCodeListKeyColumn();

    void setCodeListKeyColumn(String codeListKeyColumn);

    String getCodeListValueColumn();

    void setCodeListValueColumn(String codeListValueColumn);

    void setStyling();
}
