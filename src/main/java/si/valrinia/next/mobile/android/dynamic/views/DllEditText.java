/*
 * Single-line, transparent edit text built from a DllView description that carries the code,
 * group, type, label and all three code-list settings. Instead of reporting each keystroke, it
 * records that the text changed. When the field loses focus after having had it, it reports the
 * code once to the OnParameterFillListener if the description has an event. Subclasses reuse this
 * constructor and only restrict input or appearance.
 */
package si.valrinia.next.mobile.android.dynamic.views;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatEditText;

import si.valrinia.next.mobile.R;
import si.valrinia.next.mobile.android.dynamic.cumulatives.OnParameterFillListener;
import si.valrinia.next.mobile.common.misc.structs.DllView;

public class DllEditText extends AppCompatEditText implements DllViewInterface {

    private String code;
    private String group;
    private String type;
    private String label;
    private boolean hasButton;
    private boolean hasEvent;
    private String codeListKeyCode;
    private String codeListKeyColumn;
    private String codeListValueColumn;
    private DllView dllView;

    /**
     * hadFocus stays true once the field has been focused, and pendingTextChanged marks text
     * changes since the last focus gain or report. Both initializers run after the super
     * constructor, clearing any flag set by text changes during it.
     */
    boolean hadFocus = false;
    boolean pendingTextChanged = false;

    OnParameterFillListener onViewChange;

    public DllEditText(Context context, DllView dllView, OnParameterFillListener onViewChange) {
        super(context);
        this.setCode(dllView.getCode());
        this.setText(dllView.getValue());
        this.setGroup(dllView.getGroup());
        this.setHasButton(dllView.getHasButton());
        this.setHasEvent(dllView.getHasEvent());
        // Read-only fields cannot take focus, so they never reach the focus-loss report.
        this.handleReadOnly(dllView.getReadOnly());
        this.setCodeListKeyCode(dllView.getCodeListKeyCode());
        this.setCodeListKeyColumn(dllView.getCodeListKeyColumn());
        this.setCodeListValueColumn(dllView.getCodeListValueColumn());
        this.setType(dllView.getType());
        this.setLabel(dllView.getLabel());
        // setDllView must come before setStyling, which reads the text alignment from it.
        this.setDllView(dllView);
        this.setStyling();
        this.onViewChange = onViewChange;
    }

    void handleReadOnly(boolean isReadOnly) {
        this.setFocusable(!isReadOnly);
        this.setClickable(!isReadOnly);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Gaining focus clears the flag, so the setText in the constructor alone never triggers a
        // report; only edits made while focused do.
        if(focused) {
            hadFocus = true;
            pendingTextChanged = false;
        }
        // For example, the user focuses the field, types "12", then moves on. hadFocus and
        // pendingTextChanged are both true, so with hasEvent set, onParameterFilled gets the code
        // once and the flag is cleared. Leaving focus without typing reports nothing.
        if(!focused && this.hadFocus && this.pendingTextChanged && hasEvent) {
            this.onViewChange.onParameterFilled(getCode());
            pendingTextChanged = false;
        }
    }


    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);

        // Every text change, including setValue calls, only sets the flag; the report waits for
        // focus loss.
        this.pendingTextChanged = true;

    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public void setCode(String code) {
        this.code = code;
    }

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

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public void setStyling() {
        this.setTextAlignment(dllView.getTextAlignment());
        this.setSingleLine(true);
        this.setBackgroundResource(R.color.transparent);
    }

    public void setDllView(DllView dllView) {
        this.dllView = dllView;
    }
}
