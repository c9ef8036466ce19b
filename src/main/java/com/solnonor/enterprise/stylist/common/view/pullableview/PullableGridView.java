/*
 * Grid that reports when it can be pulled: down only when the first row is fully shown, up only
 * when the last row is fully shown.
 */
package com.solnonor.enterprise.stylist.common.view.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 可以下拉刷新、上拉加载的GridView：在最顶部时可以下拉，在最底部时可以上拉
 */
public class PullableGridView extends GridView implements Pullable {

    public PullableGridView(Context context) {
        super(context);
    }

    public PullableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canPullDown() {
        // An empty grid can always be pulled down.
        return getCount() == 0 || (getFirstVisiblePosition() == 0 && getChildAt(0) != null && getChildAt(0).getTop() >= 0);
    }

    @Override
    public boolean canPullUp() {
        if (getCount() == 0) {
            return true;
        }
        int last = getChildCount() - 1;
        // Needs the last item visible and its bottom inside the grid's measured height. An empty
        // grid can always be pulled up.
        return getLastVisiblePosition() == getCount() - 1 && last >= 0 && getChildAt(last).getBottom() <= getMeasuredHeight();
    }
}
