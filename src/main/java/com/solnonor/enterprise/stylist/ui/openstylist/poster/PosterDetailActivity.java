/*
 * Displays one poster with a QR code layered on top and lets the user save or share the combined
 * image. onCreate binds the image view, reads the id, image url and QR position from the intent,
 * and records a view through the presenter. It then starts a background download. When the bitmap
 * arrives, the view is sized to the screen width, the QR layer is placed with the same scale
 * factor, and the layered drawable is flattened into mBitmap. Tapping the image opens a dialog
 * whose save and share actions both work from mBitmap, so nothing can be saved or shared until the
 * download has finished.
 */
package com.solnonor.enterprise.stylist.ui.openstylist.poster;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.CommonUtils;
import com.solnonor.enterprise.common.utils.DisplayUtil;
import com.solnonor.enterprise.common.utils.ImageUtils;
import com.solnonor.enterprise.common.utils.PermissionCheck;
import com.solnonor.enterprise.common.utils.PermissionUtils;
import com.solnonor.enterprise.common.utils.QRCodeUtil;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.common.permissionbaseactivity.CheckPermissionsActivity;
import com.solnonor.enterprise.stylist.model.openstylist.poster.PosterBean;
import com.solnonor.enterprise.stylist.model.openstylist.poster.PosterCategoryBean;
import com.solnonor.enterprise.stylist.ui.index.SavePosterDailog;
import com.solnonor.enterprise.stylist.ui.share.CommonShareAndSoOnActivity;
import com.solnonor.enterprise.stylist.ui.statistics.StatisticsContract;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ExecutionException;

/**
 * 海报详情
 */
