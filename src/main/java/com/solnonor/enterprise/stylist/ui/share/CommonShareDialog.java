/*
 * Shows a full-screen dialog with two WeChat rows (friend and circle), each sharing a poster image
 * generated on the device. A tap stores the channel, shows a HUD and fills a detached layout with
 * the store name, content text and a QR code of the share URL. SetBitmapTask loads the item image
 * off the main thread with Glide. It then sizes the layout to the screen width, renders it to a
 * bitmap and passes it to ShareAction. A successful share records a statistic through
 * CutDownPresenter, and the dialog stays open afterwards.
 */
package com.solnonor.enterprise.stylist.ui.share;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.utils.DeviceUtils;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.common.utils.QRCodeUtil;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.marketing.cutdown.bean.CutDownItemBean;
import com.solnonor.enterprise.stylist.ui.marketing.cutdown.contract.CutDownContract;
import com.solnonor.enterprise.stylist.ui.marketing.cutdown.presenter.CutDownPresenter;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;
import java.util.concurrent.ExecutionException;

import static com.bumptech.glide.request.target.Target.SIZE_ORIGINAL;

public class CommonShareDialog extends Dialog
        implements View.OnClickListener , CutDownContract.View {
    /**
     * The hosting activity, used for inflation, Glide, the HUD, toasts and ShareAction.
     */
    private Activity mContext;
    private Button cancelBtn;
    private KProgressHUD hud;
    private RelativeLayout mShareImageLay;
    /**
     * Set in onClick and read in jumpToShare after the async load, so the most recently tapped
     * channel is the one used.
     */
    private SHARE_MEDIA mShareChannel;
    private ShareBean mShareBean;
    /**
     * Side length of the square QR bitmap, passed as both width and height.
     */
    private static final int Qcode_Size = 235;

    public CommonShareDialog(@NonNull Activity context,ShareBean mShareBean) {
        super(context, R.style.Dialog_FullScreen);
        setContentView(R.layout.common_share_dialog_layout);
        this.mContext = context;
        this.mShareBean = mShareBean;
        initView();
    }

    private void initView() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Stretches the dialog to the full display width.
        lp.width = DeviceUtils.getWindowDisplayWidth(); // 宽度
        dialogWindow.setAttributes(lp);
        View mMaskView = findViewById(R.id.mask_view);
        cancelBtn = (Button) findViewById(R.id.peaf_share_cancel_btn);
        LinearLayout wxFriendLay = (LinearLayout) findViewById(R.id.wx_friend);
        LinearLayout wxQuanLay = (LinearLayout) findViewById(R.id.wx_quan);
        wxFriendLay.setOnClickListener(this);
        wxQuanLay.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        mMaskView.setOnClickListener(this);
    }

    /**
     * Called only from onResult. It reports action "4" under a fixed source type, keyed by the
     * share bean's id.
     */
    private void addStatistics(){
        CutDownPresenter presenter = new CutDownPresenter(this);
        HashMap<String, String> param = new HashMap<>();
        param.put("appUserId", CommonResources.getCustomerId());//用户ID
        param.put("action","4");//操作类型
        param.put("sourceType","bms_staff_marketing_activity");//特征类型
        param.put("sourceId",mShareBean.getId());//特征ID
        presenter.shareStatistics(param);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.wx_friend) { //微信好友
            showLoading();
            mShareChannel = SHARE_MEDIA.WEIXIN;
            setShareImage();
        } else if (v.getId() == R.id.wx_quan) {//微信朋友圈
            showLoading();
            mShareChannel = SHARE_MEDIA.WEIXIN_CIRCLE;
            setShareImage();
        } else if (v.getId() == R.id.peaf_share_cancel_btn) {
            dismiss();
        } else if (v.getId() == R.id.mask_view) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        hiddenLoading();
        super.dismiss();
    }

    private void setShareImage(){
        // Inflated with no parent and never attached, so it has no size until layoutView lays it
        // out.
        View view = LayoutInflater.from(mContext).inflate(R.layout.image_share_lay,null);
        Bitmap qrCode = QRCodeUtil.createQRCodeBitmap(mShareBean.getUrl(),Qcode_Size,Qcode_Size);
        mShareImageLay = (RelativeLayout) view.findViewById(R.id.share_img_lay);
        ImageView item_image = (ImageView) view.findViewById(R.id.item_image);
        // Placeholder only: the poster is rendered after the loaded image replaces it, and a
        // failed load aborts the share.
        item_image.setImageResource(R.drawable.circle_one_pic_default);
        TextView store_name = (TextView) view.findViewById(R.id.store_name);
        store_name.setText(CommonResources.currentStoreName);
        TextView activity_name = (TextView) view.findViewById(R.id.activity_name);
        activity_name.setText(mShareBean.getContent());
        ImageView showImg = (ImageView) view.findViewById(R.id.qr_code);
        showImg.setImageBitmap(qrCode);
        // Loads the image at the middle size type; the poster is built and shared only in
        // onPostExecute.
        new SetBitmapTask(item_image).execute(ImageLoader.getImgUrl(mShareBean.getImage(), AppConstant.IMAGE_TYPE_MIDDLE.name));
    }

    class SetBitmapTask extends AsyncTask<String, String, Bitmap> {
        public ImageView mImageView;
        public SetBitmapTask(ImageView imageView) {
            mImageView = imageView;
        }
        @Override
        protected Bitmap doInBackground(String... strings) {
            try {
                Bitmap bitmap = Glide.with(mContext).asBitmap()
                        .load(strings[0]).into(SIZE_ORIGINAL, SIZE_ORIGINAL).get();
                return bitmap;
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            if(null != bitmap){
                mImageView.setImageBitmap(bitmap);
                // 按屏幕宽度和固定宽高比布局分享图
                int height = (int)(DeviceUtils.getWindowDisplayWidth() * 1.623);
                // For this detached view, getRootView returns the top of the inflated poster
                // hierarchy.
                CommonShareDialog.this.layoutView(mImageView.getRootView(), DeviceUtils.getWindowDisplayWidth(), height);
                jumpToShare();
            } else {
                hiddenLoading();
                Toast.makeText(mContext, "分享失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Lays the view out first at the full box, then measures it with an exact width and a height
     * of at most the given value. It lays it out again at the measured size, so the poster can end
     * up shorter than the height passed in.
     */
    private void layoutView(View v, int width, int height) {
        // 整个View的大小
        v.layout(0, 0, width, height);
        // 布局位置
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST);
        v.measure(measuredWidth, measuredHeight);
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }

    @Override
    public void showLoading() {
        hiddenLoading();
        hud = KProgressHUD.create(mContext)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true);
        hud.show();
    }

    @Override
    public void hiddenLoading() {
        if(hud != null && hud.isShowing()){
            hud.dismiss();
        }
    }


    /**
     * The HUD stays up until the listener's onStart hides it.
     */
    private void jumpToShare() {
        Bitmap mBitmap = saveBitmap();
        UMImage image = new UMImage(mContext, mBitmap);
        new ShareAction(mContext).setPlatform(mShareChannel).withMedia(image)
                .setCallback(umShareListener).share();
    }

    private Bitmap saveBitmap(){
        // Uses the size set by layoutView; Bitmap.createBitmap rejects a width or height of zero,
        // so the layout pass must come first.
        Bitmap bitmap=Bitmap.createBitmap(mShareImageLay.getWidth(), mShareImageLay.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas=new Canvas(bitmap);
        mShareImageLay.draw(canvas);
        return bitmap;
    }

    /**
     * Every outcome only hides the HUD and shows a toast; the dialog is not dismissed.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            // Hides the spinner once the SDK starts handing off to the target app.
            hiddenLoading();
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
            addStatistics();
            hiddenLoading();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            hiddenLoading();
            Toast.makeText(mContext, "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            hiddenLoading();
            Toast.makeText(mContext, "分享取消了", Toast.LENGTH_SHORT).show();
        }
    };


    /**
     * CutDownContract callbacks that this dialog does not use are left empty.
     */
    @Override
    public void queryCutDownSuccess(Pager<CutDownItemBean> listPager) {

    }

    @Override
    public void failed(String msg) {

    }

    @Override
    public void showEmptyTips() {

    }

    @Override
    public void success(Object object) {

    }
}
