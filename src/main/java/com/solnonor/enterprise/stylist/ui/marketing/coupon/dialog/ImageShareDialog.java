/*
 * Full-screen dialog that shares an image instead of a link. With a ShareBean it fills a poster
 * layout with a 235-pixel QR code of the bean's url and the bean's image, which Glide loads on a
 * background AsyncTask. A tap then snapshots that layout into a bitmap and shares it through the
 * Umeng ShareAction. Without a bean, it hides the friend option and shows a fixed drawable, which
 * it shares directly, and it tells mClickShareBtn of the share. Unlike ActivityShareDialog, the
 * share listener only hides the spinner and shows a toast, so the dialog stays open afterwards.
 */
package com.solnonor.enterprise.stylist.ui.marketing.coupon.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.utils.DeviceUtils;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.common.utils.QRCodeUtil;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.share.ShareBean;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.concurrent.ExecutionException;

import static com.bumptech.glide.request.target.Target.SIZE_ORIGINAL;

/**
 * 描述：分享弹出框  全屏显示
 */
public class ImageShareDialog extends Dialog implements View.OnClickListener {
    private KProgressHUD hud;

    private Activity mContext;

    /**
     * The poster container that saveBitmap draws into the shared bitmap. Only what is drawn inside
     * it ends up in the image.
     */
    private RelativeLayout mShareImageLay;

    //圣诞节分享图片
    private ImageView mChristmasShareImgLay;

    private ShareBean mShareBean;


    //二维码宽高
    private static final int Qcode_Size = 235;

    private SHARE_MEDIA mShareChannel;

    public ImageShareDialog(@NonNull Activity context, ShareBean shareBean) {
        super(context, R.style.Dialog_FullScreen);
        setContentView(R.layout.image_share_dialog_lay);
        this.mContext = context;

        this.mShareBean = shareBean;

        initView();
    }

    private void initView() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = DeviceUtils.getWindowDisplayWidth();
        window.setAttributes(layoutParams);
        Button peaf_share_cancel_btn = (Button) findViewById(R.id.peaf_share_cancel_btn);
        RelativeLayout wx_friend = (RelativeLayout) findViewById(R.id.wx_friend);
        wx_friend.setOnClickListener(this);
        View wx_quan = findViewById(R.id.wx_quan);
        wx_quan.setOnClickListener(this);
        peaf_share_cancel_btn.setOnClickListener(this);
        mShareImageLay = (RelativeLayout) findViewById(R.id.share_img_lay);
        mChristmasShareImgLay = (ImageView) findViewById(R.id.christmas_share_img_lay);
        // The bean decides the mode: poster with QR code, or the fixed drawable. jumpToShare
        // branches on the same null check.
        if (mShareBean != null) {
            mShareImageLay.setVisibility(View.VISIBLE);
            mChristmasShareImgLay.setVisibility(View.GONE);
            // The QR code encodes the share url at Qcode_Size by Qcode_Size, that is 235 by 235
            // pixels.
            Bitmap qrCodeBitmap = QRCodeUtil.createQRCodeBitmap(mShareBean.getUrl(), Qcode_Size, Qcode_Size);
            ImageView item_image = findViewById(R.id.item_image);
            ImageView image = findViewById(R.id.qr_code);
            image.setImageBitmap(qrCodeBitmap);
            // The image URL is built for the middle image type. The load runs off the main thread
            // because Glide's get() blocks until the bitmap arrives.
            new SetBitmapTask(item_image).execute(ImageLoader.getImgUrl(mShareBean.getImage(), AppConstant.IMAGE_TYPE_MIDDLE.name));
        } else {
            // With no bean, only the circle option stays visible, so the drawable branch of
            // jumpToShare is normally reached from wx_quan.
            wx_friend.setVisibility(View.GONE);
            mChristmasShareImgLay.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.wx_friend) {
            showLoading();
            mShareChannel = SHARE_MEDIA.WEIXIN;
            jumpToShare();
        } else if (v.getId() == R.id.wx_quan) {
            // No spinner on the drawable path. A drawable resource needs no layout snapshot before
            // sharing.
            if (mShareBean != null) {
                showLoading();
            }
            mShareChannel = SHARE_MEDIA.WEIXIN_CIRCLE;
            jumpToShare();
        } else if (v.getId() == R.id.peaf_share_cancel_btn) {
            dismiss();
        }
    }

    public void showLoading() {
        hiddenLoading();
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

    private void jumpToShare() {

        UMImage image;
        if (mShareBean != null) {
            // The layout is captured as drawn at tap time. The item image appears in it only if
            // SetBitmapTask has already set it.
            Bitmap bitmap = saveBitmap();
            image = new UMImage(mContext, bitmap);
        } else {
            //使用资源文件   圣诞节
            image = new UMImage(mContext, R.drawable.christmas_img_share_wx_circle);
            // Invoked only on the drawable path and only when set, just before sharing starts,
            // whatever the outcome.
            if (mClickShareBtn != null) {
                mClickShareBtn.clickShareWxCircle();
            }
        }
        // mShareChannel was set by onClick just before this call, so it names the tapped option.
        new ShareAction(mContext)
                .setPlatform(mShareChannel).withMedia(image)
                .setCallback(umShareListener).share();

    }

    private Bitmap saveBitmap() {
        // Bitmap.createBitmap rejects a width or height of zero, so the layout must already be
        // measured. ARGB_8888 uses 4 bytes per pixel, so for example a 1080 by 1600 layout takes
        // 1080 × 1600 × 4 = 6,912,000 bytes, about 6.9 MB.
        Bitmap bitmap = Bitmap.createBitmap(mShareImageLay.getWidth(), mShareImageLay.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Drawing the container renders its whole child tree, including the QR code and the item
        // image, into the bitmap.
        mShareImageLay.draw(canvas);
        return bitmap;
    }

    public interface ClickShareBtn {
        void clickShareWxCircle();
    }

    public ClickShareBtn mClickShareBtn;

    public void setClickShareBtn(ClickShareBtn clickShareBtn) {
        this.mClickShareBtn = clickShareBtn;
    }

    /**
     * Each callback hides the spinner and shows a toast. None dismisses the dialog, so the user
     * can share again or cancel.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            hiddenLoading();
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
            hiddenLoading();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            hiddenLoading();
            Toast.makeText(mContext, "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            hiddenLoading();
            Toast.makeText(mContext, "分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Loads one image URL in doInBackground and sets the result on mImageView in onPostExecute,
     * which runs on the main thread.
     */
    class SetBitmapTask extends AsyncTask<String, String, Bitmap> {
        public ImageView mImageView;

        public SetBitmapTask(ImageView imageView) {
            this.mImageView = imageView;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            try {
                // SIZE_ORIGINAL in both dimensions asks for the image at full source size. get()
                // blocks the worker thread until the load completes or fails.
                return Glide.with(mContext)
                        .asBitmap()
                        .load(params[0])
                        .into(SIZE_ORIGINAL, SIZE_ORIGINAL).get();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
            // Reached only after an interrupt or a failed load. A null result leaves the view's
            // current content in place.
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            if (bitmap != null) {
                mImageView.setImageBitmap(bitmap);
            }
        }
    }
}
