/*
 * Check box built from a DllView description that keeps the view's code, group, type, label and
 * code-list key column, and reports its state as the string "true" or "false". The constructor
 * copies the description into fields and applies read-only handling and tint. Only when the
 * description has an event does it attach a listener that passes the box's code to the
 * OnParameterFillListener on each toggle. Values given to setValue other than "true" or "false"
 * are ignored.
 */
package si.valrinia.next.mobile.android.dynamic.views;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.os.Build;
import android.support.v7.widget.AppCompatCheckBox;
import android.widget.CompoundButton;

import si.valrinia.next.mobile.R;
import si.valrinia.next.mobile.android.dynamic.cumulatives.OnParameterFillListener;
import si.valrinia.next.mobile.common.misc.structs.DllView;

public class DllCheckBox extends AppCompatCheckBox implements DllViewInterface{

    private String code;
    private String group;
    private String type;
    private String label;
    private boolean hasButton;
    private boolean hasEvent;
    private String codeListKeyColumn;
    private Activity activity;

    public DllCheckBox(Activity activity, DllView dllView, OnParameterFillListener onViewChange) {
        super(activity);
        this.setCode(dllView.getCode());
        // The initial state comes from the description's value, and only exactly "1" checks the
        // box; the value must not be null, since equals is called on it.
        this.setChecked(dllView.getValue().equals("1"));
        this.setGroup(dllView.getGroup());
        this.setHasButton(dllView.getHasButton());
        this.setHasEvent(dllView.getHasEvent());
        this.handleReadOnly(dllView.getReadOnly());
        this.setCodeListKeyColumn(dllView.getCodeListKeyColumn());
        this.setTextAlignment(dllView.getTextAlignment());
        this.setType(dllView.getType());
        this.setCodeListKeyColumn(dllView.getCodeListKeyColumn());
        this.setLabel(dllView.getLabel());
        // The activity must be stored before setStyling, which reads its resources for the tint
        // color.
        this.setActivity(activity);
        this.setStyling();


        // The listener is attached after setChecked above, so setting the initial state never
        // reports a change; with hasEvent false, toggles are never reported.
        if(hasEvent){
            this.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    onViewChange.onParameterFilled(getCode());
                }
            });
        }
    }

    /**
     * Read-only boxes can neither take focus nor be clicked and are drawn at 25% opacity; passing
     * false leaves the alpha as it is.
     */
    void handleReadOnly(boolean isReadOnly) {
        this.setFocusable(!isReadOnly);
        this.setClickable(!isReadOnly);
        if (isReadOnly) this.setAlpha(0.25f);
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
    public void setCodeListKeyCode(String codeListKeyCode) {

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
        return null;
    }

    @Override
    public void setCodeListValueColumn(String codeListValueColumn) {

    }

    @Override
    public String getValue() {
        // Reports "true" or "false" rather than the "1" form read in the constructor; a box built
        // from "1" returns "true".
        return this.isChecked() ? "true" : "false";
    }

    @Override
    public void setValue(String value) {
        if(value.equals("true")) {
            this.setChecked(true);
            return;
        } else if(value.equals("false")) {
            this.setChecked(false);
            return;
        }
        return;
    }

    @Override
    public String getGroup() {
        return group;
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

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public void setStyling() {
        // Button tint lists need API 21, so older devices keep the default tint.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.setButtonTintList(ColorStateList.valueOf(activity.getResources().getColor(R.color.w8_skyblue_light)));
        }

    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
