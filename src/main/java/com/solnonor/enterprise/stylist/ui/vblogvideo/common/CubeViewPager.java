/*
 * Extends the support ViewPager so it installs a page transformer when built and reports edge
 * swipes. A drag right on the first page, or left on the last page, by more than criticalValue
 * pixels calls the SideListener once per gesture. dispatchTouchEvent records the start x and
 * resets the once-per-gesture flag on each ACTION_DOWN. onTouchEvent reads both values during
 * ACTION_MOVE.
 */
package com.solnonor.enterprise.stylist.ui.vblogvideo.common;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import java.lang.reflect.Field;

public class CubeViewPager extends ViewPager {

    /**
     * 记录起点的x坐标
     */
    private int startX;

    /**
     * 记录最后一张底部 逃逸的 临界值
     */
    private int criticalValue = 200;

    /**
     * Receives the edge callbacks; while it is null, edge swipes are detected but nothing is
     * called.
     */
    private SideListener sideListener;

    /**
     * 本次手势中是否已回调过side
     */
    private boolean sideTriggered;

    public CubeViewPager(@NonNull Context context) {
        super(context);
        setCubeEffects();
    }

    public CubeViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setCubeEffects();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The down event is caught in dispatchTouchEvent because that method sees every event of
        // the gesture, so startX and the flag are reset even when a child page consumes the down
        // event.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            startX = (int) ev.getX();
            sideTriggered = false;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                // The distance is measured from the ACTION_DOWN x, not from the previous move.
                // With criticalValue 200, a drag on the last page from x=600 to x=390 (210 px
                // left) fires onRightSide.
                float endX = ev.getX();
                //滑动到最后一张
                if (startX - endX > criticalValue) {
                    // 判断是最后一个page的时候，并且是向左滑动
                    if (getCurrentItem() == getAdapter().getCount() - 1) {
                        // 向左滑的回调
                        if (sideListener != null && !sideTriggered) {
                            // The flag is set before the callback, so later moves in the same
                            // gesture, which still exceed the threshold, do not call the listener
                            // again.
                            sideTriggered = true;
                            sideListener.onRightSide();
                        }
                    }
                }
                // 第一个page的时候向右滑
                if (endX - startX > criticalValue) {
                    // This mirrors the check above: on page 0, a drag from x=100 to x=320 (220 px
                    // right) fires onLeftSide. Both checks share sideTriggered, so at most one
                    // side callback happens per gesture.
                    if (getCurrentItem() == 0) {
                        // 向右滑的回调
                        if (sideListener != null && !sideTriggered) {
                            sideTriggered = true;
                            sideListener.onLeftSide();
                        }
                    }
                }
                break;
        }
        // The base class still handles every event, so normal paging works alongside the edge
        // checks.
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 设置ViewPager内部页面3D立方旋转效果
     */
    private void setCubeEffects() {
        // Passing true makes ViewPager draw its pages in reverse drawing order while this
        // transformer is set.
        setPageTransformer(true, new CubePageTransformer());
    }

    /**
     * 设置域值
     */
    public void setScrollingThreshold()
    {
        try
        {
            // Reflection works on the class one level above the runtime class; for a CubeViewPager
            // that is ViewPager. Its private fling distance and minimum velocity are lowered to 10
            // and 5, so shorter, slower flings change the page.
            Class superClass = getClass().getSuperclass();

            Field scroller = superClass.getDeclaredField("mFlingDistance");
            scroller.setAccessible(true);
            scroller.setInt(this, 10);
            Field scroller1 = superClass.getDeclaredField("mMinimumVelocity");
            scroller1.setAccessible(true);
            scroller1.setInt(this, 5);


        } catch (Exception e)
        {
            // Any failure, such as a field that is not found, is only logged, and the pager keeps
            // its default fling thresholds.
            Log.e("xxx", "initView: ", e);
        }

    }


    public void setOnSideListener(SideListener sideListener) {
        this.sideListener = sideListener;
    }

    /**
     * 边的监听 ，接口回调到side切换
     */
    public interface SideListener {
        void onLeftSide();

        void onRightSide();
    }
}
