/*
 * Provides a ScrollView that reports scroll movement and edge hits to two optional listeners.
 * onScrollChanged forwards every offset change to the ScrollViewListener. onOverScrolled uses the
 * clamp flag to set the top and bottom flags and then calls the ISmartScrollChangedListener.
 */
package com.solnonor.enterprise.stylist.ui.reserve;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
    public interface ISmartScrollChangedListener {
        void onScrolledToTop(); // 滚到顶部
        void onScrolledToBottom(); // 滚到底部
    }

    private ScrollViewListener scrollViewListener;
    /**
     * Starts as true because a new view sits at offset zero. After that the flags change only in
     * onOverScrolled.
     */
    private boolean isScrolledToTop = true;
    private boolean isScrolledToBottom = false;
    public ISmartScrollChangedListener mSmartScrollChangedListener;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * 设置滑动监听
     * @param scrollViewListener 滑动距离及坐标
     */
    public void setScrollViewListener(ScrollViewListener scrollViewListener)
    {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);

        if(scrollViewListener != null){
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // 滚到顶部
        if (scrollY == 0) {
            // clampedY is true when the requested offset hit a scroll limit. At offset zero that
            // marks the top, and at any other offset it marks the bottom, so the two flags are
            // never both true.
            isScrolledToTop = clampedY;
            isScrolledToBottom = false;
        } else {
            isScrolledToTop = false;
            isScrolledToBottom = clampedY;
        }

        // Runs on every over-scroll, so the listener can fire repeatedly while the view stays at
        // an edge, not only when the state changes.
        notifyScrollChangedListeners();
    }


    // 通知监听者，状态改变
    private void notifyScrollChangedListeners() {
        // Top takes precedence, and when neither flag is set nothing is called.
        if (isScrolledToTop) {
            if (mSmartScrollChangedListener != null) {
                mSmartScrollChangedListener.onScrolledToTop();
            }
        } else if (isScrolledToBottom) {
            if (mSmartScrollChangedListener != null) {
                mSmartScrollChangedListener.onScrolledToBottom();
            }
        }
    }

    public boolean isScrolledToTop() {
        return isScrolledToTop;
    }

    public boolean isScrolledToBottom() {
        return isScrolledToBottom;
    }

    /**
     * Sets the edge listener; the field is also public and can be assigned directly.
     */
    public void setScanScrollChangedListener(
            ISmartScrollChangedListener smartScrollChangedListener) {
        mSmartScrollChangedListener = smartScrollChangedListener;
    }

    public interface ScrollViewListener
    {
        void onScrollChanged(MyScrollView scrollView,
                                                int x, int y, int oldx, int oldy);
    }






}
