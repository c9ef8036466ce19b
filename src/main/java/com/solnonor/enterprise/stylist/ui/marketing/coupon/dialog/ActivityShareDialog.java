/*
 * Bottom-sheet dialog that shares a web link built from a ShareBean (url, image, title, content)
 * through the Umeng ShareAction to the WEIXIN or WEIXIN_CIRCLE channel. A tap shows a KProgressHUD
 * spinner. umShareListener hides the spinner when sharing starts. On a result, error or cancel,
 * the listener shows a toast and closes the dialog.
 */
package com.solnonor.enterprise.stylist.ui.marketing.coupon.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.solnonor.enterprise.common.utils.DeviceUtils;
import com.solnonor.enterprise.common.utils.ImageUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.share.ShareBean;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ActivityShareDialog extends Dialog implements View.OnClickListener {
    /**
     * Holds the spinner currently shown. showLoading replaces it, so only the latest one can be
     * hidden through this field.
     */
    private KProgressHUD hud;

    private Activity mContext;



    private ShareBean mShareBean;


    //二维码宽高
    private static final int Qcode_Size = 235;

    private SHARE_MEDIA mShareChannel;

    public ActivityShareDialog(@NonNull Activity context, ShareBean shareBean) {
        super(context, R.style.dialogBottom);
        setContentView(R.layout.activity_share_dialog_lay);
        this.mContext = context;

        this.mShareBean = shareBean;

        initView();
    }
    private void initView() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Full display width, combined with BOTTOM gravity, makes the dialog span the screen along
        // its lower edge.
        layoutParams.width = DeviceUtils.getWindowDisplayWidth();
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.BOTTOM);
        Button peaf_share_cancel_btn = (Button) findViewById(R.id.peaf_share_cancel_btn);
        RelativeLayout wx_friend = (RelativeLayout) findViewById(R.id.wx_friend);
        wx_friend.setOnClickListener(this);
        View wx_quan = findViewById(R.id.wx_quan);
        wx_quan.setOnClickListener(this);
        peaf_share_cancel_btn.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.wx_friend) {
            showLoading();
            mShareChannel = SHARE_MEDIA.WEIXIN;
            jumpToShare(mShareChannel);
        } else if (v.getId() == R.id.wx_quan) {
            // The circle option shows the spinner only when a bean is present. The friend option
            // always shows it.
            if (mShareBean != null) {
                showLoading();
            }
            mShareChannel = SHARE_MEDIA.WEIXIN_CIRCLE;
            jumpToShare(mShareChannel);
        } else if (v.getId() == R.id.peaf_share_cancel_btn) {
            dismiss();
        }
    }

    public void showLoading() {
        // The previous spinner is hidden before the field is overwritten, so repeated taps do not
        // leave an older spinner on screen with no reference to it.
        hiddenLoading();
        // Cancellable, so the user can close the spinner with back while waiting.
        hud = KProgressHUD.create(mContext)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true);
        hud.show();
    }

    public void hiddenLoading() {
        if (hud != null && hud.isShowing()) {
            hud.dismiss();
        }
    }

    private void jumpToShare(SHARE_MEDIA share_media) {
        UMWeb web = new UMWeb(mShareBean.getUrl());
        String image = mShareBean.getImage();
        // Only a null image gets the default thumbnail key. An empty string is passed on
        // unchanged.
        if (image == null) {
            //默认缩略图
            image = "ecd353a301af19eb259218422b38a7a2";
        }
        web.setThumb(new UMImage(mContext, ImageUtils.getImgUrl(image, 0)));  //缩略图
        web.setTitle(mShareBean.getTitle());//标题
        web.setDescription(mShareBean.getContent());//描述
        // The platform comes from the tap. The callback is the umShareListener field, which is
        // created together with the dialog instance, so it already exists here.
        new ShareAction(mContext).setPlatform(share_media)
                .setCallback(umShareListener)
                .withMedia(web).share();
    }

    public interface ClickShareBtn {
        void clickShareWxCircle();
    }

    public ClickShareBtn mClickShareBtn;

    public void setClickShareBtn(ClickShareBtn clickShareBtn) {
        this.mClickShareBtn = clickShareBtn;
    }

    /**
     * onStart hides the spinner, so it covers only the wait until the SDK begins sharing. The
     * other three callbacks end the flow by showing a toast (success, failure or cancelled) and
     * dismissing the dialog.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            hiddenLoading();
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
            dismiss();
            hiddenLoading();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            hiddenLoading();
            Toast.makeText(mContext, "分享失败", Toast.LENGTH_SHORT).show();
            dismiss();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            hiddenLoading();
            Toast.makeText(mContext, "分享取消了", Toast.LENGTH_SHORT).show();
            dismiss();
        }
    };
}
