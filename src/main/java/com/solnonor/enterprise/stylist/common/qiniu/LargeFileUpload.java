/*
 * Uploads a file on a background thread in blocks of up to 4 MiB. After each block it saves the
 * server-confirmed offset to a per-key file in the cache directory, so a later call resumes from
 * there. Once every byte is sent, a makeFile request assembles the file and the record is deleted.
 * Every outcome, including progress and cancellation, is posted to the main thread for the
 * context, which must implement QiniuContract.View.
 */
package com.solnonor.enterprise.stylist.common.qiniu;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.stylist.ui.vedio.bean.MyCourseBean;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 分块上传大文件，可以暂停（cancell）和接着传（resume 后再 uploadFile）：
 * 已传完的位置记在缓存目录里，接着传时从那里开始。结果交给 context（实现了 QiniuContract.View 的服务）
 */
public class LargeFileUpload {
    /**
     * Sent as the failure message on cancellation, so a view can tell it apart from a real error.
     */
    public static final String CANCELLED = "cancelled by user";
    private static final int BLOCK_SIZE = 4 * 1024 * 1024;

    private final Context mContext;
    private final QiniuContract.View mView;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * volatile because cancell and resume run on the caller's thread while the worker thread reads
     * the flag.
     */
    private volatile boolean mCancelled;

    public LargeFileUpload(Context context) {
        mContext = context;
        // Casting here means a context that does not implement the view fails at construction
        // rather than at the first callback.
        mView = (QiniuContract.View) context;
    }

    public void uploadFile(MyCourseBean bean) {
        upload(bean.getFilePath(), bean.getFileKey());
    }

    /**
     * Only clears the flag. uploadFile must be called again, and it picks up from the saved
     * offset.
     */
    public void resume() {
        mCancelled = false;
    }

    /**
     * The flag is checked before each block, so the block in flight still finishes and its offset
     * is saved.
     */
    public void cancell() {
        mCancelled = true;
    }

    protected void upload(final String filePath, final String key) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // There is one record per key, so a retry of the same key reads the offset left by
                // the earlier attempt.
                File record = new File(mContext.getCacheDir(), "upload_" + key);
                try {
                    uploadBlocks(new File(filePath), key, record);
                } catch (IOException | RuntimeException e) {
                    post(-1, e.getMessage(), key);
                }
            }
        }).start();
    }

    private void uploadBlocks(File file, String key, File record) throws IOException {
        QiniuContract.Api api = ApiManager.create(QiniuContract.Api.class);
        long size = file.length();
        // Zero when no record exists, which starts the upload from the beginning.
        long offset = readOffset(record);
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            while (offset < size) {
                if (mCancelled) {
                    post(-1, CANCELLED, key);
                    return;
                }
                // The last block is shorter: a 10 MiB file at offset 8 MiB reads 2 MiB. The value
                // never exceeds BLOCK_SIZE, so it fits an int.
                byte[] block = new byte[(int) Math.min(BLOCK_SIZE, size - offset)];
                in.seek(offset);
                in.readFully(block);
                HashMap<String, String> params = new HashMap<>();
                params.put("key", key);
                params.put("offset", String.valueOf(offset));
                // execute() runs synchronously on this worker thread. A missing body or a result
                // code other than success ends the upload as a failure.
                BackResult<Long> result = api.uploadBlock(RequestBody.create(MediaType.parse("application/octet-stream"), block),
                        ParamsUtils.encoded(params)).execute().body();
                if (result == null || !AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {
                    post(-1, result == null ? "upload failed" : result.getMessage(), key);
                    return;
                }
                // The next offset is whatever the server reports, not offset plus the block
                // length.
                offset = result.getData();
                // Saved after every block, so an interruption loses at most the block in progress.
                writeOffset(record, offset);
                // Progress is a fraction. After one block of a 10 MiB file: 4194304 / 10485760 =
                // 0.4.
                post(0, String.valueOf((double) offset / size), key);
            }
        }
        // Also reached directly when the saved offset already equals the size, so a failed
        // makeFile is retried without resending any data.
        HashMap<String, String> params = new HashMap<>();
        params.put("key", key);
        params.put("size", String.valueOf(size));
        BackResult<String> result = api.makeFile(ParamsUtils.encoded(params)).execute().body();
        if (result == null || !AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {
            post(-1, result == null ? "upload failed" : result.getMessage(), key);
            return;
        }
        // The record is deleted only after makeFile succeeds. The success message is the data
        // string the server returns.
        record.delete();
        post(1, result.getData(), key);
    }

    private static long readOffset(File record) {
        try (RandomAccessFile in = new RandomAccessFile(record, "r")) {
            // A missing or too-short record throws here, and the method returns 0.
            return in.readLong();
        } catch (IOException e) {
            return 0;
        }
    }

    private static void writeOffset(File record, long offset) throws IOException {
        try (RandomAccessFile out = new RandomAccessFile(record, "rw")) {
            // Truncates first, so the file always holds exactly one 8-byte long.
            out.setLength(0);
            out.writeLong(offset);
        }
    }

    /**
     * 在主线程通知：state 1 成功（message 为文件地址），0 进度（message 为比例），-1 失败
     */
    private void post(final int state, final String message, final String key) {
        // Callbacks run on the main thread. Progress travels as text and is parsed back to a
        // double here.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (state > 0) {
                    mView.fileUploadSuccess(message, key);
                } else if (state == 0) {
                    mView.progressChange(key, Double.parseDouble(message));
                } else {
                    mView.fileUploadFail(message, key);
                }
            }
        });
    }
}
