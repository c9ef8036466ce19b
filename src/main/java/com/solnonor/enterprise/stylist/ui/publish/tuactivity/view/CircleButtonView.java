/*
 * Draws a round record button whose outer ring fills clockwise from the top by a progress
 * fraction, where 1 is a full turn. Once progress is above zero, the centre turns transparent, a
 * rounded square appears and the ring background goes grey. Short black ticks mark the fractions
 * stored with addInterupt. A separate list keeps the progress saved by pauseRecord, so
 * removePreSegment can step back one segment. Progress setters call postInvalidate, so onDraw
 * shows each change on the next frame.
 */
package com.solnonor.enterprise.stylist.ui.publish.tuactivity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.solnonor.enterprise.stylist.R;

import java.util.ArrayList;
import java.util.LinkedList;

public class CircleButtonView extends View {

    private Paint mBigCirclePaint;
    private Paint mSmallCirclePaint;
    private Paint mProgressCirclePaint;
    private Paint mInnerSquarePaint;
    /**
     * Colour resource ids, where zero means use the built-in default colour.
     */
    private int mBigCircleColorId = 0x00000000;
    private int mSmallCircleId = 0x00000000;
    private int mProgressCircleId = 0x00000000;
    private int mInnerSquareId = 0x00000000;
    /**
     * Fraction of a full turn, drawn as mProgress * 360 degrees of arc.
     */
    private float mProgress = 0;
    private float mProgressW = 8.0f;
    /**
     * Progress fractions at which tick marks are drawn on the ring.
     */
    private ArrayList<Float> mStart = new ArrayList<Float>();
    private int mWidth;
    private int mHeight;
    private float mBigRadius;
    private float mSmallRadius;

    /**
     * Progress values saved at each pause, oldest first, used to step back one segment at a time.
     */
    private LinkedList<Float> mPauseProgressList;

    public CircleButtonView(Context context) {
        super(context);
        init(context, null);
    }

