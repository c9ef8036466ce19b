/*
 * Vertical scroll container that takes over any vertical drag past the touch slop before child
 * views can claim it. It also reports when scrolling reaches the bottom of its content. The report
 * fires once per arrival and is re-armed when the view scrolls away from the bottom, so a listener
 * gets one callback each time the end is reached.
 */
package com.solnonor.enterprise.stylist.common.weight;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class MyScrollview extends NestedScrollView {

    private int mTouchSlop;
    private int downX;
    private int downY;
    private OnScrollBottomListener _listener;
    /**
     * Counts consecutive scroll changes spent at the bottom; only the first one triggers the
     * listener.
     */
    private int _calCount;

    // 注册滚动到底部接口
    public void registerOnScrollViewScrollToBottom(OnScrollBottomListener listener) {
        _listener = listener;
    }

    // 卸载滚动到底部接口
    public void unRegisterOnScrollViewScrollToBottom() {
        _listener = null;
    }

    public interface OnScrollBottomListener {
        void srollToBottom();
    }


    public MyScrollview(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MyScrollview(Context context, AttributeSet paramAttributeSet) {
        super(context, paramAttributeSet);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MyScrollview(Context context, AttributeSet paramAttributeSet, int paramInt) {
        super(context, paramAttributeSet, paramInt);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent) {
        switch (paramMotionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are stored so that the later move comparison is not
                // shifted by this view's own scrolling.
                downX = (int) paramMotionEvent.getRawX();
                downY = (int) paramMotionEvent.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveY = (int) paramMotionEvent.getRawY();
                // Only vertical travel counts here. Once the finger moves more than the slop up or
                // down from the down point, the gesture is intercepted and children receive a
                // cancel.
                if (Math.abs(moveY - downY) > mTouchSlop) {
                    return true;
                }
        }
        return super.onInterceptTouchEvent(paramMotionEvent);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Assumes a single content child. The bottom is reached when the viewport height plus the
        // scroll offset covers it, for example 800 + 1200 >= 2000.
        View view = getChildAt(0);
        // 滚动到底部
        if (this.getHeight() + this.getScrollY() >= view.getHeight()) {
            _calCount++;
            // 防止重复加载，使之只回调一次。
            if (_calCount == 1) {
                if (_listener != null) {
                    _listener.srollToBottom();
                }
            }
        } else {
            // Leaving the bottom resets the counter, so the callback can fire again on the next
            // arrival.
            _calCount = 0;
        }
    }
}
