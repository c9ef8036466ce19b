package com.solnonor.enterprise.common.view.sensitivity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能手指滑动翻页的 MoreSensitivityViewPager，只由代码切换页面
 */
public class StaticMoreSensitivityViewPager extends MoreSensitivityViewPager {

    public StaticMoreSensitivityViewPager(Context context) {
        super(context);
    }

    public StaticMoreSensitivityViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
