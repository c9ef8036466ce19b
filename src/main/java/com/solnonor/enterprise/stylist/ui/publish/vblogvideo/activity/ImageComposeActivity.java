/*
 * Shows the image_compose_lay layout and nothing more; the MediaCodec and MediaMuxer fields are
 * never assigned or used in this class's shown code.
 */
package com.solnonor.enterprise.stylist.ui.publish.vblogvideo.activity;

import android.media.MediaCodec;
import android.media.MediaMuxer;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.stylist.R;

/**
 * 图片合成
 */
public class ImageComposeActivity extends BaseActivity{

    MediaCodec mediaCodec;
    MediaMuxer mediaMuxer;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_compose_lay);


    }
}
