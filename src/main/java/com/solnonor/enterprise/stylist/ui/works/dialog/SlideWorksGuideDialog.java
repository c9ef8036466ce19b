/*
 * Full-screen guide dialog for the slide-to-rate screen that closes on any tap. Every dismissal
 * records the "slide_works_guide" preference as true.
 */
package com.solnonor.enterprise.stylist.ui.works.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;

import com.solnonor.enterprise.common.utils.SPUtils;
import com.solnonor.enterprise.stylist.R;

/**
 * 滑动评作品的操作引导：全屏蒙层，点击后关闭，并记下已看过引导（slide_works_guide），以后不再显示
 */
public class SlideWorksGuideDialog extends Dialog {

    public SlideWorksGuideDialog(@NonNull Context context) {
        super(context, R.style.Dialog_FullScreen);
        setContentView(R.layout.slide_works_guide_dialog);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        findViewById(R.id.slide_works_guide_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Recording the flag here rather than in the click handler covers every way the dialog closes,
     * since the back key's cancel also goes through dismiss.
     */
    @Override
    public void dismiss() {
        SPUtils.putAppAttr("slide_works_guide", true);
        super.dismiss();
    }
}
