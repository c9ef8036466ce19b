/*
 * Wraps a Pullable child and moves it with translationY while the user drags past its top or
 * bottom edge. dispatchTouchEvent follows each gesture: it halves the finger movement, keeps the
 * sign of the pull, and consumes moves while a pull is active so the child does not scroll too. On
 * release past the threshold, the child is held at the threshold and the listener is called.
 * mLoading then blocks pulls until refreshFinish or loadmoreFinish calls reset. A shorter pull
 * animates back.
 */
package com.solnonor.enterprise.stylist.common.view.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 下拉刷新、上拉加载的布局：里面的内容（实现 Pullable）在最顶部时往下拉、在最底部时往上拉，
 * 拉过 REFRESH_DISTANCE 松手就通知 OnRefreshListener，直到 refreshFinish / loadmoreFinish 才复位
 */
public class PullToRefreshLayout extends RelativeLayout {
    /**
     * Pull distance, in translation pixels, needed to trigger a refresh or a load.
     */
    private static final float REFRESH_DISTANCE = 120;
    /**
     * Drag damping: the content moves half as far as the finger.
     */
    private static final float RADIO = 2;

    private OnRefreshListener mListener;
    private float mLastY;
    private float mPullDistance;
    private boolean mLoading;

    public PullToRefreshLayout(Context context) {
        super(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /**
     * Looked up on every event, and the first Pullable child wins. Without one, touches pass
     * through unchanged.
     */
    private View getPullableView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof Pullable) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = getPullableView();
        // While a refresh or load is pending, no new pull starts.
        if (content == null || mLoading) {
            return super.dispatchTouchEvent(ev);
        }
        Pullable pullable = (Pullable) content;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                mPullDistance = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // A 100 px finger move adds 50 to the distance. Positive means pulling down,
                // negative means pulling up.
                float distance = mPullDistance + (ev.getY() - mLastY) / RADIO;
                mLastY = ev.getY();
                // A pull may continue in the direction it already has. Starting a new pull needs
                // the child at that edge.
                if ((distance > 0 && (mPullDistance > 0 || pullable.canPullDown()))
                        || (distance < 0 && (mPullDistance < 0 || pullable.canPullUp()))) {
                    mPullDistance = distance;
                    content.setTranslationY(mPullDistance);
                    // Consuming the move keeps the child from scrolling while it is being pulled.
                    return true;
                }
                // Dragging back past zero, or moving away from an edge, ends the pull and lets the
                // child scroll normally.
                mPullDistance = 0;
                content.setTranslationY(0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A pull of 120 or more holds the content at 120 (or -120) and calls onRefresh for
                // down or onLoadMore for up.
                if (Math.abs(mPullDistance) >= REFRESH_DISTANCE && mListener != null) {
                    mLoading = true;
                    content.setTranslationY(mPullDistance > 0 ? REFRESH_DISTANCE : -REFRESH_DISTANCE);
                    if (mPullDistance > 0) {
                        mListener.onRefresh(this);
                    } else {
                        mListener.onLoadMore(this);
                    }
                    return true;
                }
                // A shorter pull springs back, and the release is consumed so the child does not
                // treat it as a click.
                if (mPullDistance != 0) {
                    reset();
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Clears mLoading, so the next gesture can pull again, and animates the content back over 200
     * ms.
     */
    private void reset() {
        mLoading = false;
        mPullDistance = 0;
        View content = getPullableView();
        if (content != null) {
            content.animate().translationY(0).setDuration(200).start();
        }
    }

    /**
     * 刷新完了
     *
     * @param refreshResult 0：成功
     */
    public void refreshFinish(int refreshResult) {
        // The result code is not used, so success and failure reset the same way.
        reset();
    }

    /**
     * 加载完了
     *
     * @param loadResult 0：成功
     */
    public void loadmoreFinish(int loadResult) {
        reset();
    }

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }
}
