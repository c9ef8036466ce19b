/*
 * A Glide bitmap transformation that crops the image to a centred circle and can add a circular
 * border just inside its edge. The output side is the shorter input side, whatever outWidth and
 * outHeight are. The disk cache key includes the colour and width, so results with different
 * borders are cached apart.
 */
package com.solnonor.enterprise.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 图片变换：裁成圆形并画上给定颜色、宽度的圆形边框
 */
public class BorderTransformation extends BitmapTransformation {

    private final int borderColor;

    private final float borderWidth;

    public BorderTransformation(Context context, int borderColor, float borderWidth) {
        this.borderColor = borderColor;
        this.borderWidth = borderWidth;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The side is the shorter dimension; for example, a 200x100 input gives a 100x100 output.
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        android.graphics.BitmapShader shader = new android.graphics.BitmapShader(toTransform, android.graphics.Shader.TileMode.CLAMP, android.graphics.Shader.TileMode.CLAMP);
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        // This shifts the shader so the centre square of the source lands at the origin. For a
        // 200x100 input the translation is (-50, 0), which cuts 50 pixels from each side.
        matrix.setTranslate(-(toTransform.getWidth() - size) / 2f, -(toTransform.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        float radius = size / 2f;
        canvas.drawCircle(radius, radius, radius, paint);
        // A width of 0 or less draws the circular crop without any border.
        if (borderWidth > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setColor(borderColor);
            border.setStrokeWidth(borderWidth);
            // A stroke is centred on its path, so the radius is reduced by half the width to keep
            // the border inside the bitmap. For size 100 and width 4 the radius is 48, and the
            // stroke covers 46 to 50.
            canvas.drawCircle(radius, radius, radius - borderWidth / 2, border);
        }
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key combines the class name, colour and width, so changing either value produces a
        // new cache entry.
        messageDigest.update(("BorderTransformation" + borderColor + borderWidth).getBytes(Charset.forName("UTF-8")));
    }
}
