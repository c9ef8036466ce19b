/*
 * Draws a counter with a minus button on the left, the number in the middle and a plus button on
 * the right, inside a rounded frame. Sizes come from dimension resources read once at
 * construction. The button rectangles are rebuilt on each draw and reused by the touch tests. A
 * touch-down records which button's enlarged area was hit, and the following touch-up applies the
 * change. The buttons keep the count between 1 and 99 and report every change to an optional
 * listener.
 */
package com.solnonor.enterprise.common.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.solnonor.enterprise.common.R;

/**
 * 自定义次数控件
 *
 */
public class CountView extends View {

    private Context mContext;
    private Bitmap addBitmap, subBitmap;
    /**
     * Pixel sizes read from the dimension resources of the same names and used as fixed drawing
     * coordinates.
     */
    private int px42, px5, px10, px15, px58, px68, px81, px200;
    private int px210, px268, px283, px120, px130;
    private int frameColor;
    /**
     * Assigned in onDraw and read by the hit tests.
     */
    private Rect addRect, subRect;

    public CountView(Context context) {
        super(context);
        mContext = context;
        initResource();
    }

    public CountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initResource();
    }

    /**
     * Records which button the current gesture started on; both flags are cleared on ACTION_UP.
     */
    private boolean mInAddRect = false, mInSubRect = false;
    /**
     * The buttons only move the count between 1 and 99.
     */
    private int mCount = 1;// 默认是1次
    private CountChangeListener countListener;

    /**
     * Neither clamped to 1..99 nor reported to the listener; it only triggers a redraw.
     */
    public void setCount(int count) {
        mCount = count;
        invalidate();
    }

    private void initResource() {
        Resources res = mContext.getResources();
        frameColor = res.getColor(R.color.c3);
        // Decoded once here and reused on every draw.
        addBitmap = BitmapFactory.decodeResource(res,
                R.drawable.times_count_add);
        subBitmap = BitmapFactory.decodeResource(res,
                R.drawable.times_count_sub);
        px5 = (int) res.getDimension(R.dimen.x5);
        px10 = (int) res.getDimension(R.dimen.x10);
        px42 = (int) res.getDimension(R.dimen.x42);
        px58 = (int) res.getDimension(R.dimen.x58);
        px68 = (int) res.getDimension(R.dimen.x68);
        px81 = (int) res.getDimension(R.dimen.x81);
        px200 = (int) res.getDimension(R.dimen.x200);
        px210 = (int) res.getDimension(R.dimen.x210);
        px268 = (int) res.getDimension(R.dimen.x268);
        px283 = (int) res.getDimension(R.dimen.x283);
        px15 = (int) res.getDimension(R.dimen.x15);
        px120 = (int) res.getDimension(R.dimen.x120);
        px130 = (int) res.getDimension(R.dimen.x130);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint paint = new Paint();
        paint.setColor(frameColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);

        // 画出边框
        RectF frameRect = new RectF(0, 0, px283, px81);
        // The outer frame is px283 by px81 with corner radius px5; the view draws at these sizes
        // whatever size it is laid out at.
        canvas.drawRoundRect(frameRect, px5, px5, paint);

        // Two dividers at x = px81 and x = px200 split the frame into minus, number and plus
        // cells.
        canvas.drawLine(px81, 0, px81, px81, paint);
        canvas.drawLine(px200, 0, px200, px81, paint);

        // 画加减号
        Rect srcRect = new Rect(0, 0, px58, px58);
        // Each bitmap is cropped to a px58 square and drawn into a 58-unit box inset px10 from its
        // cell; for example, plus spans px210 to px268.
        addRect = new Rect(px210, px10, px268, px68);
        canvas.drawBitmap(addBitmap, srcRect, addRect, paint);
        subRect = new Rect(px10, px10, px68, px68);
        canvas.drawBitmap(subBitmap, srcRect, subRect, paint);

        paint.setTextSize(px42);
        // Two-digit counts start at px120 instead of px130, so the wider text stays roughly
        // centred; the baseline is px15 + px42.
        if (mCount >= 10) { // 如果两位数，中间显示不能太靠左
            canvas.drawText(mCount + "", px120, px15 + px42, paint);
        } else {
            canvas.drawText(mCount + "", px130, px15 + px42, paint);
        }

    }

    /**
     * 是否在+号中的范围内
     *
     * @param x
     * @param y
     * @return
     */
    private boolean isInAddRect(float x, float y) {
        // The tap area is widened by raw pixels: 5 on the left, top and bottom, and 15 on the
        // right, toward the outer edge.
        RectF rectF = new RectF(addRect.left - 5, addRect.top - 5,
                addRect.right + 15, addRect.bottom + 5);
        return rectF.contains(x, y);
    }

    /**
     * 是否在-号中的范围内
     *
     * @param x
     * @param y
     * @return
     */
    private boolean isInSubRect(float x, float y) {
        // This mirrors the plus area, with the wider 15-pixel margin on the left, outer side.
        RectF rectF = new RectF(subRect.left - 15, subRect.top - 5,
                subRect.right + 5, subRect.bottom + 5);
        return rectF.contains(x, y);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        int action = event.getAction();
        float y = event.getY();
        float x = event.getX();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Plus is tested first, so it wins wherever the two areas overlap.
                if (isInAddRect(x, y)) {
                    mInAddRect = true;
                } else if (isInSubRect(x, y)) {
                    mInSubRect = true;
                }
                break;
            // The up position is not tested, so a press that starts on a button counts even if the
            // finger is released elsewhere.
            case MotionEvent.ACTION_UP:
                if (mInAddRect) {
                    // At 99 a plus tap changes nothing, fires no callback and does not redraw.
                    if (mCount < 99) {
                        mCount++;
                        if (countListener != null) {
                            countListener.countChange(mCount);
                        }
                        invalidate();
                    }
                } else if (mInSubRect) {
                    // At 1 a minus tap changes nothing, so the count never drops below 1 this way.
                    if (mCount >= 2) {
                        mCount--;
                        if (countListener != null) {
                            countListener.countChange(mCount);
                        }
                        invalidate();
                    }
                }
                mInAddRect = false;
                mInSubRect = false;
                break;
            default:
                break;
        }
        // Always consuming the event and never calling super means onTouchEvent, OnTouchListener
        // and OnClickListener are bypassed for this view.
        return true;
    }

    public void setCountChangeListener(CountChangeListener countChangeListener) {
        this.countListener = countChangeListener;
    }

    /**
     * Called only for button-driven changes, with the new count, and before the redraw is
     * requested.
     */
    public interface CountChangeListener {
        void countChange(final int count);
    }
}
