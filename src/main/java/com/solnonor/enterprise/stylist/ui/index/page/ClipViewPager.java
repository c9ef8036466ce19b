/*
 * ViewPager that moves back or forward one page when a touch is released to the left or right of
 * its own on-screen bounds; the event is still passed on to ViewPager afterwards.
 */
package com.solnonor.enterprise.stylist.ui.index.page;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 两侧露出相邻卡片的 ViewPager（父布局不裁剪子视图）：点在当前页左侧或右侧露出的卡片上时，翻到那一页。
 * 外层容器把触摸事件转给它，所以按屏幕坐标判断。
 */
public class ClipViewPager extends ViewPager {

    public ClipViewPager(Context context) {
        super(context);
    }

    public ClipViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP && getAdapter() != null) {
            int[] location = new int[2];
            getLocationOnScreen(location);
            float x = ev.getRawX();
            // Raw screen coordinates are used because a parent may forward the event. With the
            // pager at x 100 and width 500, a release at 50 goes back and a release at 650 goes
            // forward, each only if that page exists.
            if (x < location[0] && getCurrentItem() > 0) {
                setCurrentItem(getCurrentItem() - 1);
            } else if (x > location[0] + getWidth() && getCurrentItem() < getAdapter().getCount() - 1) {
                setCurrentItem(getCurrentItem() + 1);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
