/*
 * Shows a full-screen gift notice with an icon and one line of text, then closes it by itself. The
 * constructor fills the layout, and show() starts a two-second timer that dismisses the dialog if
 * it is still open.
 */
package com.solnonor.enterprise.stylist.ui.reward;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.stylist.R;

/**
 * 描述： 礼物赠送提示对话框，显示两秒后自动关闭
 */
public class GiftToastDialog extends Dialog implements View.OnClickListener {

    /**
     * Bound to the Looper of the thread that constructs the dialog, so the dismiss Runnable runs
     * on that thread.
     */
    private Handler mHandler = new Handler();

    public GiftToastDialog(@NonNull Context context, String url, String text) {
        super(context, R.style.Gift_Toast_FullScreen);
        setContentView(R.layout.gift_toast_lay);
        initView(context, url, text);
    }

    private void initView(Context context, String url, String text) {
        findViewById(R.id.main_lay).setOnClickListener(this);
        ImageView gift_icon = findViewById(R.id.gift_icon);
        TextView giftIntro = findViewById(R.id.gift_intro);
        TextView resText = findViewById(R.id.get_gift_intro);

        //加载礼物图标
        ImageLoader.loadOriginImg(url, context, gift_icon,
                R.color.transparent);

        // The text is URL-decoded and stripped of line breaks before the comparison. For example,
        // "a%20b\n" becomes "a b".
        String res = Uri.decode(text).replace("\n", "");
        // Only an exact match of the success message goes to giftIntro; any other text goes to
        // resText. Exactly one of the two views is visible.
        if ("礼物发送成功！".equals(res)) {
            resText.setVisibility(View.GONE);
            giftIntro.setVisibility(View.VISIBLE);
            giftIntro.setText(res);
        } else {
            resText.setVisibility(View.VISIBLE);
            giftIntro.setVisibility(View.GONE);
            resText.setText(res);
        }
    }

    @Override
    public void show() {
        super.show();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each show() posts its own timer, so this check skips dismiss when the dialog was
                // already closed another way.
                if (isShowing())
                    dismiss();
            }
        }, 2000);
    }

    @Override
    public void onClick(View v) {
    }
}
