/*
 * Pull-to-refresh container with a white progress disc and four spinner colours; it stops
 * intercepting once a drag has moved far enough sideways, leaving horizontal gestures to its
 * children.
 */
package com.solnonor.enterprise.stylist.common.weight;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 横向滑动时不拦截事件，避免与下拉刷新冲突
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout {

    private int mTouchSlop;
    private  float mPrevX;

    public MySwipeRefreshLayout(Context $context, AttributeSet $attrs) {
        super($context, $attrs);
        initAttr($context);
    }

    public MySwipeRefreshLayout(Context $context) {
        super($context);
        initAttr($context);
    }
   private void  initAttr(Context $context){
       mTouchSlop = ViewConfiguration.get($context).getScaledTouchSlop();
       setProgressBackgroundColorSchemeResource(android.R.color.white);
       setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
               android.R.color.holo_orange_light, android.R.color.holo_green_light);
   }

    @Override
    public boolean onInterceptTouchEvent( MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only the down position is kept, so horizontal distance is always measured from
                // where the gesture began.
                mPrevX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float eventX = ev.getX();
                float xDiff = Math.abs(eventX - mPrevX);
                // The threshold is the slop plus 50 pixels. With a slop of 8, a sideways move over
                // 58 pixels returns false for this event, and smaller moves go to the normal
                // refresh logic.
                if(xDiff>mTouchSlop+50){
                    return false;
                }

        }
        return super.onInterceptTouchEvent(ev);
    }
}
