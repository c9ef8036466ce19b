/*
 * The step after a video is picked, before publishing. A video longer than 30 seconds only offers
 * an entry to VideoEditActivity, while a shorter one offers a complete button that goes to
 * NormalPublishActivity. On that path, a file over 2 MB is first compressed with FFmpeg into the
 * app's video cache. The orientation is read from a thumbnail and fed into the compress command,
 * and tapping the frame opens VideoPlayActivity.
 */
package com.solnonor.enterprise.stylist.ui.publish.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solnonor.enterprise.common.utils.FileUtil;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.common.FFmpegCommand;
import com.solnonor.enterprise.stylist.common.videoedit.CompressListener;
import com.solnonor.enterprise.stylist.common.videoedit.Compressor;
import com.solnonor.enterprise.stylist.common.videoedit.InitListener;
import com.solnonor.enterprise.stylist.common.videoedit.VideoEditActivity;
import com.solnonor.enterprise.stylist.ui.publish.bean.BeautyPublishBean;

import java.io.File;

/**
 * 视频处理界面
 * 超过30秒裁剪
 * 大于2M压缩
 */

public class VideoSelectedActivity extends ResourceChoiceActivity implements View.OnClickListener{
    private static final String TAG = VideoSelectedActivity.class.getSimpleName();
    /**
     * In seconds; the bean's duration is in milliseconds.
     */
    private int mMaxDuration = 30;//视频最长时间
    private String mVideoOrientation;//视频显示方向
    public BeautyPublishBean mPublishBean;
    private Compressor mCompressor;
    private String mInputVideoPath;
    private String mOutPutVideoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_selected_lay);
        mPublishBean = (BeautyPublishBean)getIntent().getSerializableExtra("data");
        initView();
    }

    private void initView() {
        findViewById(R.id.back_icon).setOnClickListener(this);
        // The duration is divided by 1000 before the compare. A long video gets only the edit
        // entry and no complete button, so it cannot be published from this screen without going
        // through editing.
        if (mPublishBean.getVideoDuration() / 1000 > mMaxDuration) {//大于30s
            LinearLayout editLay = (LinearLayout)findViewById(R.id.edit_lay);
            editLay.setVisibility(View.VISIBLE);
            findViewById(R.id.video_edit).setOnClickListener(this);//进入视频编辑
        }else {//不超过30s
            TextView completedBtn = (TextView)findViewById(R.id.completed_btn);
            completedBtn.setVisibility(View.VISIBLE);
            completedBtn.setOnClickListener(this);
        }

        ImageView frameIv = (ImageView)findViewById(R.id.video_frame);
        frameIv.setOnClickListener(this);
        String videoPath = mPublishBean.getVideoPath();
        ImageLoader.loadLocalImage(this, videoPath, frameIv);//加载视频封面

        // Computed once here and used later by compressVideo.
        getVideoOrientation(videoPath);//获取视频方向
    }

    /**
     * 获取视频显示方向
     * @param videoPath
     */
    private void getVideoOrientation(String videoPath) {
        //录屏视频，ThumbnailUtils.createVideoThumbnail获取的封面是正的，不是显示的，所以判断视频宽高，来确定视频显示方向。
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MINI_KIND);
        // A missing thumbnail or a square frame counts as portrait; only a frame strictly wider
        // than tall is landscape.
        if (bitmap != null && bitmap.getWidth() > bitmap.getHeight()) {// 宽大于高，横向
            mVideoOrientation = "landscape";
        }else {// 高大于宽，竖向
            mVideoOrientation = "portrait";
        }
    }

    /**
     * 判断视频文件，是否需要压缩，跳转到发布界面
     */
    private void jumpToPublish() {
        mInputVideoPath = mPublishBean.getVideoPath();
        File file = new File(mPublishBean.getVideoPath());
        // The limit is 2 × 1024 × 1024 = 2,097,152 bytes; a file of exactly that size, or a
        // missing file whose length reads 0, skips compression.
        if (file.length() > 2 * 1024 * 1024) {// 大于2m，进行压缩
            compressVideo();
        }else {
            Intent intent = new Intent(VideoSelectedActivity.this,NormalPublishActivity.class);
            intent.putExtra("data",mPublishBean);
            startActivity(intent);
        }
    }

    /**
     * 压缩视频
     */
    private void compressVideo() {
        // Shown until one of the load or command callbacks hides it.
        showLoading("");
        mCompressor = new Compressor(this);
        // The binary loads asynchronously, and the compress command is built only after it loads.
        mCompressor.loadBinary(new InitListener() {
            @Override
            public void onLoadSuccess() {
                //加载成功 去压缩视频文件
                mInputVideoPath = mPublishBean.getVideoPath();
                long time = System.currentTimeMillis();
                // A millisecond timestamp gives each run its own output name, e.g.
                // "video_1234567890123.mp4".
                mOutPutVideoPath = FileUtil.getAppVideoCachePath() + "video_"+time+".mp4";
                String[] cmd = FFmpegCommand.getCompressCommand(mInputVideoPath,mOutPutVideoPath,
                        mPublishBean.getVideoResolution(),mVideoOrientation);
                execCommand(cmd);
            }

            @Override
            public void onLoadFail(String reason) {
                Log.i(TAG, "load library fail:" + reason);
                hideLoading();
                Toast.makeText(VideoSelectedActivity.this, "视频压缩失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void execCommand(String[] cmd) {
        // Any file already at the output path is removed, so the compressor starts from an empty
        // target.
        File file = new File(mOutPutVideoPath);
        if (file.exists()) {
            file.delete();
        }
        mCompressor.execCommand(cmd, new CompressListener() {
            @Override
            public void onExecSuccess(String message) {
                Log.e(TAG, "success " +  message);
                hideLoading();
                // The bean now points at the compressed file, so the publish screen receives the
                // smaller video; the source file is left as it was.
                mPublishBean.setVideoPath(mOutPutVideoPath);
                Intent intent = new Intent(VideoSelectedActivity.this,NormalPublishActivity.class);
                intent.putExtra("data",mPublishBean);
                startActivity(intent);
            }
            @Override
            public void onExecFail(String reason) {
                Log.e(TAG, "fail " + reason);
                hideLoading();
                Toast.makeText(VideoSelectedActivity.this, "视频压缩失败", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onExecProgress(String message) {
                Log.i(TAG, "progress " +  message);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_icon:
                finish();
                break;
            case R.id.video_frame:
                Intent intent = new Intent(this,VideoPlayActivity.class);
                intent.putExtra("video_path",mPublishBean.getVideoPath());//播放视频地址
                startActivity(intent);
                break;
            case R.id.video_edit:
                Intent intent1 = new Intent(this,VideoEditActivity.class);
                intent1.putExtra("data",mPublishBean);
                startActivity(intent1);
                break;
            // Only reachable for videos within the limit, since the button is shown only then.
            case R.id.completed_btn:
                jumpToPublish();
                break;
        }
    }
}
