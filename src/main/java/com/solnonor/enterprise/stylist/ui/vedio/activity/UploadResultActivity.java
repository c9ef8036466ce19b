/*
 * Shows the result screen after a video upload. A "type" extra of false switches the image to the
 * failure drawable, while a missing extra counts as true and keeps the layout's image. The button
 * gets the same color and background in both cases, and tapping it only finishes the activity.
 */
package com.solnonor.enterprise.stylist.ui.vedio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;

public class UploadResultActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_result_lay);
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        boolean type = intent.getBooleanExtra("type", true);
        TextView sure = (TextView) findViewById(R.id.sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageView img = (ImageView) findViewById(R.id.img);

        sure.setTextColor(getResources().getColor(R.color.c87));
        sure.setBackgroundResource(R.drawable.publish_video_result_failed_bg);
        if (!type) {
            img.setImageResource(R.drawable.publish_video_failed);
        }
    }
}