public class PosterDetailActivity extends CheckPermissionsActivity implements View.OnClickListener,PosterContract.View, StatisticsContract.View{
    private ImageView mImageView;
    private int mId;
    private String mImgurl;
    /**
     * Top and left offsets of the QR code, in the original image's pixels; they are scaled by
     * mRadio before use.
     */
    private int mToppixel;
    private int mLeftpixel;
    /**
     * Edge length in pixels of the generated QR bitmap; it is also scaled by mRadio when the layer
     * is placed.
     */
    private static final int Qcode_Size = 235;
    private int mWindowDisplayWidth;
    private int mWindowDisplayHeight;
    private LayerDrawable mLd;
    /**
     * Display width divided by image width; it stays 1 until the first image has loaded.
     */
    private float mRadio=1;
    private PosterPresenter mPresenter;
    /**
     * Null until the download finishes; save and share both check it.
     */
    private Bitmap mBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster_detail);
        initView();
        // initData must run before setImageViewPic because it sets mImgurl.
        initData();
        setImageViewPic();
    }

    private void initData() {
        mId=getIntent().getIntExtra("id",0);
        mImgurl=getIntent().getStringExtra("imgurl");
        // The defaults are used only when the starting intent carries no such extra.
        mToppixel=getIntent().getIntExtra("toppixel",1687);
        mLeftpixel=getIntent().getIntExtra("leftpixel",504);
        mPresenter=new PosterPresenter(this,this);
        // Records a browse for this poster with type "1"; the result callbacks do nothing here.
        mPresenter.addBrowseOrShareCount(String.valueOf(mId),"1");
    }

    private void initView() {
        initNav();
        showLoading();
        mImageView= (ImageView) findViewById(R.id.image);
        mImageView.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.image:
                final SavePosterDailog savePosterDailog = new SavePosterDailog(PosterDetailActivity.this);
                savePosterDailog.setOnDialogItemClick(new SavePosterDailog.OnDialogItemClick() {
                    @Override
                    public void saveImage() {
                        saveImg();
                        savePosterDailog.dismiss();
                    }

                    @Override
                    public void shareImage() {

                        if (PermissionCheck.check(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            // The permission check comes first, so a missing bitmap is reported
                            // only once storage access is granted.
                            if (mBitmap==null){
                                ToastUtils.showStringToast("图片下载中,请稍等");
                                return;
                            }
                            Intent intentWx = new Intent(PosterDetailActivity.this,
                                    CommonShareAndSoOnActivity.class);
                            // The flattened bitmap is written to a file, and only its path travels
                            // in the intent, along with the poster id.
                            String imagePath = CommonUtils.saveBitmap(
                                    PosterDetailActivity.this,
                                    mBitmap);
                            intentWx.putExtra("share_type",
                                    "image_share");
                            intentWx.putExtra("share_channel",
                                    "wxFrirnd_wxQuan");
                            intentWx.putExtra("bitmap", imagePath);
                            intentWx.putExtra("sourceType","poster_detail");
                            intentWx.putExtra("blogId",mId);
                            startActivity(intentWx);
                        } else {
                            // Requests storage access with request code 5 and tells the user that
                            // it is missing.
                            PermissionUtils
                                    .requestPermission(
                                            PosterDetailActivity.this,
                                            5,
                                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,null);
                            ToastUtils.showStringToast("对不起，您没有开启存贮权限！请开启权限");
                        }




                    }
                });
                savePosterDailog.show();
                break;
        }
    }


    private void saveImg() {
        checkPermissions(needPermissions1);
    }

    /**
     * Drawable转换成Bitmap
     */
    public Bitmap drawableToBitmap(Drawable drawable) {


        // Draws at display size, not original size, so the result matches what is on screen; for
        // example, a 1080 px wide image on a 540 px screen becomes 540 px wide. A translucent
        // drawable gets ARGB_8888 to keep alpha, and an opaque one gets the smaller RGB_565.
        // updateImageViewSize must have run first, because a zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap
                .createBitmap(
                        mWindowDisplayWidth,
                        mWindowDisplayHeight,
                        drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                                : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0,0,mWindowDisplayWidth,mWindowDisplayHeight);
        drawable.draw(canvas);
        return bitmap;
    }

    public  void setImageViewPic (){
        String imgUrl = ImageUtils.getImgUrl(mImgurl, 0);
        new LoadImageBitmapTask().execute(imgUrl);
    }

    /**
     * Downloads the poster off the main thread and finishes the layout on it.
     */
    class LoadImageBitmapTask extends AsyncTask<String, String, Bitmap> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoading("");
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            try {
                // get() blocks this background thread until Glide delivers the bitmap.
                // SIZE_ORIGINAL keeps the full pixel size so that the QR offsets, given in
                // original pixels, line up.
                Bitmap bitmap = Glide.with(PosterDetailActivity.this).asBitmap().load(params[0])
                        .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                return bitmap;
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
            // An interruption or a load failure ends here with null, which onPostExecute reports
            // as a failed download.
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            hiddenLoading();
            if (bitmap != null) {
                // Order matters: sizing sets mRadio and the display size, which addQrCodeLayer and
                // drawableToBitmap both read.
                updateImageViewSize(bitmap.getWidth(), bitmap.getHeight());
                mLd = addQrCodeLayer(bitmap);

                mImageView.setImageDrawable(mLd);
                mBitmap=drawableToBitmap(mLd);
            } else {
                ToastUtils.showStringToast("图片下载失败");
            }
        }
    }


    @Override
    protected void todoSomeNeedPermission() {
        // The timestamp in milliseconds gives each save its own file name.
        final String fileName = System.currentTimeMillis() + ".jpg";
        // insertImage returns the new item's URI string, or null when the insert fails, which
        // selects the second message.
        String url = mBitmap != null ? MediaStore.Images.Media.insertImage(getContentResolver(),
                mBitmap, fileName, null) : null;
        Message msg = Message.obtain();
        if (url!=null) {
            msg.obj = "已保存" + fileName;
        }
        else if (mBitmap!=null) {
            msg.obj = "图片保存失败";
        }
        else {
            msg.obj = "图片下载失败";
        }
        // The message goes through mHandler, so the toast is shown on the main looper where the
        // handler was created with the activity.
        mHandler.sendMessage(msg);
    }

    private  Handler mHandler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            ToastUtils.showStringToast((String) msg.obj);
            super.handleMessage(msg);
        }
    };

    /**
     * Fits the image to the window width and scales the height by the same ratio: a 1080x2000
     * image on a 540 px wide window gives mRadio 0.5 and a height of 1000. The existing layout
     * params are changed in place.
     */
    private void updateImageViewSize(int imageWidth, int imageHeight) {
        mWindowDisplayWidth = DisplayUtil.getWindowDisplayWidth(this);
        mRadio = mWindowDisplayWidth / (float) imageWidth;
        mWindowDisplayHeight = (int) (mRadio * (float) imageHeight);

        ViewGroup.LayoutParams lp =  mImageView.getLayoutParams();
        lp.height = mWindowDisplayHeight;
        lp.width = mWindowDisplayWidth;
    }


    /**
     * Layer 0 fills the whole drawable, and layer 1 is inset from each edge so the QR code sits at
     * the scaled offsets with the scaled size. Example with mRadio 0.5, a 540x1000 display, left
     * 400 and top 1600: left becomes 200, top 800 and size 117.5. The right inset is
     * (int)(540-200-117.5)=222 and the bottom inset (int)(1000-800-117.5)=82. The QR content is a
     * link built from the current customer and staff ids.
     */
    public LayerDrawable addQrCodeLayer(Bitmap imageBitmap) {
        String url= "https://poster-host.example/publicDir/mainPager?staffAppUserId="+ CommonResources.getCustomerId()+"&staffId="+CommonResources.currentStaffId;
        Bitmap qrcodeBitmap = QRCodeUtil.createQRCodeBitmap(url,Qcode_Size,Qcode_Size);
        Drawable[] array = new Drawable[2];
        array[0] = new BitmapDrawable(imageBitmap);
        array[1] = new BitmapDrawable(qrcodeBitmap);
        LayerDrawable ld = new LayerDrawable(array);
        ld.setLayerInset(0, 0, 0, 0, 0);
        float left= mLeftpixel *mRadio;
        float top = mToppixel * mRadio;
        float imageViewWidth = Qcode_Size*mRadio;
        float imageViewHeight = Qcode_Size*mRadio;
        int right= (int) (mWindowDisplayWidth  - left - imageViewWidth);
        int bottom= (int) (mWindowDisplayHeight - top - imageViewHeight);
        // The insets are truncated to int, so the QR code can sit up to a pixel off its exact
        // scaled place.
        ld.setLayerInset(1, (int) left, (int) top, right, bottom);
        return ld;
    }
    /**
     * The only permission checked before saving is external storage write.
     */
    protected String[] needPermissions1 = {
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    @Override
    public void successQueryPosterCategory(ArrayList<PosterCategoryBean> posterCategoryBeens) {

    }

    @Override
    public void failedQueryPosterCategory(String msg) {

    }

    @Override
    public void successQueryPosterRecomend(ArrayList<PosterBean> posterRecomendBeens) {

    }

    @Override
    public void failedQueryPosterRecomend(String msg) {

    }

    @Override
    public void successQueryPosterFromCategory(ArrayList<PosterBean> posterBeens) {

    }

    @Override
    public void failedQueryPosterFromCategory(String msg) {

    }

    @Override
    public void successQueryGroupByAndNowReduceCount(Map<String, Object> stringObjectMap) {

    }

    @Override
    public void failedQueryGroupByAndNowReduceCount(String msg) {

    }

    @Override
    public void successOpenstylistShareAfterUsestylistTools(String code) {

    }

    @Override
    public void failedOpenstylistShareAfterUsestylistTools(String msg) {

    }

    @Override
    public void failed(String msg) {

    }

    @Override
    public void success(Object object) {

    }

    @Override
    public void showEmptyTips() {

    }

    @Override
    public void showLoading() {
        showLoading("");
    }

    @Override
    public void hiddenLoading() {
        hideLoading();
    }

}
