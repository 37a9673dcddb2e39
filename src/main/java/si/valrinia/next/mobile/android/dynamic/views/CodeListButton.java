/*
 * Icon-only image button that, when tapped, reads the current code and the code-list key code, key
 * column and value column from the view it was built for. It hands all four to the supplied
 * OnLupaClickListener.
 */
package si.valrinia.next.mobile.android.dynamic.views;

import android.app.Activity;
import android.support.v7.widget.AppCompatImageButton;
import android.view.View;
import android.widget.ImageView;

import si.valrinia.next.mobile.R;
import si.valrinia.next.mobile.android.dynamic.OnLupaClickListener;

public class CodeListButton extends AppCompatImageButton {

    static final String TAG = "CodeListButton_K";

    /**
     * Read at each click rather than at construction, so the listener gets the view's values as
     * they are when the button is tapped.
     */
    private final DllViewInterface view;
    OnLupaClickListener listener;

    public CodeListButton(Activity activity, OnLupaClickListener onLupaClickListener, DllViewInterface view) {
        super(activity);
        this.listener = onLupaClickListener;
        this.view = view;
        this.setOnClickListener(createOnClickListener());
        setStyling();
    }

    private void setStyling() {
        this.setImageResource(R.drawable.ic_selection);
        this.setScaleType(ImageView.ScaleType.CENTER);
        // Clearing the background leaves only the centered icon, with no default button frame
        // around it.
        this.setBackground(null);
    }

    private OnClickListener createOnClickListener() {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    listener.onLupaClicked(view.getCode(), view.getCodeListKeyCode(), view.getCodeListKeyColumn(), view.getCodeListValueColumn());
                } catch (Exception e) {

                }
            }
        };
    }
}
