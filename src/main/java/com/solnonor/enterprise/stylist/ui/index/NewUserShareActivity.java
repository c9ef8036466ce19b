/*
 * Builds a shareable card from the current user's avatar, name, store and position held in
 * CommonResources, captures the card layout as a bitmap, and hands the saved file path to
 * CommonShareAndSoOnActivity. The flow runs in this order: initView fills the card, a tap on
 * jump_share checks storage permission, saveBitmap draws the card, then startActivityForResult
 * opens the share screen. When the share screen returns result code 1, onActivityResult notifies
 * the server through PosterPresenter, clears the local share flag and passes result 1 back to its
 * own caller. The PosterContract and StatisticsContract callbacks are all empty, so presenter
 * responses never change this screen.
 */
package com.solnonor.enterprise.stylist.ui.index;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.CommonUtils;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.common.utils.PermissionCheck;
import com.solnonor.enterprise.common.utils.PermissionUtils;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.openstylist.poster.PosterBean;
import com.solnonor.enterprise.stylist.model.openstylist.poster.PosterCategoryBean;
import com.solnonor.enterprise.stylist.ui.openstylist.poster.PosterContract;
import com.solnonor.enterprise.stylist.ui.openstylist.poster.PosterPresenter;
import com.solnonor.enterprise.stylist.ui.share.CommonShareAndSoOnActivity;
import com.solnonor.enterprise.stylist.ui.statistics.StatisticsContract;

import java.util.ArrayList;
import java.util.Map;

public class NewUserShareActivity extends BaseActivity implements View.OnClickListener , PosterContract.View, StatisticsContract.View{

