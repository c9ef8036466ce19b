/*
 * ViewPager whose touch handlers return false unconditionally, so paging happens only from code.
 */
package com.solnonor.enterprise.common.view.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能手指滑动翻页的ViewPager，只能由代码 setCurrentItem 切换（如首页底部tab）
 */
public class StaticViewPager extends ViewPager {

    public StaticViewPager(Context context) {
        super(context);
    }

    public StaticViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting lets child views still receive their touches.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Never consuming means the pager itself cannot be swiped.
        return false;
    }
}
