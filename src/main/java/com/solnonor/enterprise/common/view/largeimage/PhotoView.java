/*
 * Shows a drawable that is first fitted and centred in the view, then zoomed by pinch and panned
 * once it is larger than the fit. Two matrices build the drawn one: a base fit rebuilt when the
 * drawable or frame changes, and a user matrix holding only gesture zoom and pan; applyMatrix
 * combines them and hands the result to the ImageView. Every touch goes to a ScaleDragDetector,
 * which calls back onScale, onDrag and onFling here. While zoomed in or pinching, the parent is
 * told not to intercept touches. Once a gesture has started, the base class receives a cancel
 * instead of the event, so no click fires.
 */
package com.solnonor.enterprise.common.view.largeimage;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import com.solnonor.enterprise.common.view.largeimage.gesture.GestureDetector;
import com.solnonor.enterprise.common.view.largeimage.gesture.OnGestureListener;
import com.solnonor.enterprise.common.view.largeimage.gesture.ScaleDragDetector;

/**
 * 可缩放、拖动查看的图片：图片先按宽高适配居中，手势在最小与最大倍数之间缩放，放大后可拖动
 */
public class PhotoView extends AppCompatImageView implements OnGestureListener {

    /**
     * Fits the drawable's intrinsic size into the view with ScaleToFit.CENTER; only resetMatrix
     * changes it, never a gesture.
     */
    private final Matrix mBaseMatrix = new Matrix();
    /**
     * Holds only the user's zoom and pan on top of the fit, so a scale of 1 here means the fitted
     * size; the minimum and maximum scale are measured against it.
     */
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private final GestureDetector mDetector;
    private float mMinScale = 1.0f;
    private float mMaxScale = 3.0f;
    private boolean mGestureActive;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setScaleType(ScaleType.MATRIX);
        mDetector = new ScaleDragDetector(context);
        mDetector.setOnGestureListener(this);
    }

    public void setMinimumScale(float minimumScale) {
        mMinScale = minimumScale;
    }

    public void setMaximumScale(float maximumScale) {
        mMaxScale = maximumScale;
    }

    /**
     * Reads the x scale of the user matrix alone, so the result is zoom relative to the fit and
     * leaves out the base fit factor.
     */
    public float getScale() {
        float[] values = new float[9];
        mSuppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetMatrix();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        // Any change of size or position discards the user's zoom and pan and fits the image
        // again.
        if (changed) {
            resetMatrix();
        }
        return changed;
    }

    private void resetMatrix() {
        Drawable d = getDrawable();
        mSuppMatrix.reset();
        mBaseMatrix.reset();
        // With no drawable, a view not yet laid out, or a drawable without an intrinsic size, the
        // base stays identity and the image is drawn at its raw size from the top-left corner.
        if (d != null && getWidth() > 0 && getHeight() > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            mBaseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private void applyMatrix() {
        mDrawMatrix.set(mBaseMatrix);
        // The base fit is applied first and the user matrix after it, in view coordinates, which
        // is why gesture focus points and drag deltas can be used without conversion.
        mDrawMatrix.postConcat(mSuppMatrix);
        setImageMatrix(mDrawMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 放大时自己处理拖动，不让外层 ViewPager 翻页
        ViewParent parent = getParent();
        if (parent != null) {
            // Decided before the detector sees this event, so it uses the scale and scaling state
            // left by the previous event.
            parent.requestDisallowInterceptTouchEvent(getScale() > 1.0f || mDetector.isScaling());
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Cleared before the detector runs, so each new touch starts with clicks allowed
            // again.
            mGestureActive = false;
        }
        boolean handled = mDetector.onTouchEvent(event);
        if (mDetector.isScaling()) {
            mGestureActive = true;
        }
        if (mGestureActive) {
            // 缩放或拖动过程中取消基类的点击判定
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        } else {
            super.onTouchEvent(event);
        }
        return handled;
    }

    @Override
    public void onDrag(float dx, float dy) {
        if (getScale() > 1.0f) {
            mGestureActive = true;
            mSuppMatrix.postTranslate(dx, dy);
            applyMatrix();
        }
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        // A step that would leave the range is dropped whole rather than clamped: at scale 2.9
        // with a maximum of 3, a factor of 1.1 gives 3.19 and nothing changes, so zoom can stop
        // just short of a limit.
        float target = getScale() * scaleFactor;
        if (target < mMinScale || target > mMaxScale) {
            return;
        }
        mGestureActive = true;
        mSuppMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
        applyMatrix();
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
        if (getScale() > 1.0f) {
            // The detector passes velocities already negated, so the net shift is velocity/20 in
            // the finger's direction: an x velocity of 1000 px/s arrives as -1000 and moves the
            // image 50 px right in one step.
            mSuppMatrix.postTranslate(-velocityX / 20f, -velocityY / 20f);
            applyMatrix();
        }
    }
}
