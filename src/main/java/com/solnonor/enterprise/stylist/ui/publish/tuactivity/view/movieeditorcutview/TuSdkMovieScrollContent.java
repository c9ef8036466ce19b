/*
 * Shows a row of video thumbnails with a white play pointer over it, and turns touches into a 0–1
 * play position. The thumbnail row is added first and the pointer second, so the pointer is drawn
 * on top. setPercent is the only code that moves the pointer. Callers use it during playback, and
 * touch handling uses it too, then reports the clamped value to the listener.
 */
package com.solnonor.enterprise.stylist.ui.publish.tuactivity.view.movieeditorcutview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solnonor.enterprise.stylist.R;

/**
 * 视频缩略图条与播放指针: 缩略图依次排开, 指针标出播放位置; 拖动指针时回报 0~1 的播放进度
 */
public class TuSdkMovieScrollContent extends FrameLayout {
    private final LinearLayout mThumbLayout;
    private final View mPlayPointer;
    private OnPlayProgressChangeListener mListener;
    private float mPercent;
    private boolean mEnable = true;

    public interface OnPlayProgressChangeListener {
        void onProgressChange(float percent);
    }

    public TuSdkMovieScrollContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        mThumbLayout = new LinearLayout(context);
        mThumbLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(mThumbLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPlayPointer = new View(context);
        mPlayPointer.setBackgroundResource(R.color.white);
        // The pointer is 2 dp wide but never under 2 px. Density 3 gives 6 px; density 0.75 gives
        // 1.5, truncated to 1, then raised to 2.
        addView(mPlayPointer, new LayoutParams(Math.max(2, (int) (2 * getResources().getDisplayMetrics().density)), LayoutParams.MATCH_PARENT));
    }

    public void setOnPlayPointerChangeListener(OnPlayProgressChangeListener listener) {
        this.mListener = listener;
    }

    public void addBitmap(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(bitmap);
        // Zero width with weight 1 makes the thumbnails share the row equally, so N bitmaps each
        // get the row width divided by N.
        mThumbLayout.addView(imageView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
    }

    /**
     * @param percent 0~1 的播放进度, 移动播放指针
     */
    public void setPercent(float percent) {
        mPercent = Math.max(0f, Math.min(1f, percent));
        // Subtracting the pointer width keeps the pointer inside the view: width 1000, pointer 6
        // and percent 1 put it at 994. Before layout both widths are 0, so the pointer stays at 0
        // until setPercent is called again.
        mPlayPointer.setTranslationX(mPercent * (getWidth() - mPlayPointer.getWidth()));
    }

    public void setEnable(boolean enable) {
        this.mEnable = enable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnable || getWidth() == 0) return false;
        // Every action of a gesture, down and up included, moves the pointer, and a finger past
        // either edge is clamped to 0 or 1. Returning true keeps the rest of the gesture coming
        // here. A disabled or unmeasured view returns false and reports nothing.
        setPercent(event.getX() / getWidth());
        if (mListener != null) mListener.onProgressChange(mPercent);
        return true;
    }
}
