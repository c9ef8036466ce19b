/*
 * A cover ImageView that fetches its image through the multi-file downloader into the app image
 * cache, then decodes the saved file into a bitmap and displays it. Exceptions during drawing are
 * logged instead of propagating.
 */
package com.solnonor.enterprise.common.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Log;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.utils.FileUtil;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.common.utils.MultiFileDownContent;
import com.solnonor.enterprise.common.utils.MultiFileDownloader;

import java.util.ArrayList;
import java.util.List;

public class CoverImageView extends AppCompatImageView {
    //log tag
    protected final String TAG = AppConstant.TAG.value + ".player";

    public CoverImageView(Context context) {
        super(context);
    }

    public CoverImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoverImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A failing draw, logged here as a recycled bitmap, is swallowed, so the view skips that frame
     * rather than throwing.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
            Log.w(TAG, "onDraw: trying to use a recycled bitmap", e);
        }
    }

    /**
     * Null or empty names do nothing; the filename serves as both download name and unique key,
     * and the URL comes from ImageLoader using the large-circle image type.
     */
    public void loadImage(String filename){
        if(filename != null && filename.length() > 0){
            MultiFileDownContent multiDown = new MultiFileDownContent();
            multiDown.setName(filename);
            multiDown.setUniKey(filename);
            multiDown.setUrl(ImageLoader.getImgUrlCircle(filename, AppConstant.IMAGE_TYPE_LARGE_CIRCLE.name));
            List<MultiFileDownContent> list = new ArrayList<>();
            list.add(multiDown);
            MultiFileDownloader.getInstance().startUp(FileUtil.getAppImageCachePath(), list, new MultiFileDownloader.FileDownloadCallBack() {
                @Override
                public void callBack(BaseDownloadTask task) {
                    try {
                        String path = task.getPath();
                        // Decoding happens only when the finished task reports a path; any
                        // exception from decoding or setting the bitmap is logged, not rethrown.
                        if (path != null) {
                            Bitmap bmp = BitmapFactory.decodeFile(path);
                            setImageBitmap(bmp);
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "视频封面图下载失败", e);
                    }
                }

            });
        }
    }
}