    public CircleButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CircleButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Field initialisers have already run, so the id fields are still zero here and each paint
     * takes its default colour unless a setter replaces it later.
     */
    private void init(Context context, AttributeSet attrs) {
        mPauseProgressList = new LinkedList<>();
        mBigCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (mBigCircleColorId != 0) {
            mBigCirclePaint.setColor(getResources().getColor(mBigCircleColorId));
        } else {
            mBigCirclePaint.setColor(getResources().getColor(R.color.c20));
        }
        mSmallCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (mSmallCircleId != 0) {
            mSmallCirclePaint.setColor(getResources().getColor(mSmallCircleId));
        } else {
            mSmallCirclePaint.setColor(getResources().getColor(R.color.c29));
        }
        mProgressCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (mProgressCircleId != 0) {
            mProgressCirclePaint.setColor(getResources().getColor(mProgressCircleId));
        } else {
            mProgressCirclePaint.setColor(getResources().getColor(R.color.c20));
        }
        mInnerSquarePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (mInnerSquareId != 0) {
            mInnerSquarePaint.setColor(getResources().getColor(mInnerSquareId));
        } else {
            mInnerSquarePaint.setColor(getResources().getColor(R.color.c29));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Both radii come from the width only, with integer halving: a width of 200 gives
        // mBigRadius 100 and mSmallRadius 86.
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        mBigRadius = mWidth / 2;
        mSmallRadius = mWidth / 2 - 14;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The centre and ring colours are reset on every draw, so the view switches between the
        // recording look (progress above zero) and the idle look without any extra calls.
        if (mProgress > 0) {
            mSmallCirclePaint.setColor(getResources().getColor(R.color.transparent));
            mBigCirclePaint.setColor(getResources().getColor(R.color.gray1));
        } else {
            mSmallCirclePaint.setColor(getResources().getColor(mSmallCircleId != 0 ? mSmallCircleId : R.color.c29));
            mBigCirclePaint.setColor(getResources().getColor(R.color.c20));
        }
        //绘制背景
        drawProgressBackground(canvas);
        //绘制中心圆
        canvas.drawCircle(mWidth / 2, mHeight / 2, mSmallRadius, mSmallCirclePaint);

        if (mProgress > 0) {
            //绘制圆角矩形
            RectF rect = new RectF();
            // The square covers the middle half of the view: a 200 by 200 view gives 50 to 150 on
            // both axes.
            rect.left = mWidth / 4;
            rect.right = mWidth - mWidth / 4;
            rect.top = mHeight / 4;
            rect.bottom = mHeight - mHeight / 4;
            canvas.drawRoundRect(rect, 15, 15, mInnerSquarePaint);
        }
        //绘制监听按钮时间的进度条
        drawProgress(canvas);
        try {
            // With no marks and no progress there is nothing to tick. Any exception from drawing
            // the marks is caught, so it does not end the frame.
            if (mStart.size() == 0 && Float.valueOf(mProgress) == 0) {
                return;
            }
            addTag(canvas, mStart);
        } catch (Exception e) {
        }
    }

    private void drawProgress(Canvas canvas) {
        mProgressCirclePaint.setStrokeWidth(mProgressW);
        mProgressCirclePaint.setStyle(Paint.Style.STROKE);
        // The arc rectangle is inset by half the stroke so the stroke stays inside the view:
        // radius 100 with stroke 8 gives a path radius of 96.
        RectF rectF = new RectF(mWidth / 2 - (mBigRadius - mProgressW / 2f), mHeight / 2 - (mBigRadius - mProgressW / 2f),
                mWidth / 2 + (mBigRadius - mProgressW / 2f), mHeight / 2 + (mBigRadius - mProgressW / 2f));
        // The arc starts at -90 degrees, the top, and sweeps clockwise, so a progress of 0.25
        // sweeps 90 degrees.
        canvas.drawArc(rectF, -90, mProgress * 360, false, mProgressCirclePaint);
    }

    public void addTag(Canvas canvas, ArrayList<Float> mStart) {//起点集合
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(getResources().getColor(R.color.black));
        paint.setStrokeWidth(mProgressW);
        paint.setStyle(Paint.Style.STROKE);
        RectF rectF = new RectF(mWidth / 2 - (mBigRadius - mProgressW / 2f), mHeight / 2 - (mBigRadius - mProgressW / 2f),
                mWidth / 2 + (mBigRadius - mProgressW / 2f), mHeight / 2 + (mBigRadius - mProgressW / 2f));
        // At zero progress every mark is cleared, so resetting progress also removes old ticks.
        if (Float.valueOf(mProgress) == 0) {
            canvas.drawArc(rectF, -90, 0, false, paint);//设置为0,不设置角度了.
            clearTag();
        } else {
            for (int i = 0; i < mStart.size(); i++) {
                // Each mark is an 8 degree stroke that starts at its fraction: 0.5 starts at 0.5 *
                // 360 - 90 = 90 degrees, the bottom. Marks at 0.97 or above are skipped.
                if (mStart.get(i) < 0.97f) {
                    canvas.drawArc(rectF, mStart.get(i) * 360 + -90, 8, false, paint);
                }
            }
        }
    }


    public void clearTag() {
        mStart.clear();
    }

    public void removeLastTag() {
        // Removes the newest mark. The list must not be empty, or ArrayList throws
        // IndexOutOfBoundsException.
        mStart.remove(mStart.size()-1);
    }

    public int getInterupt() {
        return mStart.size();
    }

    public void addInterupt(float progress) {
        mStart.add(progress);
    }
    //绘制进度的背景

    private void drawProgressBackground(Canvas canvas) {
        mBigCirclePaint.setStrokeWidth(mProgressW);
        mBigCirclePaint.setStyle(Paint.Style.STROKE);
        RectF rectF = new RectF(mWidth / 2 - (mBigRadius - mProgressW / 2f), mHeight / 2 - (mBigRadius - mProgressW / 2f),
                mWidth / 2 + (mBigRadius - mProgressW / 2f), mHeight / 2 + (mBigRadius - mProgressW / 2f));
        // A full 360 degree ring on the same inset rectangle as the progress arc, drawn first so
        // the progress arc covers it.
        canvas.drawArc(rectF, 0, 360, false, mBigCirclePaint);
    }

    //清除陈旧数据
    public void clearProgressList() {
        mPauseProgressList.clear();
        // Also sets progress to zero, so the next frame clears all tick marks as well.
        setProgress(0);
    }

    //获取次数
    public int getRecordProgressListSize() {
        return mPauseProgressList.size();
    }

    //暂停
    public synchronized void pauseRecord() {
        if (mPauseProgressList == null) return;
        // Saves the current progress as the end point of a segment.
        mPauseProgressList.addLast(getProgress());
    }

    //回退到上一段
    public synchronized boolean removePreSegment() {
        if (mPauseProgressList == null) return false;
        // removeLast throws NoSuchElementException if no pause was saved, so callers need
        // getRecordProgressListSize above zero. Progress then goes back to the previous pause
        // point, or to zero if none is left.
        mPauseProgressList.removeLast();
        if (mPauseProgressList.size() != 0) {
            setProgress(mPauseProgressList.getLast());
        } else {
            setProgress(0);
        }
        return true;
    }

    public synchronized void setProgress(float progress) {

        mProgress = progress;
        // postInvalidate queues a redraw and may be called off the UI thread.
        postInvalidate();
    }

    public synchronized float getProgress() {
        return mProgress;
    }

    public void setmSmallCircleId(int smallCircleId) {
        // The id is only stored here, because onDraw reads it each frame in the idle state and
        // sets the paint colour then.
        this.mSmallCircleId = smallCircleId;
        postInvalidate();
    }

    public void setmProgressCircleId(int progressCircleId) {
        this.mProgressCircleId = progressCircleId;
        if (progressCircleId != 0) {
            // Zero keeps the current paint colour instead of loading a resource.
            mProgressCirclePaint.setColor(getResources().getColor(progressCircleId));
        }
        postInvalidate();
    }

    public void setmInnerSquareId(int innerSquareId) {
        this.mInnerSquareId = innerSquareId;
        if (innerSquareId != 0) {
            mInnerSquarePaint.setColor(getResources().getColor(innerSquareId));
        }
        postInvalidate();
    }
}
