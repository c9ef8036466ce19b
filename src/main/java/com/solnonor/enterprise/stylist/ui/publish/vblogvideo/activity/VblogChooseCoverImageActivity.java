/*
 * Lets the user pick a cover frame for a video and uploads it. initView measures the video and
 * starts ExtractFrameWorkThread for frames spaced one seventh of the duration apart. Each frame
 * arrives on MainHandler as a what-0 message that appends it to the adapter, and the first becomes
 * the selection. Tapping a frame replaces the selection, sized to the screen by setSelectedImage.
 * Next uploads the selected bitmap in UploadImageTask and, on a success code, returns the server's
 * data under cover_image_key with RESULT_OK.
 */
package com.solnonor.enterprise.stylist.ui.publish.vblogvideo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.network.TokenApiManager;
import com.solnonor.enterprise.common.utils.DisplayUtil;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.common.ImageUploadUtils;
import com.solnonor.enterprise.stylist.common.videoedit.ExtractFrameWorkThread;
import com.solnonor.enterprise.stylist.common.videoedit.VideoEditInfo;
import com.solnonor.enterprise.stylist.ui.publish.vblogvideo.adapter.VblogCoverImageAdapter;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择视频封面Activity
 */
public class VblogChooseCoverImageActivity extends BaseActivity implements View.OnClickListener, VblogCoverImageAdapter.onItemClickListener {

    /**
     * Created during construction on the main thread, so messages posted by the extraction thread
     * are handled on the UI thread.
     */
    private final MainHandler mUIHandler = new MainHandler(this);
    private VblogCoverImageAdapter mCoverImageAdapter;
    private String mVideoPath;
    private ImageView mSelectedIv;
    /**
     * Null until the first frame arrives or the user taps one; nextAction refuses to upload while
     * it is null.
     */
    private Bitmap mSelectedBitmap;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vblog_choose_cover_image_lay);

        initView();
    }

    private void initView() {
        findViewById(R.id.lsq_back).setOnClickListener(this);
        findViewById(R.id.lsq_next).setOnClickListener(this);

        mVideoPath = getIntent().getStringExtra("path");

        mSelectedIv = findViewById(R.id.selected_img);
        RecyclerView recyclerView = findViewById(R.id.cover_image_rv);

        ArrayList<VideoEditInfo> list = new ArrayList<>();
        mCoverImageAdapter = new VblogCoverImageAdapter(this, list);
        mCoverImageAdapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(mCoverImageAdapter);

        long duration = getRingDuring(mVideoPath);
        // Duration in milliseconds split seven ways; a 14000 ms clip gives frames every 2000 ms.
        long interval = duration / 7;
        int width = 800;
        int height = 800;

        ExtractFrameWorkThread workThread = new ExtractFrameWorkThread(width, height, mUIHandler, mVideoPath, duration, interval);
        workThread.start();
    }

    /**
     * 获取视频的时长
     */
    public static int getRingDuring(String mUri) {
        // Prepares the player synchronously only to read its duration in milliseconds; an
        // IOException is just printed and getDuration is still called.
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(mUri);
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mediaPlayer.getDuration();
    }

    public void setSelectedImage(Bitmap bitmap) {
        // The preview is 79.9% of the screen width and at most screen height minus the y300
        // dimension tall, otherwise following the bitmap's aspect ratio. On a 1080x1920 screen
        // with y300 at 300 px, width is 862 and the cap 1620: an 800x800 frame gets height 862,
        // and a 400x1000 frame (ratio 2.5, above the cap ratio of about 1.879) gets about 1620.
        int width = (int) (DisplayUtil.getWindowDisplayWidth(this) * 0.799);
        float dimension = getResources().getDimension(R.dimen.y300);
        float notAllowScaleHeight = (int) (DisplayUtil.getWindowDisplayHeight(this) - dimension);

        //最大的缩放比例
        float bigestScale = notAllowScaleHeight / width;

        //实际的缩放比例
        float realScale = (float) bitmap.getHeight() / (float) bitmap.getWidth();

        ViewGroup.LayoutParams params = mSelectedIv.getLayoutParams();
        params.width = width;
        if (realScale > bigestScale) {
            params.height = (int) ((float) width * bigestScale);
        } else {
            params.height = (int) ((float) width * realScale);
        }


        mSelectedBitmap = bitmap;
        mSelectedIv.setImageBitmap(bitmap);
    }

    @Override
    public void onClick(View v) {
        int i1 = v.getId();
        if (i1 == R.id.lsq_back) {
            finish();
        } else if (i1 == R.id.lsq_next) {
            nextAction();
        }
    }

    private void nextAction() {
        if (mSelectedBitmap == null) {
            ToastUtils.showStringToast("必须选择一个封面！");
        } else {
            UploadImageTask imageTask = new UploadImageTask();
            imageTask.execute(mSelectedBitmap);
        }
    }

    /**
     * Clears the stored verify code, fetches a new one synchronously and stores it only on a
     * success code; an IOException leaves it empty. Always returns null.
     */
    public Request updateVcode() {
        try {
            CommonResources.setVerifyCode("");
            BackResult<String> result = TokenApiManager.tokenService.refreshVcode(ParamsUtils.encoded()).execute().body();
            if (result != null && AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode()))
                CommonResources.setVerifyCode(result.getData());
        } catch (IOException e) {
        }
        return null;
    }

    @Override
    public void onItemClick(int position) {
        // Position indexes the adapter's data, which holds frames in the order they arrived.
        mCoverImageAdapter.setSelectedPos(position);
        VideoEditInfo editInfo = mCoverImageAdapter.getData().get(position);
        setSelectedImage(editInfo.bmp);
    }


    class UploadImageTask extends AsyncTask<Bitmap, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoading("");
        }

        @Override
        protected String doInBackground(Bitmap... params) {
            // Runs off the UI thread; the raw response text is parsed in onPostExecute.
            return ImageUploadUtils.upload(VblogChooseCoverImageActivity.this, params[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            hideLoading();
            // Only a success code returns early; empty text, bad JSON or any other code falls
            // through to the failure toast, and a check-error code first starts refreshing the
            // verify code off the UI thread.
            if (!TextUtils.isEmpty(s)) {
                try {
                    JSONObject object = new JSONObject(s);
                    if (AppConstant.BACK_CODE_SUCCESS.value.equals(object.optString("code"))) {
                        String data = object.optString("data");
                        // The launching intent is reused as the result, so its existing extras go
                        // back along with cover_image_key.
                        Intent intent = getIntent();
                        intent.putExtra("cover_image_key", data);
                        setResult(RESULT_OK, intent);
                        finish();
                        return;
                    }
                    if (AppConstant.BACK_CODE_CHECKERROR.value.equals(object.optString("code"))) {
                        AsyncTask.execute(() -> updateVcode());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            ToastUtils.showStringToast("选择封面失败，请重试！");
        }
    }

    private static class MainHandler extends Handler {
        /**
         * Weak reference so a queued frame message does not hold a finished activity; messages
         * arriving after it is collected are dropped.
         */
        private final WeakReference<VblogChooseCoverImageActivity> mActivity;

        MainHandler(VblogChooseCoverImageActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            VblogChooseCoverImageActivity activity = mActivity.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    VideoEditInfo item = ((VideoEditInfo) msg.obj);
                    activity.mCoverImageAdapter.addItemVideoInfo(item);
                    // Auto-selects the first frame so Next works without a tap.
                    if (activity.mCoverImageAdapter.getData().size() == 1) {
                        activity.setSelectedImage(item.bmp);
                    }
                    Log.e("DDD", "info " + item.time);
                    break;
            }
        }
    }
}
