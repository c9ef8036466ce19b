// Stands in for RCLayout's com.gcssloop.widget.RCRelativeLayout (not served by any registry):
// a RelativeLayout whose children are clipped to rounded corners (attribute round_corner).
package com.gcssloop.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.solnonor.enterprise.R;

public class RCRelativeLayout extends RelativeLayout {

    private final Path clipPath = new Path();
    private float roundCorner;

    public RCRelativeLayout(Context context) {
        this(context, null);
    }

    public RCRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RCRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RCRelativeLayout);
        // Only round_corner is read, so the library's other attributes, such as per-corner radii,
        // round_as_circle and stroke, have no effect here.
        roundCorner = ta.getDimension(R.styleable.RCRelativeLayout_round_corner, 0);
        ta.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clipPath.reset();
        clipPath.addRoundRect(new RectF(0, 0, w, h), roundCorner, roundCorner, Path.Direction.CW);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int save = canvas.save();
        if (roundCorner > 0) {
            canvas.clipPath(clipPath);
        }
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
