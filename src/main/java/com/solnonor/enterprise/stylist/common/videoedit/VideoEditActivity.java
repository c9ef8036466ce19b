/*
 * Trims the video in a BeautyPublishBean to a 30 second window. A seek bar in whole seconds
 * chooses where the window starts, and a text view shows the range. A background
 * ExtractFrameWorkThread fills a strip with thumbnails through mFrameHandler. On done, Compressor
 * copies the chosen range into a new file, updates the bean's path and duration, and opens
 * NormalPublishActivity with it.
 */
package com.solnonor.enterprise.stylist.common.videoedit;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.utils.FileUtil;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.publish.activity.NormalPublishActivity;
import com.solnonor.enterprise.stylist.ui.publish.bean.BeautyPublishBean;

import java.util.Locale;

/**
 * 视频剪切：超过30秒的视频，选开始的位置，剪出30秒，再去发布页（extra "data" 为 BeautyPublishBean）
 */
public class VideoEditActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Length of the clip kept, in milliseconds.
     */
    private static final long MAX_DURATION = 30 * 1000;

    private BeautyPublishBean mPublishBean;
    private SeekBar mStartBar;
    private TextView mRangeView;
    private LinearLayout mFramesLay;
    private Compressor mCompressor;
    private ExtractFrameWorkThread mExtractThread;

    /**
     * Runs on the main thread and adds each frame as an equal-weight thumbnail, so the strip fills
     * evenly as frames arrive.
     */
    private final Handler mFrameHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            VideoEditInfo info = (VideoEditInfo) msg.obj;
            ImageView frame = new ImageView(VideoEditActivity.this);
            frame.setScaleType(ImageView.ScaleType.CENTER_CROP);
            frame.setImageBitmap(info.bmp);
            mFramesLay.addView(frame, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_edit_activity);
        mPublishBean = (BeautyPublishBean) getIntent().getSerializableExtra("data");
        findViewById(R.id.video_edit_back).setOnClickListener(this);
        findViewById(R.id.video_edit_done).setOnClickListener(this);
        mFramesLay = findViewById(R.id.video_edit_frames);
        mRangeView = findViewById(R.id.video_edit_range);
        mStartBar = findViewById(R.id.video_edit_start);
        long duration = mPublishBean.getVideoDuration();
        // The bar counts seconds of possible start. For 95000 ms, max = (95000 - 30000) / 1000 =
        // 65. Videos of 30 s or less get max 0.
        mStartBar.setMax((int) (Math.max(0, duration - MAX_DURATION) / 1000));
        mStartBar.setOnSeekBarChangeListener(this);
        showRange();
        // A step of one eighth of the duration gives at most 8 thumbnails. A duration under 8 ms
        // gives a step of 0, so the thread sends nothing.
        mExtractThread = new ExtractFrameWorkThread(160, 160, mFrameHandler, mPublishBean.getVideoPath(), duration, duration / 8);
        mExtractThread.start();
    }

    @Override
    protected void onDestroy() {
        // Stops extraction between frames. Clearing the handler drops frames already queued, so
        // none reach the strip after the activity is gone.
        if (mExtractThread != null) {
            mExtractThread.interrupt();
        }
        mFrameHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void showRange() {
        long start = mStartBar.getProgress() * 1000L;
        // End is clamped to the video length. Progress 65 on a 95000 ms video shows 01:05 - 01:35.
        long end = Math.min(mPublishBean.getVideoDuration(), start + MAX_DURATION);
        mRangeView.setText(formatTime(start) + " - " + formatTime(end));
    }

    private static String formatTime(long millis) {
        long seconds = millis / 1000;
        // 95000 ms is 95 s, which prints as "01:35".
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.video_edit_back) {
            finish();
        } else if (id == R.id.video_edit_done) {
            cutVideo();
        }
    }

    private void cutVideo() {
        showLoading("");
        // A new Compressor per tap, so each cut checks for the ffmpeg file again.
        mCompressor = new Compressor(this);
        mCompressor.loadBinary(new InitListener() {
            @Override
            public void onLoadSuccess() {
                final long start = mStartBar.getProgress() * 1000L;
                // The timestamp in the name keeps each cut in its own file.
                final String output = FileUtil.getAppVideoCachePath() + "video_" + System.currentTimeMillis() + ".mp4";
                // -ss placed before -i seeks the input to the start in whole seconds. -t keeps 30
                // s, -c copy copies streams without re-encoding, and -y overwrites an existing
                // output.
                String[] cmd = {"-y", "-ss", String.valueOf(start / 1000), "-t", String.valueOf(MAX_DURATION / 1000),
                        "-i", mPublishBean.getVideoPath(), "-c", "copy", output};
                mCompressor.execCommand(cmd, new CompressListener() {
                    @Override
                    public void onExecSuccess(String message) {
                        hideLoading();
                        mPublishBean.setVideoPath(output);
                        // The new duration is what remains after start, capped at 30 s. A 95000 ms
                        // video cut at 65000 gives 30000, and a 20000 ms video cut at 0 keeps
                        // 20000.
                        mPublishBean.setVideoDuration(Math.min(MAX_DURATION, mPublishBean.getVideoDuration() - start));
                        Intent intent = new Intent(VideoEditActivity.this, NormalPublishActivity.class);
                        intent.putExtra("data", mPublishBean);
                        startActivity(intent);
                        // Finishing means back from the publish page does not return here.
                        finish();
                    }

                    @Override
                    public void onExecFail(String reason) {
                        hideLoading();
                        showToast(getString(R.string.video_edit_failed));
                    }

                    @Override
                    public void onExecProgress(String message) {
                    }
                });
            }

            @Override
            public void onLoadFail(String reason) {
                hideLoading();
                showToast(getString(R.string.video_edit_failed));
            }
        });
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        showRange();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
