/*
 * Turns raw touch events into pinch, drag and fling callbacks for one OnGestureListener. Every
 * event goes to a platform ScaleGestureDetector first, which reports pinch steps and tells the
 * drag logic whether a pinch is running. A drag starts once the finger has moved the touch slop
 * from its down point; after that, each move reports the delta since the last reported point. On
 * lift, a drag that reaches the minimum fling velocity ends in a fling. A VelocityTracker lives
 * from each down to its up or cancel.
 */
package com.solnonor.enterprise.common.view.largeimage.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * 缩放、拖动、快速滑动手势识别：把触摸事件换算成 OnGestureListener 的回调
 */
public class ScaleDragDetector implements GestureDetector {

    private final ScaleGestureDetector mScaleDetector;
    /**
     * Touch slop in pixels for this device's density; it is used only to decide when movement
     * becomes a drag.
     */
    private final float mTouchSlop;
    private final float mMinimumVelocity;
    private OnGestureListener mListener;
    /**
     * Non-null only between ACTION_DOWN and ACTION_UP or ACTION_CANCEL, hence the null checks
     * below.
     */
    private VelocityTracker mVelocityTracker;
    /**
     * The down point until dragging starts, then the point of the last reported drag.
     */
    private float mLastX;
    private float mLastY;
    private boolean mIsDragging;

    public ScaleDragDetector(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // Returning false leaves the event unhandled, so ScaleGestureDetector keeps
                // accumulating from its earlier span instead of starting from this one.
                if (Float.isNaN(factor) || Float.isInfinite(factor)) {
                    return false;
                }
                if (mListener != null) {
                    mListener.onScale(factor, detector.getFocusX(), detector.getFocusY());
                }
                return true;
            }
        });
    }

    @Override
    public void setOnGestureListener(OnGestureListener listener) {
        mListener = listener;
    }

    @Override
    public boolean isScaling() {
        return mScaleDetector.isInProgress();
    }

    @Override
    public boolean isDragging() {
        return mIsDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // All events, including those of a second finger, go to the scale detector first, so
        // isScaling() is current for the drag logic below.
        mScaleDetector.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mVelocityTracker = VelocityTracker.obtain();
                mVelocityTracker.addMovement(ev);
                mLastX = ev.getX();
                mLastY = ev.getY();
                mIsDragging = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                float dx = ev.getX() - mLastX;
                float dy = ev.getY() - mLastY;
                if (!mIsDragging) {
                    // mLastX and mLastY stay at the down point until dragging starts, so the slop
                    // counts total distance: with a slop of 8, moves of 5 px and then 5 more give
                    // dx 10, start the drag, and the first onDrag carries all 10 px.
                    mIsDragging = Math.sqrt(dx * dx + dy * dy) >= mTouchSlop;
                }
                // While a pinch is running, no drag is reported and the last point does not
                // advance.
                if (mIsDragging && !isScaling()) {
                    if (mListener != null) {
                        mListener.onDrag(dx, dy);
                    }
                    mLastX = ev.getX();
                    mLastY = ev.getY();
                }
                if (mVelocityTracker != null) {
                    mVelocityTracker.addMovement(ev);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                if (mIsDragging && mVelocityTracker != null) {
                    mVelocityTracker.addMovement(ev);
                    // A unit of 1000 gives velocities in pixels per second, the same unit as the
                    // scaled minimum fling velocity.
                    mVelocityTracker.computeCurrentVelocity(1000);
                    float vx = mVelocityTracker.getXVelocity();
                    float vy = mVelocityTracker.getYVelocity();
                    if (Math.max(Math.abs(vx), Math.abs(vy)) >= mMinimumVelocity && mListener != null) {
                        // Velocities go out negated, along with the last drag point; a listener
                        // must flip the sign back to move with the finger.
                        mListener.onFling(mLastX, mLastY, -vx, -vy);
                    }
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                // Reached on up as well as cancel, so each gesture ends with the tracker recycled
                // and the drag flag cleared.
                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
                mIsDragging = false;
                break;
            default:
                break;
        }
        // Always consumes, so the owning view keeps receiving the rest of the gesture.
        return true;
    }
}
