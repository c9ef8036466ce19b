/*
 * Encodes a string as a QR code with ZXing and paints the resulting bit matrix into an ARGB
 * bitmap, one pixel per matrix cell, in caller-chosen dark and light colours. The short overload
 * supplies UTF-8, error level H, zero margin and black on white, then delegates to the full
 * version. A private helper can overlay a logo, scaled to a fifth of the code's width, at the
 * code's centre.
 */
package com.solnonor.enterprise.common.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QRCodeUtil  {

    /**
     * 生成二维码
     */
    @Nullable
    public static Bitmap createQRCodeBitmap(String content, int width, int height) {
        // Defaults are the UTF-8 charset, the highest error correction level H, no quiet-zone
        // margin, and black modules on white.
        return createQRCodeBitmap(content, width, height, "UTF-8", "H", "0", Color.BLACK, Color.WHITE);
    }

    /**
     * 生成二维码
     * 要转换的地址或字符串, 可以是中文
     *
     * @param width  二维码的宽
     * @param height 二维码的高
     * @return Bitmap 返回类型
     */
    @Nullable
    public static Bitmap createQRCodeBitmap(String url, int width, int height,
                                            @Nullable String character_set, @Nullable String error_correction,
                                            @Nullable String margin, @ColorInt int color_black,
                                            @ColorInt int color_white) {
        // Null is returned for empty content, negative sizes or a failed encoding.
        Bitmap marker = null;
        if (TextUtils.isEmpty(url))
            return marker;
        // 宽高不能为负
        if (width < 0 || height < 0) {
            return marker;
        }
        /** 1.设置二维码相关配置 */
        Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
        // Hints that are null or empty are not put, so ZXing's own default applies for that
        // setting.
        if (!TextUtils.isEmpty(character_set))
            hst.put(EncodeHintType.CHARACTER_SET, character_set); // 字符转码格式设置
        if (!TextUtils.isEmpty(error_correction))
            hst.put(EncodeHintType.ERROR_CORRECTION, error_correction); // 容错级别设置
        if (!TextUtils.isEmpty(margin))
            hst.put(EncodeHintType.MARGIN, margin); // 空白边距设置
        /** 2.将配置参数传入到QRCodeWriter的encode方法生成BitMatrix(位矩阵)对象 */
        BitMatrix bitMatrix = null;
        try {
            // encode scales the matrix to the requested width and height, so each matrix cell maps
            // to one bitmap pixel in the loop below.
            bitMatrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, width, height, hst);
        } catch (WriterException e) {
            // A WriterException leaves bitMatrix null, so the method returns null.
            e.printStackTrace();
        }
        if (null != bitMatrix) {
            /** 3.创建像素数组,并根据BitMatrix(位矩阵)对象为数组元素赋颜色值 */
            int[] pixels = new int[width * height];
            // Pixels are laid out row by row: with width 200, the cell at x 3, y 2 lands at index
            // 2*200+3 = 403.
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    //bitMatrix.get(x,y)方法返回true是黑色色块，false是白色色块
                    if (bitMatrix.get(x, y))
                        pixels[y * width + x] = color_black; // 黑色色块像素设置
                    else
                        pixels[y * width + x] = color_white; // 白色色块像素设置
                }
            }
            /** 4.创建Bitmap对象,根据像素数组设置Bitmap每个像素点的颜色值,之后返回Bitmap对象 */
            marker = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The stride equals width because the array has no padding between rows.
            marker.setPixels(pixels, 0, width, 0, 0, width, height);
        }
        return marker;
    }


    // 向生成的二维码bitmap中添加一个logo
    private static Bitmap addLogo(Bitmap qrBitmap, Bitmap logoBitmap) {
        if (qrBitmap == null) return null;
        if (logoBitmap == null) return qrBitmap;
        int qrBitmapWidth = qrBitmap.getWidth(); // 二维码图片宽度
        int qrBitmapHeight = qrBitmap.getHeight();// 二维码图片高度
        int logoBitmapWidth = logoBitmap.getWidth(); // logo图片宽度
        int logoBitmapHeight = logoBitmap.getHeight(); // logo图片高度
        // A zero-sized code yields null, while a missing or zero-sized logo leaves the code
        // unchanged.
        if (qrBitmapWidth == 0 || qrBitmapHeight == 0) return null;
        if (logoBitmapWidth == 0 || logoBitmapHeight == 0) return qrBitmap;
        // Scales the logo so that its width becomes one fifth of the code's width. For a 500 px
        // code and a 200 px logo the factor is 0.5, giving a 100 px wide logo; the height uses the
        // same factor, so the logo keeps its aspect ratio.
        float scaleFactor = qrBitmapWidth * 1.0f / 5 / logoBitmapWidth;
        Bitmap bitmap = Bitmap.createBitmap(qrBitmapWidth, qrBitmapHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(qrBitmap, 0, 0, null);
            // Scaling around the centre pivot keeps the logo, which is drawn at the centred offset
            // below, in the middle of the code after it is shrunk or enlarged.
            canvas.scale(scaleFactor, scaleFactor, qrBitmapWidth / 2, qrBitmapHeight / 2);
            canvas.drawBitmap(logoBitmap, (qrBitmapWidth - logoBitmapWidth) / 2,
                    (qrBitmapHeight - logoBitmapHeight) / 2, null);
            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            // Any drawing failure yields null instead of a partial image.
            bitmap = null;
            e.getStackTrace();
        }

        return bitmap;
    }


}
