/*
 * Detects the soft keyboard opening or closing by checking the visible height of an activity's
 * window after every layout pass. The first measured height becomes the baseline. A drop or rise
 * of more than 200 px reports show or hide with the difference and moves the baseline; smaller
 * changes leave the baseline as it is.
 */
package com.solnonor.enterprise.common.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘的弹出与收起：根布局可见高度变化超过200px时视为软键盘状态改变
 */
public class SoftKeyBoardListener {

    private View rootView;
    /**
     * 根布局上次的可见高度
     */
    private int rootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;

    public SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                // The visible frame leaves out the area the keyboard covers, so its height shrinks
                // when the keyboard opens.
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                if (rootViewVisibleHeight == visibleHeight) {
                    return;
                }
                // Example: with a baseline of 1800, a new height of 1000 reports keyBoardShow(800)
                // and makes 1000 the baseline. A change from 1800 to 1750 reports nothing and
                // keeps 1800.
                if (rootViewVisibleHeight - visibleHeight > 200) {
                    // 软键盘弹出
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                } else if (visibleHeight - rootViewVisibleHeight > 200) {
                    // 软键盘收起
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                }
            }
        });
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        // The listener is assigned after construction; the instance stays reachable only through
        // the layout listener it registered.
        SoftKeyBoardListener softKeyBoardListener = new SoftKeyBoardListener(activity);
        softKeyBoardListener.onSoftKeyBoardChangeListener = listener;
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
