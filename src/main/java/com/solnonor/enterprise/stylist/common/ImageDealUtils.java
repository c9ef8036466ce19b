/*
 * Reads an image file scaled down to fit a maximum box, and writes a bitmap to a timestamped JPEG
 * in the app cache. decodeFile does a cheap bounds pass, then a power-of-two subsampled decode,
 * then an exact scale.
 */
package com.solnonor.enterprise.stylist.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.solnonor.enterprise.common.base.CommonResources;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 上传前的图片处理：按最大宽高压缩读取，存成jpg文件
 */
public class ImageDealUtils {

    /**
     * 读取图片，宽高不超过 maxWidth * maxHeight（等比缩小），读不出来返回null
     */
    public static Bitmap decodeFile(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // loaded. An unreadable file leaves them non-positive.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        // Doubles the sample size while halving again would still reach the limit. Example:
        // 4000x3000 into 800x800 stops at 4 and decodes to 1000x750.
        while (options.outWidth / (sampleSize * 2) >= maxWidth || options.outHeight / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        // Continuing that example, scale is min(0.8, 1.07) = 0.8, which gives 800x600. A scale of
        // 1 or more returns the decode unchanged.
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        if (scale >= 1) {
            return bitmap;
        }
        // Math.max keeps each side at least one pixel for very thin images.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        // createScaledBitmap may hand back the same object, and that object must not be recycled.
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    /**
     * 把图片按 quality 存成jpg文件（应用的缓存目录下），返回这个文件，写不成功返回null
     */
    public static File saveBitmap(Bitmap bitmap, int quality) {
        File file = new File(CommonResources.context.getCacheDir(), "upload_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
            // Removes a partly written file so no broken upload file is left behind.
            file.delete();
            return null;
        }
        return file;
    }
}
