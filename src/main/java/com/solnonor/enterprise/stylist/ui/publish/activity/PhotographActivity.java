/*
 * Camera screen that either takes a photo or records a video through JCameraView and passes the
 * result on in a BeautyPublishBean. The launching intent chooses both the capture mode (the
 * "publish_type" extra) and where a photo goes (the "action_type" extra). With the add-image
 * action type, a photo is returned to the caller as the activity result. Otherwise, photos and all
 * videos open NormalPublishActivity. Every capture path ends the page with finish.
 */
package com.solnonor.enterprise.stylist.ui.publish.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.utils.FileUtil;
import com.solnonor.enterprise.common.utils.PermissionUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.common.PhotographView.JCameraView;
import com.solnonor.enterprise.stylist.common.PhotographView.lisenter.ErrorLisenter;
import com.solnonor.enterprise.stylist.common.PhotographView.lisenter.JCameraLisenter;
import com.solnonor.enterprise.stylist.ui.publish.bean.BeautyPublishBean;

import java.util.ArrayList;

/**
 * description: 拍摄页
 */

public class PhotographActivity extends BaseActivity {
    private JCameraView jCameraView;

    /**
     * Compared with AppConstant.BEAUTY_ADD_IMAGE in captureSuccess to decide whether the photo is
     * returned to the caller or forwarded to NormalPublishActivity.
     */
    private String mActionType = "";
    private int mPublishType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //通过修改FLAG_FULLSCREEN选项来显示或者隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.photograph_lay);
        mActionType = getIntent().getStringExtra("action_type");
        // Falls back to -1 when the extra is missing, which selects the last features branch in
        // initView.
        mPublishType = getIntent().getIntExtra("publish_type", -1);
        initView();
    }

    private void initView() {
        jCameraView = (JCameraView) findViewById(R.id.jcameraview);
        //设置视频保存路径
        jCameraView.setSaveVideoPath(FileUtil.getAppVideoCachePath());
        //0: 只拍照, 1: 只录像, 其他: 两者皆可
        if (0 == mPublishType) {
            // The feature value comes only from mPublishType, following the mapping in the comment
            // above: 0 gives the first value, 1 the second, and anything else, including the
            // default -1, the third.
            jCameraView.setFeatures(257);
        } else if (1 == mPublishType) {
            jCameraView.setFeatures(258);
        } else {
            jCameraView.setFeatures(259);
        }
        jCameraView.setMediaQuality(1600000);
        jCameraView.setErrorLisenter(new ErrorLisenter() {
            @Override
            public void onError() {
                //错误监听
                Log.i("JCameraView", "camera error");

            }

            @Override
            public void AudioPermissionError() {
                // Asks for RECORD_AUDIO with request code 1 when JCameraView reports it lacks
                // audio permission; the outcome goes to mPermissionGrant.
                PermissionUtils.requestPermission(PhotographActivity.this, 1, Manifest.permission.RECORD_AUDIO, mPermissionGrant);
            }
        });
        //JCameraView监听
        jCameraView.setJCameraLisenter(new JCameraLisenter() {
            @Override
            public void captureSuccess(Bitmap bitmap) {
                //获取图片bitmap
                String path = FileUtil.saveBitmap(bitmap);
                // A single photo is still wrapped in a list because the bean stores image paths as
                // a list, which QuestionPublishActivity.setData iterates.
                ArrayList<String> list = new ArrayList<>();
                list.add(path);
                BeautyPublishBean resourceBean = new BeautyPublishBean();
                resourceBean.setImagePath(list);
                if (AppConstant.BEAUTY_ADD_IMAGE.value.equals(mActionType)) {
                    // Reuses the intent that started this page as the result intent, so the caller
                    // gets its own extras back plus "data"; QuestionPublishActivity reads it with
                    // getSerializableExtra under ADD_IMAGE_ACTION.
                    Intent intent = getIntent();
                    intent.putExtra("data", resourceBean);
                    setResult(RESULT_OK, intent);
                } else {
                    //跳转到普通内容发布页
                    Intent intent = new Intent(PhotographActivity.this, NormalPublishActivity.class);
                    intent.putExtra("data", resourceBean);
                    startActivity(intent);
                }
                // Runs after either branch, so the camera page never stays on the back stack after
                // a capture.
                finish();
            }

            @Override
            public void recordSuccess(String url, Bitmap firstFrame) {
                //获取视频路径
                BeautyPublishBean resourceBean = new BeautyPublishBean();
                resourceBean.setVideoPath(url);
                // Only the video path sets type 1; the photo path leaves the bean's type
                // untouched.
                resourceBean.setType(1);

                //跳转到普通内容发布页
                Intent intent = new Intent(PhotographActivity.this, NormalPublishActivity.class);
                // Videos are always forwarded to NormalPublishActivity regardless of mActionType,
                // and no result is set here.
                intent.putExtra("data", resourceBean);
                startActivity(intent);
                finish();
            }

            @Override
            public void quit() {
                finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        //全屏显示
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The camera view is resumed and paused together with the activity, so the preview only
        // runs while the page is in the foreground.
        jCameraView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        jCameraView.onPause();
    }


    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
        }
    };

}
