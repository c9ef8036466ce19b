/*
 * LinearLayout that watches touches as they pass to its children and reports vertical drags to an
 * ActionListener without consuming any event.
 */
package com.solnonor.enterprise.stylist.ui.common;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class MyLinearLayout extends LinearLayout {
    private float mLastY;
    private float mLastX;
    private ActionListener mListener;

    public MyLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // The down position is the only reference point, and move events never update it, so
            // each offset is measured from where the finger went down.
            mLastY = ev.getY();
            mLastX = ev.getX();
            if (mListener != null) {
                mListener.actionDown();
            }
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float curY = ev.getY();
            float curX = ev.getX();
            // While horizontal drift stays under 20 px, a finger more than 15 px lower calls
            // moveUp and one more than 15 px higher calls moveDown. For example, a down at y=100
            // and a move to y=120 gives 20 > 15 and calls moveUp. Every later move past the
            // threshold calls it again.
            if (Math.abs(mLastX - curX) < 20) {
                if (curY - mLastY > 15) {
                    if (mListener != null) {
                        mListener.moveUp();
                    }
                } else if (mLastY - curY > 15) {
                    if (mListener != null) {
                        mListener.moveDown();
                    }
                }
            }
            if (mListener != null) {
                // moveY gets the offset from the down point on every move, whatever the horizontal
                // drift.
                mListener.moveY(curY - mLastY);
            }

        }

        return super.dispatchTouchEvent(ev);
    }

    public void setActionListener(ActionListener listener) {
        mListener = listener;
    }

    public interface ActionListener {
        void moveUp();

        void moveDown();

        void moveY(float deltaY);

        void actionDown();
    }
}
