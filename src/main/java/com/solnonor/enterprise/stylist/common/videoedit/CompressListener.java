/*
 * Callbacks that Compressor posts on the main thread for a single ffmpeg run.
 */
package com.solnonor.enterprise.stylist.common.videoedit;

/**
 * ffmpeg 命令执行的回调：成功、失败、每一行输出
 */
public interface CompressListener {
    void onExecSuccess(String message);

    void onExecFail(String reason);

    void onExecProgress(String message);
}
