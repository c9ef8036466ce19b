/*
 * Runs an ffmpeg executable from the app's files directory as a child process. loadBinary must
 * succeed first: it checks the file synchronously and stores it, and execCommand refuses to run
 * without it. execCommand starts a background thread that reads the merged process output line by
 * line and waits for the exit code. Every output line and the final result are handed to post,
 * which runs the listener on the main thread. The running flag allows one command at a time per
 * instance.
 */
package com.solnonor.enterprise.stylist.common.videoedit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.solnonor.enterprise.stylist.common.videoedit.exceptions.FFmpegCommandAlreadyRunningException;
import com.solnonor.enterprise.stylist.common.videoedit.exceptions.FFmpegNotSupportedException;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 用 ffmpeg 程序压缩、剪切视频：loadBinary 找到应用目录里的 ffmpeg，
 * execCommand 在子线程里执行命令，输出和结果回到主线程
 */
public class Compressor {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private File binary;
    /**
     * Volatile because the worker thread clears it while the main thread reads it.
     */
    private volatile boolean running;

    public Compressor(Context context) {
        this.context = context;
    }

    /**
     * Calls the listener before returning, so onLoadSuccess can call execCommand straight away.
     */
    public void loadBinary(InitListener listener) {
        try {
            File file = new File(context.getFilesDir(), "ffmpeg");
            if (!file.isFile() || !file.canExecute()) {
                throw new FFmpegNotSupportedException("ffmpeg is not available on this device");
            }
            binary = file;
            listener.onLoadSuccess();
        } catch (FFmpegNotSupportedException e) {
            listener.onLoadFail(e.getMessage());
        }
    }

    /**
     * The binary path becomes the first argument and cmd supplies the rest, so cmd must not
     * include the program name.
     */
    public void execCommand(String[] cmd, final CompressListener listener) {
        try {
            if (binary == null) {
                throw new FFmpegNotSupportedException("ffmpeg is not loaded");
            }
            if (running) {
                throw new FFmpegCommandAlreadyRunningException("ffmpeg command is already running");
            }
        } catch (FFmpegNotSupportedException | FFmpegCommandAlreadyRunningException e) {
            listener.onExecFail(e.getMessage());
            return;
        }
        final List<String> command = new ArrayList<>();
        command.add(binary.getAbsolutePath());
        command.addAll(Arrays.asList(cmd));
        // Set before the thread starts, so a second call made in the meantime is rejected through
        // onExecFail.
        running = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                StringBuilder output = new StringBuilder();
                int exit;
                Process process = null;
                BufferedReader reader = null;
                try {
                    // Merging stderr into stdout lets one reader drain everything ffmpeg prints,
                    // including its progress lines on stderr.
                    process = new ProcessBuilder(command).redirectErrorStream(true).start();
                    reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        output.append(line).append('\n');
                        post(listener, 0, line);
                    }
                    // Called only after the output reaches end of stream, so the exit code is read
                    // once the process has closed its output.
                    exit = process.waitFor();
                } catch (Exception e) {
                    output.append(e.getMessage());
                    // Any start, read or wait error is reported as a failure, with its message
                    // appended to the collected output.
                    exit = -1;
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (process != null) {
                        process.destroy();
                    }
                }
                // Cleared before the result is posted, so a listener may start another command
                // from its success or fail callback.
                running = false;
                post(listener, exit == 0 ? 1 : -1, output.toString());
            }
        }).start();
    }

    /**
     * state 0 means progress, a positive value means success and a negative value means failure.
     */
    private void post(final CompressListener listener, final int state, final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (state == 0) {
                    listener.onExecProgress(message);
                } else if (state > 0) {
                    listener.onExecSuccess(message);
                } else {
                    listener.onExecFail(message);
                }
            }
        });
    }
}
