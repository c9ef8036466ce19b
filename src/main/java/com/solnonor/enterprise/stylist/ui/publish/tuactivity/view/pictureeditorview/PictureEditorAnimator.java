/*
 * Slides the editor's bottom panel down out of view and back up with translationY animations, and
 * switches the editor component in between. animatorSwitchComponent records the target type and
 * calls hideComponent, which moves the controller's bottom view from 0 down to the current
 * component's measured height. When that slide ends, the hide listener asks the controller to
 * switch to the recorded type and then calls showComponent, which animates from the new
 * component's height back to 0. Both animators are reused across calls and have no target object,
 * so the translation is applied only through update listeners. Each direction ends the other one
 * first if it is still running.
 */
package com.solnonor.enterprise.stylist.ui.publish.tuactivity.view.pictureeditorview;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

import com.solnonor.enterprise.stylist.ui.publish.tuactivity.PictureEditorController;

import org.lasque.tusdk.core.utils.TLog;

/**
 * 图片编辑组件转场动画
 */

public class PictureEditorAnimator {

    private PictureEditorController mPictureEditorController;
    private PictureEditorComponent.EditorComponentType mComponentEnum;
    private static final String TAG = "EditorAnimator";
    /**
     * Length of each slide, in milliseconds.
     */
    private static final int DURATION = 250;  // 动画执行时间

    /**
     * Reused by every showComponent call; it moves nothing by itself, only through the update
     * listener that showComponent adds.
     */
    private ObjectAnimator mBottomShowAnimator = new ObjectAnimator();
    private ObjectAnimator mBottomHideAnimator = new ObjectAnimator();

    /**
     * 显示页面动画回调
     */
    private Animator.AnimatorListener mShowAnimatorListener = new Animator.AnimatorListener() {

        @Override
        public void onAnimationStart(Animator arg0) {
        }

        @Override
        public void onAnimationRepeat(Animator arg0) {
        }

        @Override
        public void onAnimationEnd(Animator arg0) {
            // showComponent adds this listener on every call, so clearing the animator's listeners
            // after the slide keeps them from piling up.
            mBottomShowAnimator.removeAllListeners();
        }

        @Override
        public void onAnimationCancel(Animator arg0) {
        }
    };

    /**
     * 隐藏页面动画回调
     */
    private Animator.AnimatorListener mHideAnimatorListener = new Animator.AnimatorListener() {

        @Override
        public void onAnimationStart(Animator arg0) {
        }

        @Override
        public void onAnimationRepeat(Animator arg0) {
        }

        @Override
        public void onAnimationEnd(Animator arg0) {
            // Cleared first because hideComponent adds this listener on each call; otherwise later
            // hides would run the switch several times.
            mBottomHideAnimator.removeAllListeners();
            // 切换到要切换的页面
            mPictureEditorController.switchComponent(mComponentEnum);

            // 展示底部布局
            showComponent();
        }

        @Override
        public void onAnimationCancel(Animator arg0) {
        }
    };


    public PictureEditorAnimator(PictureEditorController editorController) {
        mPictureEditorController = editorController;
    }

    /**
     * 显示底部组件
     */
    public void showComponent() {
        // Without a controller there is no bottom view to move, so the call only logs.
        if (mPictureEditorController == null) {
            TLog.e("%s EditorController is null !!!", TAG);
            return;
        }
        // Measured at call time, so after a switch this is the new current component's height and
        // the panel rises from exactly that far below.
        int height = getBottomHeight();
        if (mBottomHideAnimator.isRunning()) {
            // Ending a running hide fires its end listener at once, which performs the pending
            // switch and itself calls showComponent before this call continues.
            mBottomHideAnimator.end();
        }
        // From height to 0: a 300-pixel panel starts 300 px below its resting spot and rises to
        // it.
        mBottomShowAnimator.setIntValues(height, 0);
        mBottomShowAnimator.setDuration(DURATION);
        mBottomShowAnimator.addListener(mShowAnimatorListener);
        // Clearing before adding keeps exactly one update listener on the reused animator.
        mBottomShowAnimator.removeAllUpdateListeners();
        mBottomShowAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                // The translation goes to the controller's bottom container, not to the component
                // view that was measured.
                mPictureEditorController.getBottomView().setTranslationY(value);
            }
        });
        mBottomShowAnimator.start();
    }

    /**
     * 隐藏底部组件
     */
    public void hideComponent() {
        if (mPictureEditorController == null) {
            TLog.e("%s EditorController is null !!!", TAG);
            return;
        }
        int height = getBottomHeight();
        if (mBottomShowAnimator.isRunning()) {
            // Jumps an unfinished show to its end so the two slides never drive the translation at
            // once.
            mBottomShowAnimator.end();
        }
        // From 0 to height; if height is 0 (nothing to measure) the panel does not move but the
        // end listener still performs the switch.
        mBottomHideAnimator.setIntValues(0, height);
        mBottomHideAnimator.setDuration(DURATION);
        mBottomHideAnimator.addListener(mHideAnimatorListener);
        mBottomHideAnimator.removeAllUpdateListeners();
        mBottomHideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                mPictureEditorController.getBottomView().setTranslationY(value);
            }
        });
        mBottomHideAnimator.start();
    }

    /**
     * Measures the current component's bottom view with UNSPECIFIED specs, giving the height its
     * content wants regardless of its parent; returns 0 if the controller, current component or
     * its view is missing.
     */
    private int getBottomHeight() {
        if (mPictureEditorController != null && mPictureEditorController.getCurrentComponent() != null
                && mPictureEditorController.getCurrentComponent().getBottomView() != null) {
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            mPictureEditorController.getCurrentComponent().getBottomView().measure(widthSpec, heightSpec);
            return mPictureEditorController.getCurrentComponent().getBottomView().getMeasuredHeight();
        }
        return 0;
    }

    /**
     * 转场动画 去 component
     */
    public void animatorSwitchComponent(PictureEditorComponent.EditorComponentType componentEnum) {
        // Read by the hide listener when the slide finishes; a second call before then replaces
        // the target.
        mComponentEnum = componentEnum;
        // 隐藏底部布局
        hideComponent();
    }



}
