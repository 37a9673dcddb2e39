/*
 * Wraps a radio button as a dynamic form field built from a DllView. The constructor copies the
 * descriptor's code, group, type, label and flags into fields, applies read-only state, alignment
 * and tint, and then attaches a change listener. The checked state is exchanged with the rest of
 * the form as the strings "true" and "false" through getValue and setValue. When the descriptor's
 * event flag is set, each change of the checked state reports the field's code to the supplied
 * OnParameterFillListener. Code-list key code and value column are not stored: their getters
 * return null and their setters do nothing.
 */
package si.valrinia.next.mobile.android.dynamic.views;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.os.Build;
import android.support.v7.widget.AppCompatRadioButton;
import android.widget.CompoundButton;

import si.valrinia.next.mobile.R;
import si.valrinia.next.mobile.android.dynamic.cumulatives.OnParameterFillListener;
import si.valrinia.next.mobile.common.misc.structs.DllView;

public class DllRadioButton extends AppCompatRadioButton implements DllViewInterface {
    private Activity activity;

    private String code;
    private String group;
    private String label;
    private String type;
    private String codeListKeyColumn;
    private boolean hasButton;
    private boolean hasEvent;

    public DllRadioButton(Activity activity, DllView dllView, OnParameterFillListener onRadioButtonChanged) {
        super(activity);

        setCode(dllView.getCode());
        // Any descriptor value other than exactly "true" leaves the button unchecked. This runs
        // before the listener is attached below, so the initial state never reports an event. A
        // null value would throw here.
        setChecked(dllView.getValue().equals("true"));
        setGroup(dllView.getGroup());
        setHasButton(dllView.getHasButton());
        setHasEvent(dllView.getHasEvent());
        setCodeListKeyColumn(dllView.getCodeListKeyColumn());
        handleReadOnly(dllView.getReadOnly());
        setTextAlignment(dllView.getTextAlignment());
        setType(dllView.getType());
        setLabel(dllView.getLabel());
        // The activity must be stored before setStyling, which reads it to resolve the tint
        // colour.
        setActivity(activity);
        setStyling();
        setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // hasEvent is read at each change, so a later setHasEvent call turns reporting on
                // or off without registering the listener again.
                if (hasEvent) {
                    onRadioButtonChanged.onParameterFilled(getCode());
                }
            }
        });
    }

    /**
     * Read-only fields cannot gain focus or be clicked and are drawn at a quarter opacity. Passing
     * false restores focus and clicks but leaves alpha as it is.
     */
    void handleReadOnly(boolean readOnly) {
        setFocusable(!readOnly);
        setClickable(!readOnly);
        if (readOnly) setAlpha(0.25f);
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
    public String getCodeListKeyCode() {
        return null;
    }

    @Override
    public String getCodeListValueColumn() {
        return null;
    }

    @Override
    public void setCodeListKeyCode(String codeListKeyCode) {
    }

    @Override
    public void setCodeListValueColumn(String codeListValueColumn) {
    }

    @Override
    public String getValue() {
        return isChecked() ? "true" : "false";
    }

    @Override
    public void setValue(String value) {
        // Only the exact strings "true" and "false" change the state, and anything else is
        // ignored. The value must be non-null. A change made here also reaches the change
        // listener, so it reports the code when hasEvent is set.
        if (value.equals("true")) {
            setChecked(true);
        } else if (value.equals("false")) {
            setChecked(false);
        }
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
    public String getCodeListKeyColumn() {
        return codeListKeyColumn;
    }

    @Override
    public void setCodeListKeyColumn(String codeListKeyColumn) {
        this.codeListKeyColumn = codeListKeyColumn;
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
    public void setStyling() {
        // The button tint call needs Lollipop or later, so older devices keep the default colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setButtonTintList(ColorStateList.valueOf(activity.getResources().getColor(R.color.w8_skyblue_light)));
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
