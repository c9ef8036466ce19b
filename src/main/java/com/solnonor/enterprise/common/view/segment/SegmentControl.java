/*
 * Draws a row of equal-width segments inside a one-dp border, fills the selected one with the
 * selected colour and draws its text in white. Segment labels are read once, at construction. A
 * tap is turned into a segment index from its x position when the finger lifts. That index becomes
 * the selection and is passed to the listener. The selection is a plain index that starts at 0 and
 * is only ever set within the label count.
 */
package com.solnonor.enterprise.common.view.segment;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.solnonor.enterprise.common.R;

/**
 * 分段选择器：一排等宽的分段（文字来自属性 segTexts，用“|”分隔），选中段填充选中色、文字反白。
 * 点击某段时选中它并回调 onSegmentControlClick；setCurrentIndex 只改选中状态，不回调
 */
public class SegmentControl extends View {

    /**
     * Empty when segTexts is missing or empty; draw and touch both check the length, so such a
     * control draws nothing and ignores taps.
     */
    private String[] mTexts = new String[0];
    private int mCurrentIndex;
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mNormalTextColor;
    private OnSegmentControlClickListener mListener;

    public SegmentControl(Context context) {
        this(context, null);
    }

    public SegmentControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SegmentControl);
        String texts = ta.getString(R.styleable.SegmentControl_segTexts);
        if (!TextUtils.isEmpty(texts)) {
            // The pipe is escaped because split takes a regular expression; "A||B" gives an empty
            // middle segment, while trailing empty pieces are dropped by String.split.
            mTexts = texts.split("\\|");
        }
        ta.recycle();
        int selectedColor = getResources().getColor(R.color.c47);
        mNormalTextColor = getResources().getColor(R.color.c3);
        // Sized in scaled pixels, so the text follows the user's font-size setting; the border
        // below is one density-independent pixel wide.
        mTextPaint.setTextSize(getResources().getDisplayMetrics().scaledDensity * 14);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        mFramePaint.setColor(selectedColor);
        mFillPaint.setColor(selectedColor);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnSegmentControlClickListener(OnSegmentControlClickListener listener) {
        this.mListener = listener;
    }

    public void setCurrentIndex(int index) {
        // An index out of range, or equal to the current one, is ignored without error or redraw.
        if (index >= 0 && index < mTexts.length && index != mCurrentIndex) {
            mCurrentIndex = index;
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift of the finger selects, and it uses the lift position even when the press
        // began in another segment.
        if (event.getAction() == MotionEvent.ACTION_UP && mTexts.length > 0 && getWidth() > 0) {
            // Width 300 with 3 segments gives 100 per segment, so x 250 maps to 2; x -150 gives -1
            // and x 350 gives 3, which the next line clamps to 0 and 2.
            int index = (int) (event.getX() / ((float) getWidth() / mTexts.length));
            index = Math.max(0, Math.min(index, mTexts.length - 1));
            setCurrentIndex(index);
            // Fires on every tap, even when the tapped segment was already selected and
            // setCurrentIndex changed nothing.
            if (mListener != null) {
                mListener.onSegmentControlClick(index);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mTexts.length == 0) {
            return;
        }
        // Insetting by half the stroke keeps the whole border inside the view instead of half of
        // it being clipped at the edges.
        float inset = mFramePaint.getStrokeWidth() / 2;
        RectF frame = new RectF(inset, inset, getWidth() - inset, getHeight() - inset);
        float itemWidth = frame.width() / mTexts.length;
        // The fill is drawn before the border and dividers so they stay visible on top of it.
        canvas.drawRect(frame.left + itemWidth * mCurrentIndex, frame.top,
                frame.left + itemWidth * (mCurrentIndex + 1), frame.bottom, mFillPaint);
        canvas.drawRect(frame, mFramePaint);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Ascent is negative, so subtracting the mean of ascent and descent puts the text's visual
        // middle on the view's vertical middle.
        float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2;
        for (int i = 0; i < mTexts.length; i++) {
            if (i > 0) {
                canvas.drawLine(frame.left + itemWidth * i, frame.top, frame.left + itemWidth * i, frame.bottom, mFramePaint);
            }
            mTextPaint.setColor(i == mCurrentIndex ? getResources().getColor(R.color.white) : mNormalTextColor);
            canvas.drawText(mTexts[i], frame.left + itemWidth * (i + 0.5f), baseline, mTextPaint);
        }
    }

    public interface OnSegmentControlClickListener {
        void onSegmentControlClick(int index);
    }
}
