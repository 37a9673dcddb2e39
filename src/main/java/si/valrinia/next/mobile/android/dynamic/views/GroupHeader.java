/*
 * Builds a tappable header bar for a collapsible form group. The bar is a horizontal row with a
 * left spacer, the centred white title, an expand icon and a right spacer, on a light-blue
 * background with a white one-pixel border. Tapping the bar toggles the visibility of its parent's
 * second child and swaps the icon between the less and more arrows to match. The bar's height
 * scales with screen density and font scale and doubles for long titles.
 */
package si.valrinia.next.mobile.android.dynamic.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import si.valrinia.next.mobile.R;

public class GroupHeader extends LinearLayout {

    private ImageView expandIcon;
    private String header;
    private Context context;
    private float fontScale;

    public GroupHeader(String header, Context context, float fontScale) {
        super(context);
        // header and fontScale are stored before createLayoutParams runs, because the row height
        // is computed from them.
        this.header = header;
        this.context = context;
        this.fontScale = fontScale;

        setLayoutParams(createLayoutParams());
        setOrientation(HORIZONTAL);

        // The spacers and the title use zero width with weights 15, 70 and 3, so they share
        // whatever width is left after the icon's fixed 50 pixels.
        addView(createEmptyView(context, 15));
        addView(createGroupHeaderTextView(header, context, 70));
        addView(createGroupHeaderImageView(context));
        addView(createEmptyView(context, 3));
        setOnClickListener(createGroupHeaderOnClickListener());
        setBackground(createBackground());
    }

    private ViewGroup.LayoutParams createLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, getRowHeight(fontScale, header));
    }

    private View createEmptyView(Context context, int weight) {
        View emptyView = new View(context);
        emptyView.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, weight));
        return emptyView;
    }

    private TextView createGroupHeaderTextView(String header, Context context, int weight) {
        TextView groupHeaderText = new TextView(context);
        groupHeaderText.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, weight));
        groupHeaderText.setText(header);
        groupHeaderText.setGravity(Gravity.CENTER);
        groupHeaderText.setTextColor(context.getResources().getColor(R.color.white));
        return groupHeaderText;
    }

    private ImageView createGroupHeaderImageView(Context context) {
        ImageView groupHeaderImage = new ImageView(context);
        groupHeaderImage.setLayoutParams(new LayoutParams(50, LayoutParams.MATCH_PARENT));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            groupHeaderImage.setImageDrawable(context.getDrawable(R.drawable.ic_expand_less_white));
        }
        // Kept so the click listener can swap the drawable later. Before Lollipop no drawable is
        // set, either here or in setExpandIcon.
        expandIcon = groupHeaderImage;
        return groupHeaderImage;
    }

    private OnClickListener createGroupHeaderOnClickListener() {
        return new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The group's content is the second child of the header's parent
                ViewGroup groupContent = (ViewGroup) ((ViewGroup) view.getParent()).getChildAt(1);
                // The header must sit inside a ViewGroup whose child at index 1 is itself a
                // ViewGroup. GONE removes that child from layout, so the group collapses to the
                // header alone.
                if (groupContent.getVisibility() == VISIBLE) {
                    groupContent.setVisibility(GONE);
                    setExpandIcon(R.drawable.ic_expand_more_white);
                } else {
                    groupContent.setVisibility(VISIBLE);
                    setExpandIcon(R.drawable.ic_expand_less_white);
                }
            }
        };
    }

    private Drawable createBackground() {
        GradientDrawable background = new GradientDrawable();
        background.setColor(context.getResources().getColor(R.color.w8_skyblue_light));
        background.setStroke(1, context.getResources().getColor(R.color.white));
        return background;
    }

    private void setExpandIcon(int resourceId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            expandIcon.setImageDrawable(context.getDrawable(resourceId));
        }
    }

    private int getRowHeight(float fontScale, String header) {
        // Font scales below 1 are raised to 1, so the bar never shrinks below its base of 40 dp.
        // For example, density 2 and scale 1 give 80 pixels for a title under 25 characters and
        // 160 pixels for a title of 25 or more, leaving room for wrapped text.
        fontScale = fontScale < 1 ? 1 : fontScale;
        int rowHeightDp = 40;
        int rowHeightPixels = (int) (rowHeightDp * getResources().getDisplayMetrics().density * fontScale);
        if ((header.length() < 25 && fontScale < 1.3) || (header.length() < 25 && fontScale > 1.3)) {
            return rowHeightPixels;
        } else return rowHeightPixels * 2;
    }
}
