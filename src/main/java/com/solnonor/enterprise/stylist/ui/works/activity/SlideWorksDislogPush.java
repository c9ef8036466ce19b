/*
 * Hosts a confirmation dialog for a slide-works push: the positive button opens the slide works
 * screen, and any dismissal of the dialog finishes this activity, which sets no content view of
 * its own.
 */
package com.solnonor.enterprise.stylist.ui.works.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.solnonor.enterprise.common.view.CommonDialog;
import com.solnonor.enterprise.stylist.R;

/**
 * 作品轮播推送（消息类型 44）在应用前台时的提示框：去看看打开作品轮播评分，取消或关闭则结束
 */
public class SlideWorksDislogPush extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonDialog dialog = new CommonDialog.Builder(this)
                .setContentMessage(getString(R.string.slide_works_push_message))
                .setNegetiveTextAttr(getString(R.string.slide_works_push_cancel), getResources().getColor(R.color.c4))
                .setPositiveTextAttr(getString(R.string.slide_works_push_go), getResources().getColor(R.color.c47))
                .setPositiveButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only starts the slide works screen; closing this activity is left to the
                        // dismiss listener.
                        startActivity(new Intent(SlideWorksDislogPush.this, SlideWorksActivity.class));
                    }
                }).create();
        // Finishing on dismiss means this activity never stays open behind the dialog, whichever
        // way the dialog closes.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        dialog.show();
    }
}
