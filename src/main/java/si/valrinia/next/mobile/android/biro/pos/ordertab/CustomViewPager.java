/*
 * Both touch paths are gated by pagingEnabled. When it is false, the pager neither intercepts
 * swipes from its children nor handles touches itself, so the children still get their touches.
 * Pages can still be changed from code, for example with setCurrentItem.
 */
package si.valrinia.next.mobile.android.biro.pos.ordertab;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The order tab's pager; with paging off, swipes no longer change the page.
 */
public class CustomViewPager extends ViewPager {
    private boolean pagingEnabled = true;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }
}
