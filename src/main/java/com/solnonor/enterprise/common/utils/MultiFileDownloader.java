/*
 * Downloads a list of files in parallel with the FileDownloader library, saving each one under a
 * shared cache directory and reporting every finished file to one callback. startUp stores the
 * list in the shared downFiles field and then calls executeDown. executeDown builds one task per
 * entry, tags it with the entry's unique key and starts a queue. Only completed tasks reach the
 * caller's FileDownloadCallBack; failures are logged and not forwarded. All callers share one
 * lazily created instance, so a second startUp replaces the list that the next executeDown reads.
 */
package com.solnonor.enterprise.common.utils;

import android.util.Log;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;
import com.solnonor.enterprise.common.base.AppConstant;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MultiFileDownloader {

    private final String TAG = AppConstant.TAG.value + ".downloader";

    private List<MultiFileDownContent> downFiles;

    private static MultiFileDownloader multiFileDownloader;

    private MultiFileDownloader() {
    }

    /**
     * Creates the single instance on first use and returns that same instance on every later call.
     */
    public static MultiFileDownloader getInstance() {
        if (multiFileDownloader == null) {
            multiFileDownloader = new MultiFileDownloader();
        }
        return multiFileDownloader;
    }

    public void startUp(String cachePath, List<MultiFileDownContent> multiFileDownContentList, FileDownloadCallBack fileDownloadCallBack) {
        this.downFiles = multiFileDownContentList;
        // 文件下载
        executeDown(cachePath, fileDownloadCallBack);
    }

    /**
     * Must run after startUp, because it iterates downFiles and that field is only assigned there.
     */
    public void executeDown(String cachePath, FileDownloadCallBack fileDownloadCallBack) {
        // 创建文件下载队列
        List<BaseDownloadTask> fileDownloadTaskList = new ArrayList<>();
        for (MultiFileDownContent multiFileDownContent : this.downFiles) {
            // Each task writes to cachePath/name through getCachePath and carries the entry's
            // unique key as its tag, so the completed callback can tell which entry a task belongs
            // to from task.getTag().
            fileDownloadTaskList.add(FileDownloader.getImpl().create(multiFileDownContent.getUrl())
                    .setPath(getCachePath(cachePath, multiFileDownContent.getName())).setTag(multiFileDownContent.getUniKey()));
        }
        // 开始下载
        FileDownloadQueueSet queueSet = new FileDownloadQueueSet(getFileDownloadListener(fileDownloadCallBack));
        // Progress callbacks are capped at 300 per task and spaced at least 400 ms apart, and each
        // task is retried up to 3 times before error fires.
        queueSet.setCallbackProgressTimes(300);
        queueSet.setCallbackProgressMinInterval(400);
        queueSet.setAutoRetryTimes(3);
        FileDownloader.enableAvoidDropFrame();
        // downloadTogether runs the tasks in parallel rather than one after another; nothing is
        // downloaded until start is called.
        queueSet.downloadTogether(fileDownloadTaskList);
        queueSet.start();
    }

    /**
     * 获取下载事件
     *
     * @param fileDownloadCallBack
     * @return
     */
    private FileDownloadListener getFileDownloadListener(final FileDownloadCallBack fileDownloadCallBack) {
        return new FileDownloadListener() {

            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                Log.d(TAG, "任务id:" + task.getId() + ",已连接收数据");
            }

            @Override
            protected void started(BaseDownloadTask task) {
                super.started(task);
                Log.d(TAG, "任务id:" + task.getId() + ",准备下载");
            }

            @Override
            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                super.connected(task, etag, isContinue, soFarBytes, totalBytes);
                Log.d(TAG, "任务id:" + task.getId() + ",已连接服务器");
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void completed(BaseDownloadTask task) {
                // Fires once per finished task, including when the library reuses a file already
                // at the path, as isReusedOldFile reports. This is the only place the caller's
                // callback is invoked.
                Log.d(TAG, "任务id:" + task.getId() + ",下载完成，是否新下载：" + (task.isReusedOldFile() ? "否" : "是"));
                if (fileDownloadCallBack != null) {
                    fileDownloadCallBack.callBack(task);
                }
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                // Tasks that still fail after the automatic retries are only logged. The callback
                // never hears about them, so a caller counting completions may never reach the
                // list size.
                Log.e(TAG, "任务id:" + task.getId() + ",下载失败", e);
            }

            @Override
            protected void warn(BaseDownloadTask task) {

            }
        };
    }


    /**
     * Receives each completed task; the task's tag holds the entry's unique key.
     */
    public interface FileDownloadCallBack {
        void callBack(BaseDownloadTask task);
    }


    /**
     * Joins directory and file name with the platform separator, e.g. "/cache" and "a.mp4" give
     * "/cache/a.mp4". A null or empty key returns the directory itself.
     */
    public static String getCachePath(String fileCachePath, String key) {
        if (key != null && key.length() > 0) {
            return fileCachePath + File.separator + key;
        } else {
            return fileCachePath;
        }
    }
}