    /*****
     * @des 主体图片
     **/
    private ImageView mMainImage;
    /*****
     * @des 分享图
     **/
    private RelativeLayout mShareImageLay;
    /*****
     * @des 分享头像
     **/
    private ImageView mShareUserIcon;
    /*****
     * @des 分享名字
     **/
    private TextView mShareUserName;
    /*****
     * @des 分享门店
     **/
    private TextView mShareUserStore;
    /*****
     * @des 分享职位
     **/
    private TextView mShareUserPosition;
    /*****
     * @des 文案提示
     **/
    private TextView mShareHint;
    private ImageView closeIcon;
    /**
     * Created in initView with this activity as both context and view, and called only from
     * onActivityResult.
     */
    private PosterPresenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_user_share_lay);

        initView();

    }

    private void initView(){

        mPresenter = new PosterPresenter(this,this);

        mMainImage = (ImageView)findViewById(R.id.main_image);
        mShareImageLay = (RelativeLayout)findViewById(R.id.share_img_lay);
        mShareUserIcon = (ImageView)findViewById(R.id.share_user_icon);
        mShareUserName = (TextView)findViewById(R.id.share_user_name);
        mShareUserStore = (TextView)findViewById(R.id.share_user_store);
        mShareUserPosition = (TextView)findViewById(R.id.share_user_position);
        mShareHint = (TextView)findViewById(R.id.share_hint);

        // The incoming rank picks the artwork. Exactly L5 gets the level-5 background and hint
        // text, and any other non-empty value gets the level-1 background. A missing or empty rank
        // leaves the layout's own image and hint untouched.
        String rank = getIntent().getStringExtra("rank");

        if (!TextUtils.isEmpty(rank)) {
            if("L5".equals(rank)){
                mMainImage.setImageResource(R.drawable.user_share_lv5_bg);
                mShareHint.setText(R.string.poster_openstylist_share_lv5);
            }else {
                mMainImage.setImageResource(R.drawable.user_share_lv1_bg);
            }
        }
        ImageLoader.loadCircleImg(CommonResources.getHeadImageUrl(),NewUserShareActivity.this,mShareUserIcon,R.drawable.default_user_head_icon, R.color.c7,0);

        // Falls back to the nickname whenever the real name is null or empty.
        if(!TextUtils.isEmpty(CommonResources.getName())) {
            mShareUserName.setText(CommonResources.getName());
        }else {
            mShareUserName.setText(CommonResources.getNickName());
        }

        // Store and position are read from static fields of CommonResources, so they show whatever
        // was last assigned there before this screen opened.
        mShareUserStore.setText(CommonResources.currentStoreName);

        mShareUserPosition.setText(CommonResources.currentPosition);
        closeIcon = (ImageView) findViewById(R.id.back_img);
        closeIcon.setOnClickListener(this);
        findViewById(R.id.jump_share).setOnClickListener(this);
    }

    /**
     * 截图
     */
    private Bitmap saveBitmap() {
        // Renders the card at its current on-screen size, so this must run after layout has given
        // the view a size, because Bitmap.createBitmap rejects a zero width or height. Drawing
        // onto a Canvas backed by the new bitmap copies the view as it currently looks, including
        // whatever avatar has loaded so far.
        Bitmap viewBitmap = Bitmap.createBitmap(mShareImageLay.getWidth(),
                mShareImageLay.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(viewBitmap);
        mShareImageLay.draw(canvas);

        return viewBitmap;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.back_img:
                finish();
                break;

            case R.id.jump_share:
                jumpToShare();
                break;
        }
    }

    /*****
     * @des 跳转到分享
     **/
    private void jumpToShare(){

        // Saving the image needs WRITE_EXTERNAL_STORAGE. Without it, the permission is requested
        // with CODE_WRITE_EXTERNAL_STORAGE, a toast is shown, and the share does not start on this tap.
        if (PermissionCheck.check(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Bitmap bitmap = saveBitmap();
            if(bitmap == null){
                ToastUtils.showStringToast("图片下载中,请稍等");
                return;
            }

            Intent intent = new Intent(NewUserShareActivity.this, CommonShareAndSoOnActivity.class);
            // The bitmap is written to a file first, and only its path travels in the intent,
            // which keeps the large image out of the Intent extras.
            String bitmapPath = CommonUtils.saveBitmap(this, bitmap);
            intent.putExtra("share_type", "image_share");
            intent.putExtra("share_channel", "wxFrirnd_wxQuan");
            // sourceType is forwarded unchanged from the intent that opened this screen.
            intent.putExtra("sourceType", getIntent().getStringExtra("sourceType"));
            intent.putExtra("bitmap", bitmapPath);

            // Request code 0 is passed, but onActivityResult does not check it and reacts only to
            // the result code.
            startActivityForResult(intent, 0);

        } else {
            PermissionUtils.requestPermission(NewUserShareActivity.this, PermissionUtils.CODE_WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, null);
            ToastUtils.showStringToast("对不起，您没有开启存贮权限！请开启权限");
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 1 from the share screen counts as a completed share. Any other code,
        // including the cancel result of a back press, leaves this screen open and reports
        // nothing.
        if(resultCode == 1) {
            mPresenter.openstylistShareAfterUsestylistTools();
            // The flag is reset to 0 and result 1 is set before finish, so the activity that
            // opened this screen sees the share as done.
            CommonResources.setStaffIsShare("0");
            setResult(1);
            finish();
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void success(Object data) {

    }

    @Override
    public void failed(String message) {

    }

    @Override
    public void hiddenLoading() {

    }

    @Override
    public void showEmptyTips() {

    }

    @Override
    public void successQueryPosterCategory(ArrayList<PosterCategoryBean> posterCategoryBeen) {

    }

    @Override
    public void failedQueryPosterCategory(String msg) {

    }

    @Override
    public void successQueryPosterFromCategory(ArrayList<PosterBean> posterBeen) {

    }

    @Override
    public void failedQueryPosterFromCategory(String msg) {

    }

    @Override
    public void successQueryPosterRecomend(ArrayList<PosterBean> posterBeen) {

    }

    @Override
    public void failedQueryPosterRecomend(String msg) {

    }

    @Override
    public void successOpenstylistShareAfterUsestylistTools(String msg) {

    }

    @Override
    public void failedOpenstylistShareAfterUsestylistTools(String msg) {

    }

    @Override
    public void successQueryGroupByAndNowReduceCount(Map<String, Object> map) {

    }

    @Override
    public void failedQueryGroupByAndNowReduceCount(String msg) {

    }
}
