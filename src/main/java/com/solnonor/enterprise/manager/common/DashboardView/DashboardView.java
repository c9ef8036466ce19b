/*
 * Gauge drawn entirely in onDraw from a few stored values. Every size is derived from the smaller
 * side of the view: stroke width, arc radius, label ring and text sizes. The grey background arc
 * and the coloured progress arc share one rectangle and start angle. Labels are spread evenly over
 * the full sweep, and the caption and percentage text sit at the centre. Setters only store
 * values; changes appear on the next redraw.
 */
package com.solnonor.enterprise.manager.common.DashboardView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 仪表盘: 一段 240 度的圆弧, 灰色底弧上按进度(0-100)画出彩色进度弧, 弧外均匀标出刻度文字,
 * 圆心写说明文字, 其下写百分比
 */
public class DashboardView extends View {

    /**
     * Angles run clockwise from the 3 o'clock direction, so the 240° sweep from 150° ends at 30°,
     * leaving the gap at the bottom.
     */
    private static final float START_ANGLE = 150f;
    private static final float SWEEP_ANGLE = 240f;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();

    private int progressColor = Color.rgb(122, 185, 255);
    private String text = "";
    private String percentText = "";
    private String[] scaleStrArray = new String[0];
    private int percent;

    public DashboardView(Context context) {
        super(context);
    }

    public DashboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }

    public String getText() {
        return text;
    }

    public void setPercentText(String percentText) {
        this.percentText = percentText == null ? "" : percentText;
    }

    public void setScaleStrArray(String[] scaleStrArray) {
        this.scaleStrArray = scaleStrArray == null ? new String[0] : scaleStrArray;
    }

    /**
     * @param percent 进度, 0-100
     */
    public void setPercent(int percent) {
        // Values are clamped rather than rejected: 130 is stored as 100 and -5 as 0.
        this.percent = Math.max(0, Math.min(100, percent));
    }

    public int getPercent() {
        return percent;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        float stroke = size / 14f;
        // Example: a 280 px square gives stroke 20 and radius 140 − 50 = 90, leaving room outside
        // the arc for the labels at radius 122.
        float radius = size / 2f - stroke * 2.5f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);

        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setColor(Color.rgb(230, 230, 230));
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE, false, arcPaint);
        arcPaint.setColor(progressColor);
        // The progress sweep is proportional to percent: 50 gives 120°, ending straight up at
        // 270°.
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE * percent / 100f, false, arcPaint);

        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(stroke * 0.9f);
        int count = scaleStrArray.length;
        for (int i = 0; i < count; i++) {
            // Five labels sit at 150°, 210°, 270°, 330° and 390°, with both ends of the arc
            // labelled; a single label sits at the start angle.
            double angle = Math.toRadians(START_ANGLE + (count == 1 ? 0 : SWEEP_ANGLE * i / (count - 1)));
            float r = radius + stroke * 1.6f;
            // The label's baseline is centred on its point, so text hangs slightly above its
            // radial position.
            canvas.drawText(scaleStrArray[i], cx + r * (float) Math.cos(angle), cy + r * (float) Math.sin(angle), textPaint);
        }

        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(stroke * 1.1f);
        // The caption's baseline lies on the centre, and the percentage baseline sits two stroke
        // widths below it.
        canvas.drawText(text, cx, cy, textPaint);
        textPaint.setColor(progressColor);
        textPaint.setTextSize(stroke * 1.6f);
        canvas.drawText(percentText, cx, cy + stroke * 2f, textPaint);
    }
}
