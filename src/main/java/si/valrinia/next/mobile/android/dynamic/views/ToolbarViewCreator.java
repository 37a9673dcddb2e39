/*
 * Builds toolbar buttons for dynamic form rows. Rows are first reduced to descriptions holding
 * each field's code, label and type. One button is then created per description whose type matches
 * the requested kind: only "Action" entries when forActions is true, and all other types when it
 * is false. Each button shows the code, is sized to a quarter of the screen width, and reports its
 * code and label to the caller's onToolbarBaseClick when tapped.
 */
package si.valrinia.next.mobile.android.dynamic.views;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;

import si.valrinia.next.mobile.R;
import si.valrinia.next.mobile.android.dynamic.codelist.ToolbarButtonDescription;

public class ToolbarViewCreator {
    public static ArrayList<View> createButtonsArray(
            final Activity activity,
            final ToolbarViewCreatorCaller caller,
            final ArrayList<ArrayList<View>> rowViews,
            final int marginInPixels,
            final boolean forActions) {
        ToolbarButtonDescription[] descriptions = getDescriptions(rowViews);
        return createButtonsArray(activity, caller, descriptions, marginInPixels, forActions);
    }

    public static ToolbarButtonDescription[] getDescriptions(final ArrayList<ArrayList<View>> rowViews) {
        // Each row must hold at least two views, the second of which implements DllViewInterface
        // and supplies the description. The resulting array keeps the row order.
        ToolbarButtonDescription[] descriptions = new ToolbarButtonDescription[rowViews.size()];
        for (int i = 0; i < rowViews.size(); i++) {
            String code = ((DllViewInterface) rowViews.get(i).get(1)).getCode();
            String label = ((DllViewInterface) rowViews.get(i).get(1)).getLabel();
            String type = ((DllViewInterface) rowViews.get(i).get(1)).getType();
            descriptions[i] = new ToolbarButtonDescription(code, label, type);
        }
        return descriptions;
    }

    public static ArrayList<View> createButtonsArray(
            final Activity activity,
            final ToolbarViewCreatorCaller caller,
            final ToolbarButtonDescription[] descriptions,
            final int marginInPixels,
            final boolean forActions) {
        ArrayList<View> toolbarViewList = new ArrayList<>();

        for (int i = 0; i < descriptions.length; i++) {
            final String code = descriptions[i].code;
            final String label = descriptions[i].label;
            final String type = descriptions[i].type;

            // && binds tighter than ||, so this reads as (actions wanted and type is "Action") or
            // (non-actions wanted and type is not "Action"). The type must not be null.
            if (forActions && type.equals("Action") || !forActions && !type.equals("Action")) {
                Button button = new Button(activity);

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        caller.onToolbarBaseClick(code, label);

                    }
                });

                button.setText(code);

                // The width is a quarter of the screen width minus both side margins, so each
                // button plus its margins takes a quarter. For example, 1080 pixels and an 8-pixel
                // margin give 270 - 16 = 254 pixels.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        activity.getResources().getDisplayMetrics().widthPixels / 4 - (marginInPixels * 2),
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                layoutParams.setMargins(marginInPixels, marginInPixels, marginInPixels, marginInPixels);
                button.setBackgroundColor(activity.getResources().getColor(R.color.w8_skyblue_light));
                button.setTextColor(activity.getResources().getColor(R.color.white));
                button.setLayoutParams(layoutParams);
                toolbarViewList.add(button);
            }
        }
        return toolbarViewList;
    }
}
