/*
 * Full-screen dialog with no title and a transparent window background. It shows a QR image loaded
 * from a URL together with a caption. All setup happens in the constructor: the window feature and
 * background are applied, then the layout is set, then initView sizes the window and binds the
 * views. Tapping the close area dismisses the dialog.
 */
package com.solnonor.enterprise.stylist.ui.card;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnonor.enterprise.common.utils.DisplayUtil;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.stylist.R;

/**
 * 二维码对话框
 */

public class CardQrCodeDialog extends Dialog implements View.OnClickListener {

    private String mImageUrl;
    private String mTitle;
    private Context mContext;

    public CardQrCodeDialog(Context context, String imageUrl, String title) {
        super(context);
        this.mContext = context;
        this.mImageUrl = imageUrl;
        this.mTitle = title;

        // requestWindowFeature must be called before setContentView; Android rejects it once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setContentView(R.layout.my_qrcode_dialog_lay);

        initView();
    }

    private void initView() {

        WindowManager.LayoutParams windowParams = getWindow().getAttributes();

        // Sizing the window to the display width and height lets the transparent background cover
        // the whole screen.
        windowParams.width = DisplayUtil.getWindowDisplayWidth(getContext());
        windowParams.height = DisplayUtil.getWindowDisplayHeight(getContext());

        getWindow().setAttributes(windowParams);

        ImageView qrIcon = (ImageView)findViewById(R.id.qr_icon);

        TextView textTv = (TextView)findViewById(R.id.text);

        // R.drawable.pictorial_default is passed as the default image for the QR view.
        ImageLoader.loadImgWithUrl(mImageUrl, mContext, qrIcon, R.drawable.pictorial_default);

        textTv.setText(mTitle);

        findViewById(R.id.close_lay).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // close_lay is the only view that registers this listener.
        switch (v.getId()) {

            case R.id.close_lay:
                dismiss();
                break;
        }
    }
}
