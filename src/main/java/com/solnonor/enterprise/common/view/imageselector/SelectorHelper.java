/*
 * Starts a TakePhoto capture or gallery pick configured from a limit and crop sizes. Cropping is
 * used only when the limit is 1 and both sizes are positive. The picked images arrive through
 * TakePhoto's own callbacks, not through this class.
 */
package com.solnonor.enterprise.common.view.imageselector;

import android.net.Uri;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.model.CropOptions;

import java.io.File;

/**
 * 通过 TakePhoto 拍照或从相册选图：设置数量和裁剪尺寸后调用 choose。
 * 只选一张且设了裁剪宽高时，按该宽高比裁剪，输出为该尺寸；结果由 TakePhoto 回调 takeSuccess
 */
public class SelectorHelper {

    /**
     * 拍照
     */
    public static final int FROM_CAMERA = 201;
    /**
     * 相册
     */
    public static final int FROM_GALLERY = 202;

    /**
     * The default limit of 1 means setting only the crop sizes is enough to turn cropping on.
     */
    private int limit = 1;
    private int cropWidth;
    private int cropHeight;

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setCropWidth(int cropWidth) {
        this.cropWidth = cropWidth;
    }

    public void setCropHeight(int cropHeight) {
        this.cropHeight = cropHeight;
    }

    public void choose(int from, TakePhoto takePhoto) {
        // Limit 1 with 300 by 300 crops; limit 3 with the same sizes does not.
        boolean crop = limit == 1 && cropWidth > 0 && cropHeight > 0;
        // The timestamped file in the JVM temp directory receives the photo or crop; the plain
        // multi-pick gallery route does not use it.
        Uri output = Uri.fromFile(new File(System.getProperty("java.io.tmpdir"), "select_" + System.currentTimeMillis() + ".jpg"));
        CropOptions cropOptions = crop ? new CropOptions.Builder().setAspectX(cropWidth).setAspectY(cropHeight)
                .setOutputX(cropWidth).setOutputY(cropHeight).create() : null;
        // Any value other than FROM_CAMERA takes the gallery route.
        if (from == FROM_CAMERA) {
            if (crop) {
                takePhoto.onPickFromCaptureWithCrop(output, cropOptions);
            } else {
                takePhoto.onPickFromCapture(output);
            }
        } else if (crop) {
            takePhoto.onPickFromGalleryWithCrop(output, cropOptions);
        } else {
            // Without cropping, the gallery always uses multi-pick, even when the limit is 1.
            takePhoto.onPickMultiple(limit);
        }
    }
}
