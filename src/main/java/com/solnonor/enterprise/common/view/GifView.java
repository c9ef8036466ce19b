/*
 * Plays a GIF raw resource, named by the gif attribute, in a loop. The constructor decodes it once
 * into a Movie. onMeasure sizes the view from the movie, and onDraw picks the frame from the time
 * since the first draw, scales it to the view and, while the view is visible, asks for the next
 * frame.
 */
package com.solnonor.enterprise.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.solnonor.enterprise.common.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * 循环播放GIF动画的View（如语音播放中的声波图标）：动图来自属性 gif，可见时播放
 */
public class GifView extends View {

    private Movie mMovie;
    private long mMovieStart;

    public GifView(Context context) {
        this(context, null);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.GifView);
        // 0 means the attribute is absent; the view then measures like a plain View and draws
        // nothing.
        int gifRes = ta.getResourceId(R.styleable.GifView_gif, 0);
        ta.recycle();
        if (gifRes != 0) {
            InputStream is = getResources().openRawResource(gifRes);
            try {
                mMovie = Movie.decodeStream(is);
            } finally {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mMovie != null) {
            setMeasuredDimension(resolveSize(mMovie.width(), widthMeasureSpec), resolveSize(mMovie.height(), heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mMovie == null) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (mMovieStart == 0) {
            mMovieStart = now;
        }
        // A zero duration would make the modulo divide by zero, so 1000 ms is used instead. For
        // example, 2500 ms elapsed in a 1000 ms movie shows the frame at 500 ms.
        int duration = mMovie.duration() > 0 ? mMovie.duration() : 1000;
        mMovie.setTime((int) ((now - mMovieStart) % duration));
        canvas.save();
        // Math.max(1, …) keeps a movie with zero width or height from dividing by zero.
        canvas.scale((float) getWidth() / Math.max(1, mMovie.width()), (float) getHeight() / Math.max(1, mMovie.height()));
        mMovie.draw(canvas, 0, 0);
        canvas.restore();
        // Redrawing stops once the view is not VISIBLE and starts again on its next draw.
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
