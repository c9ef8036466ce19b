/*
 * Shows the confirmation screen after a work is published, with the work's cover image taken from
 * the "faceImage" intent extra. Leaving through the back-to-list button or the navigation back
 * action posts WorksEvent("refresh") on the default EventBus so that listeners can reload. The
 * continue button closes the screen without posting the event.
 */
package com.solnonor.enterprise.stylist.ui.works.publish;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.common.eventbus.WorksEvent;

import org.greenrobot.eventbus.EventBus;

public class PublishFinishActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imgWorksFace;

    private Button btnBackToList;

    private Button btnContinue;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.peaf_activity_publish_finish_layout);

        this.initView();
    }

    private void initView() {
        initNav();

        imgWorksFace = (ImageView) findViewById(R.id.img_works_face);
        btnBackToList = (Button) findViewById(R.id.btn_back_to_list);
        btnContinue = (Button) findViewById(R.id.btn_continue);

        btnBackToList.setOnClickListener(this);
        btnContinue.setOnClickListener(this);

        // 显示作品缩略图
        String url = getIntent().getStringExtra("faceImage");
        ImageLoader.loadOriginImg(url, this, imgWorksFace, R.drawable.works_default_icon);

        // When the screen is opened from "index_fragment", only the back button's label changes,
        // to a return-to-home text; its click handling stays the same.
        if ("index_fragment".equals(getIntent().getStringExtra("from"))) {
            btnBackToList.setText("返回首页");
        }
    }

    @Override public void onClick(View v) {
        if (v.getId() == R.id.btn_back_to_list) {
            EventBus.getDefault().post(new WorksEvent("refresh"));
            finish();
        } else if (v.getId() == R.id.btn_continue) {
            finish();
        }
    }

    @Override public void onBackClick() {
        // The refresh event is posted after the base class has handled the back action.
        super.onBackClick();
        EventBus.getDefault().post(new WorksEvent("refresh"));
    }
}
