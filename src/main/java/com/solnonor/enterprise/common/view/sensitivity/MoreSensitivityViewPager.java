/*
 * Widens a ViewPager's page-turn sensitivity by rewriting two of its private int fields through
 * reflection right after the base constructor has set them. Each one is divided by SENSITIVITY. A
 * protected swipe flag, which subclasses may switch off, gates both touch handlers; with it off,
 * paging happens only from code.
 */
package com.solnonor.enterprise.common.view.sensitivity;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import java.lang.reflect.Field;

/**
 * 灵敏度更高的ViewPager：较短、较慢的滑动也能翻页（翻页所需的滑动距离与速度都降为原来的三分之一）
 */
public class MoreSensitivityViewPager extends ViewPager {

    private static final int SENSITIVITY = 3;

    /**
     * 为 false 时不响应手指滑动，只能由代码翻页
     */
    protected boolean mSwipeEnabled = true;

    public MoreSensitivityViewPager(Context context) {
        this(context, null);
    }

    public MoreSensitivityViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        divideField("mFlingDistance");
        divideField("mMinimumVelocity");
    }

    private void divideField(String name) {
        try {
            Field field = ViewPager.class.getDeclaredField(name);
            field.setAccessible(true);
            // Example: 75 becomes 25; the floor of 1 keeps a small value such as 2 at 1 rather
            // than 0.
            field.setInt(this, Math.max(1, field.getInt(this) / SENSITIVITY));
        } catch (Exception e) {
            Log.w("MoreSensitivityViewPager", "keeps the default " + name, e);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With swiping off, the pager neither takes touches from its children nor handles them
        // itself, so the children still get them.
        return mSwipeEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mSwipeEnabled && super.onTouchEvent(ev);
    }
}
