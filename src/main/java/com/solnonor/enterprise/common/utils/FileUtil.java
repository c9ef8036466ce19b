package com.solnonor.enterprise.common.utils;

import android.graphics.Bitmap;

import com.solnonor.enterprise.common.base.CommonResources;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The app's cache folders (under its external cache dir, created when missing) and file saving. */
public class FileUtil {

    /** Folder of drafts of videos waiting to be uploaded. */
    public static String getAppVideoUploadCachePath() {
        return getCacheFolder("solnonor_video_upload");
    }

    /** Folder of drafts of courses waiting to be uploaded. */
    public static String getAppUploadCachePath() {
        return getCacheFolder("solnonor_upload");
    }

    /** Folder of recorded, compressed and cached videos. */
    public static String getAppVideoCachePath() {
        return getCacheFolder("solnonor_video");
    }

    /** Folder of downloaded and saved images. */
    public static String getAppImageCachePath() {
        return getCacheFolder("solnonor_image");
    }

    /** Saves the bitmap as a JPEG in the image folder and returns its path, or null when writing fails. */
    public static String saveBitmap(Bitmap bitmap) {
        File file = new File(getAppImageCachePath(), "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    /** Path of the named folder under the external cache dir (internal one if absent), ending with a separator. */
    private static String getCacheFolder(String name) {
        File base = CommonResources.context.getExternalCacheDir();
        File dir = new File(base != null ? base : CommonResources.context.getCacheDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
