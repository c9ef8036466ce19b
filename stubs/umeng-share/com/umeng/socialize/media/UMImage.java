// Stand-in for Umeng share (com.umeng.socialize.media.UMImage): an image to share, from a URL, a
// file, a bitmap or a resource.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class UMImage extends BaseMediaObject {
    private String url;
    private File file;
    private Bitmap bitmap;
    private int resId;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public UMImage(Context context, File file) {
        this.file = file;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }

    public Bitmap asBitmap() {
        return bitmap;
    }

    @Override
    public String toShareText() {
        return join(title, description, url != null ? url : file != null ? file.getPath() : null);
    }
}
