/*
 * A button that stands in the dynamic toolbar and carries the metadata of one DllView: its code,
 * group, type, code-list columns, label and flags. Other dynamic code can then handle it through
 * DllViewInterface like any other server-built view. The constructor copies every property from
 * the DllView, shows the DllView's value as the button text, turns off focus and clicks when it is
 * read-only, and applies styling last. Its value is the button text itself, not a separate field.
 * setDllView must run before setStyling, because setStyling reads the alignment from the stored
 * DllView.
 */
package si.valrinia.next.mobile.android.dynamic.views.toolbar;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;

import si.valrinia.next.mobile.R;
import si.valrinia.next.mobile.android.dynamic.views.DllViewInterface;
import si.valrinia.next.mobile.common.misc.structs.DllView;

public class DllToolbarButton extends AppCompatButton implements DllViewInterface {
    private String code;
    private String group;
    private String type;
    private boolean hasButton;
    private boolean hasEvent;
    private String codeListKeyCode;
    private String codeListKeyColumn;
    private String codeListValueColumn;
    private String label;
    private DllView dllView;

    public DllToolbarButton(Context context, DllView parameter){
        super(context);
        setCode(parameter.getCode());
        setText(parameter.getValue());
        setGroup(parameter.getGroup());
        setHasButton(parameter.getHasButton());
        setHasEvent(parameter.getHasEvent());
        // Called before the remaining setters. It only changes the focusable and clickable state,
        // so its position among them does not matter.
        handleReadOnly(parameter.getReadOnly());
        setCodeListKeyCode(parameter.getCodeListKeyCode());
        setCodeListKeyColumn(parameter.getCodeListKeyColumn());
        setCodeListValueColumn(parameter.getCodeListValueColumn());
        setType(parameter.getType());
        setLabel(parameter.getLabel());
        // Must stay above setStyling, since setStyling dereferences dllView; swapping the two
        // would throw a NullPointerException on construction.
        setDllView(parameter);
        setStyling();
    }

    /**
     * A read-only view loses both focus and click handling. For example, passing false explicitly
     * makes the button focusable and clickable again.
     */
    void handleReadOnly(boolean readOnly){
        this.setFocusable(!readOnly);
        this.setClickable(!readOnly);
    }


    @Override
    public String getCode() {
        return code;
    }
    @Override
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Reads the live text rather than a stored field, so after setValue("X") or any other setText
     * call this returns "X".
     */
    @Override
    public String getValue() {
        return this.getText().toString();
    }
    @Override
    public void setValue(String value) {
        this.setText(value);
    }

    @Override
    public String getGroup() {
        return group;
    }
    @Override
    public void setGroup(String group) {
        this.group = group;
    }

    @Override
    public String getType() {
        return type;
    }
    @Override
    public void setType(String type) {
        this.type = type;
    }

    @Override
    public boolean getHasButton() {
        return hasButton;
    }
    @Override
    public void setHasButton(boolean hasButton) {
        this.hasButton = hasButton;
    }

    @Override
    public boolean getHasEvent() {
        return hasEvent;
    }
    @Override
    public void setHasEvent(boolean hasEvent) {
        this.hasEvent = hasEvent;
    }

    @Override
    public String getCodeListKeyCode() {
        return codeListKeyCode;
    }
    @Override
    public void setCodeListKeyCode(String codeListKeyCode) {
        this.codeListKeyCode = codeListKeyCode;
    }

    @Override
    public String getCodeListKeyColumn() {
        return codeListKeyColumn;
    }
    @Override
    public void setCodeListKeyColumn(String codeListKeyColumn) {
        this.codeListKeyColumn = codeListKeyColumn;
    }

    @Override
    public String getCodeListValueColumn() {
        return codeListValueColumn;
    }
    @Override
    public void setCodeListValueColumn(String codeListValueColumn) {
        this.codeListValueColumn = codeListValueColumn;
    }

    @Override
    public String getLabel() {
        return label;
    }
    @Override
    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public void setStyling(){
        this.setTextAlignment(this.dllView.getTextAlignment());
        this.setSingleLine(true);
        this.setBackgroundResource(R.color.transparent);
    }

    /**
     * Only stores the descriptor. Replacing it later does not restyle the button until setStyling
     * is called again.
     */
    public void setDllView(DllView dllView) {
        this.dllView = dllView;
    }
}
