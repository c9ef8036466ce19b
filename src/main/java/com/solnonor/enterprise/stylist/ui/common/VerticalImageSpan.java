/*
 * An ImageSpan that centres its drawable vertically on the text line. getSize reports font metrics
 * sized around the image, and draw places the image in the middle of the line box.
 */
package com.solnonor.enterprise.stylist.ui.common;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 *ImageSpan居中处理
 */
public class VerticalImageSpan extends ImageSpan {


    public VerticalImageSpan(Drawable d) {
        super(d);
    }

    public VerticalImageSpan(Drawable b, int verticalAlignment) {
        super(b, verticalAlignment);
    }


    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable dr = getDrawable();
        Rect rect = dr.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
            int fontHeight = fontMetricsInt.bottom - fontMetricsInt.top;
            int drHeight = rect.bottom - rect.top;
            // Example: a 40 px image with 20 px font gives top = 20-5 = 15 and bottom = 25. Ascent
            // becomes -25 and descent 15, so the line spans the image's 40 px.
            int top = drHeight / 2 - fontHeight / 4;
            int bottom = drHeight / 2 + fontHeight / 4;

            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }
        // The width is the bounds' right edge, so the drawable needs bounds set, starting at 0,
        // before layout.
        return rect.right;
    }

    /**
     * see detail message in android.text.style.ImageSpan
     *
     * @param paint  the paint to be used for drawing
     */
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable dr = getDrawable();
        canvas.save();
        // Example: a line from top 0 to bottom 40 with drawable bottom 30 gives transY = 5. The
        // formula takes the bounds' top as 0.
        int transY = ((bottom - top) - dr.getBounds().bottom) / 2 + top;
        canvas.translate(x, transY);
        dr.draw(canvas);
        canvas.restore();
    }
}
