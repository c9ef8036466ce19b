/*
 * Shows a share sheet built from the launching intent's extras and sends either a local image file
 * or a web link through the share SDK's ShareAction. Only the channels named in the
 * "share_channel" extra are shown. For links, share() appends the sharer id and DES-encrypted
 * image URL, title and description to the "target_url" extra. The collect toggle goes through
 * CommonPresenter, and successCollect flips the "0"/"1" flag and posts a sticky EventBus string.
 * umShareListener closes the page after success, error or cancel, setting a result code the caller
 * can read.
 */
package com.solnonor.enterprise.stylist.ui.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.DesUtil;
import com.solnonor.enterprise.common.utils.ImageUtils;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.hotcircle.AttentionRecomendBean;
import com.solnonor.enterprise.stylist.ui.common.CommonContract;
import com.solnonor.enterprise.stylist.ui.common.CommonPresenter;
import com.solnonor.enterprise.stylist.ui.discover.LikeFollowActivity;
import com.solnonor.enterprise.stylist.ui.statistics.StatisticsContract;
import com.solnonor.enterprise.stylist.ui.statistics.StatisticsPresenter;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.util.ArrayList;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;

/**
 * 分享页面，包括发现和VBlog分享
 */

public class CommonShareAndSoOnActivity extends Activity implements View.OnClickListener, CommonContract.View, StatisticsContract.View {
    private String title;
    private String summry;
    private String content;
    private String imageUrl;
    private ImageView wxFriendShareBtn;
    private ImageView wxQuanShareBtn;
    private ImageView weiboShareBtn;
    private ImageView mLikeFollowIv;
    private ImageView peafCollect;
    private Button cancelBtn;
    private KProgressHUD hud;
    /**
     * Created only in the web-link branch of share(), so onResult reports a statistic only for
     * link shares.
     */
    private StatisticsPresenter mPresenter;
    /**
     * Re-read from the intent on every web share, so parameters appended for an earlier tap do not
     * pile up.
     */
    private String targetUrl;
    /**
     * Replaced in initShareData by the "blogId" extra, so it is null when the caller omits that
     * extra.
     */
    private String mBlogId = "default";
    /**
     * Replaced in initShareData by the "originalId" extra and forwarded to the like-follow screen.
     */
    private String mOriginalId = "originalId";
    private CommonPresenter mCommonPresenter;
    /**
     * Only "0" means not collected; any other value, including null, is shown and toggled as
     * collected.
     */
    private String mIsCollected;
    private TextView peafCollectText;
    /**
     * Only "image_share" makes share() send the file named by the "bitmap" extra instead of a web
     * link.
     */
    private String mShareType;
    /**
     * Compared with "VblogVideoFragment" and "openstylist_firstusertools", and sent as the source
     * type of the share statistic.
     */
    private String mSourceType;
    private View mMaskView;
    private View mMaskBack;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.peaf_share_and_so_on_layout);
        // initView must run first, because initShareData writes to the views it looks up.
        initView();
        initShareData();
    }

    /**
     * 初始化分享的数据
     */
    private void initShareData() {
        Intent intent = getIntent();
        imageUrl = intent.getStringExtra("image_url");
        title = intent.getStringExtra("title");
        summry = intent.getStringExtra("summry");
        content = intent.getStringExtra("content");
        mBlogId = intent.getStringExtra("blogId");
        mOriginalId = intent.getStringExtra("originalId");
        mIsCollected = intent.getStringExtra("isCollected");
        mShareType = intent.getStringExtra("share_type");
        mSourceType = intent.getStringExtra("sourceType");
        // For video sources the back mask replaces the plain mask; onClick finishes the page for
        // either one.
        if ("VblogVideoFragment".equals(mSourceType)) {
            mMaskView.setVisibility(View.GONE);
            mMaskBack.setVisibility(View.VISIBLE);
        }
        // The label and icon show the incoming state; the tap action in onClick uses the same "0"
        // test.
        if ("0".equals(mIsCollected)) {
            peafCollectText.setText("收藏");
            peafCollect.setImageResource(R.drawable.discover_detail_collect_cancle);
        } else {
            peafCollectText.setText("取消收藏");
            peafCollect.setImageResource(R.drawable.discover_detail_collect);
        }

        // Restyling is keyed on the "from" extra, not on "sourceType", so the two can differ.
        if ("VblogVideoFragment".equals(intent.getStringExtra("from"))) {
            ((RelativeLayout) findViewById(R.id.rl)).setBackground(null);
            findViewById(R.id.share_header_line).setBackgroundColor(getResources().getColor(R.color.c4));
            findViewById(R.id.share_header_line2).setBackgroundColor(getResources().getColor(R.color.c4));
            ((TextView) findViewById(R.id.share_header_title)).setTextColor(getResources().getColor(R.color.c4));

            ImageView glass = (ImageView) findViewById(R.id.glass);
            glass.setVisibility(View.VISIBLE);
            cancelBtn.setBackgroundResource(R.drawable.common_share_bg_vblog);
            cancelBtn.setTextColor(getResources().getColor(R.color.c5));
            // Blurs the bundled background with radius 25 and then center-crops it into the glass
            // view.
            Glide.with(this)
                    .load(R.drawable.vblog_share_bg)
                    .apply(new RequestOptions().transforms(new BlurTransformation(25), new CenterCrop()))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(glass);
        }
    }

    private void initView() {
        mMaskView = findViewById(R.id.mask_view);
        mMaskBack = findViewById(R.id.mask_back);
        wxFriendShareBtn = (ImageView) findViewById(R.id.peaf_share_wxfriend_ico);
        wxQuanShareBtn = (ImageView) findViewById(R.id.peaf_share_wxquan_ico);
        weiboShareBtn = (ImageView) findViewById(R.id.peaf_share_weibo_ico);
        mLikeFollowIv = (ImageView) findViewById(R.id.like_follow_iv);
        peafCollect = (ImageView) findViewById(R.id.peaf_collect);
        peafCollectText = (TextView) findViewById(R.id.peaf_collect_text);
        cancelBtn = (Button) findViewById(R.id.peaf_share_cancel_btn);
        RelativeLayout wxFriendLay = (RelativeLayout) findViewById(R.id.wx_friend);
        RelativeLayout wxQuanLay = (RelativeLayout) findViewById(R.id.wx_quan);
        RelativeLayout weiboLay = (RelativeLayout) findViewById(R.id.weibo);
        RelativeLayout likeFollowLay = (RelativeLayout) findViewById(R.id.like_follow);
        RelativeLayout collectLay = (RelativeLayout) findViewById(R.id.collect);
        mCommonPresenter = new CommonPresenter(this, this);
        wxFriendShareBtn.setOnClickListener(this);
        wxQuanShareBtn.setOnClickListener(this);
        weiboShareBtn.setOnClickListener(this);
        mLikeFollowIv.setOnClickListener(this);
        peafCollect.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        mMaskView.setOnClickListener(this);
        mMaskBack.setOnClickListener(this);
        // Rows are matched by substring, so "wxQuan,weibo" hides the friend, collect and
        // like-follow rows. The friend token is "wxFrirnd" as written. A missing or empty extra
        // leaves every row visible.
        String shareChannel = getIntent().getStringExtra("share_channel");
        if (!TextUtils.isEmpty(shareChannel)) {
            if (!shareChannel.contains("wxFrirnd")) {
                wxFriendLay.setVisibility(View.GONE);
            }
            if (!shareChannel.contains("wxQuan")) {
                wxQuanLay.setVisibility(View.GONE);
            }
            if (!shareChannel.contains("weibo")) {
                weiboLay.setVisibility(View.GONE);
            }
            if (!shareChannel.contains("collect")) {
                collectLay.setVisibility(View.GONE);
            }
            if (!shareChannel.contains("likeFollow")) {
                likeFollowLay.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each share button shows the HUD before sharing; the listener or onPause hides it again.
        if (v.getId() == R.id.peaf_share_wxfriend_ico) {
            //微信好友
            showLoading();
            share(SHARE_MEDIA.WEIXIN);
        } else if (v.getId() == R.id.peaf_share_wxquan_ico) {
            //微信朋友圈
            showLoading();
            share(SHARE_MEDIA.WEIXIN_CIRCLE);
        } else if (v.getId() == R.id.peaf_share_weibo_ico) {
            //微博
            showLoading();
            share(SHARE_MEDIA.SINA);
        } else if (v.getId() == R.id.peaf_collect) {
            // Sends "0" to collect and "-1" to uncollect. The label changes only in
            // successCollect, and failedCollect does nothing, so a failed call leaves the state
            // unchanged.
            if ("0".equals(mIsCollected)) {
                mCommonPresenter.collect(CommonResources.getCustomerId(), mBlogId, "0");
            } else {
                mCommonPresenter.collect(CommonResources.getCustomerId(), mBlogId, "-1");
            }
        } else if (v.getId() == R.id.like_follow_iv) {
            Intent intent = new Intent(CommonShareAndSoOnActivity.this, LikeFollowActivity.class);
            intent.putExtra("forwardBlogId", mBlogId);
            intent.putExtra("originalId", mOriginalId);
            intent.putExtra("type", "likeFollow");
            // Request code 0 is matched in onActivityResult, where result 2 also closes this page.
            startActivityForResult(intent, 0);

        } else if (v.getId() == R.id.peaf_share_cancel_btn) {
            finish();
        } else if (v.getId() == R.id.mask_view) {
            finish();
        } else if (v.getId() == R.id.mask_back) {
            finish();
        }
    }

    public void share(SHARE_MEDIA type) {
        if ("image_share".equals(mShareType)) {
            // The extra holds a file path; the image is shared as a file without any link or text.
            String mBitmap = getIntent().getStringExtra("bitmap");
            File file = new File(mBitmap);
            UMImage image = new UMImage(this, file);
            new ShareAction(CommonShareAndSoOnActivity.this).setPlatform(type).withMedia(image)
                    .setCallback(umShareListener).share();
        } else {
            mPresenter = new StatisticsPresenter(this, this);
            targetUrl = getIntent().getStringExtra("target_url");
            // Fallback image id used when the caller sends no "image_url". It is assigned to the
            // field, so later shares reuse it.
            if (imageUrl == null) {
                imageUrl = "ecd353a301af19eb259218422b38a7a2";
            }
            UMImage shareImage = new UMImage(this, ImageUtils.getImgUrl(imageUrl, 0));
            // The literal string "null" counts as missing, as do empty values, and each falls back
            // to a default.
            if (TextUtils.isEmpty(title) || "null".equals(title)) {
                title = "因美聚集，为美而生";
            }
            if (TextUtils.isEmpty(summry) || "null".equals(summry)) {
                summry = "因美聚集，为美而生";
            }
            if (TextUtils.isEmpty(content) || "null".equals(content)) {
                content = "来自 美聚集";
            }
            // Parameters are appended with '&', so they extend a query string already present in
            // the extra. For example, "p?id=1" becomes
            // "p?id=1&shareAppUserId=<id>&shareInfo_img=<enc>&shareInfo_title=<enc>".
            targetUrl = targetUrl + "&shareAppUserId=" + CommonResources.getCustomerId() +
                    "&shareInfo_img=" + DesUtil.encryptDES(ImageUtils.getImgUrl(imageUrl, 0), DesUtil.key) +
                    "&shareInfo_title=" + DesUtil.encryptDES(title, DesUtil.key);
            if ("VblogVideoFragment".equals(mSourceType)) {
                targetUrl = targetUrl + "&playMode=vblog";
            }
            // SINA gets the long content as the encrypted description; every other channel gets
            // the summary.
            if (SHARE_MEDIA.SINA.equals(type)) {
                targetUrl = targetUrl + "&shareInfo_desc=" + DesUtil.encryptDES(content, DesUtil.key);
            } else {
                targetUrl = targetUrl + "&shareInfo_desc=" + DesUtil.encryptDES(summry, DesUtil.key);
            }
            UMWeb web = new UMWeb(targetUrl);
            web.setThumb(shareImage);
            if (SHARE_MEDIA.SINA.equals(type)) {
                web.setTitle(title);
                // Weibo text is the title plus a fixed tag, while other channels use the summary.
                // The extra field mirrors whichever encrypted description went into the URL.
                web.setDescription(title + " @美聚集");
                web.setmExtra("shareInfo_desc", DesUtil.encryptDES(content, DesUtil.key));
            } else {
                web.setTitle(title);
                web.setDescription(summry);
                web.setmExtra("shareInfo_desc", DesUtil.encryptDES(summry, DesUtil.key));
            }
            new ShareAction(CommonShareAndSoOnActivity.this).setPlatform(type)
                    .setCallback(umShareListener).withMedia(web).share();
        }
    }


    /**
     * Shared by both branches of share(); every outcome except onStart ends by finishing the
     * activity.
     */
    UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            hiddenLoading();
            Toast.makeText(CommonShareAndSoOnActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
            // Null after an image-file share, since only the web-link branch creates the
            // presenter.
            if (mPresenter != null) {
                mPresenter.statisticsShare(mSourceType, mBlogId, "4");
            }
            // That source gets result code 1. All others get RESULT_OK with the original intent,
            // so the caller can read its own extras back.
            if ("openstylist_firstusertools".equals(mSourceType)) {
                setResult(1);
            } else {
                setResult(Activity.RESULT_OK, getIntent());
            }
            finish();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            hiddenLoading();
            Toast.makeText(CommonShareAndSoOnActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            setResult(Activity.RESULT_CANCELED, getIntent());
            finish();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // No hiddenLoading here; the HUD is hidden by onPause, which runs as finish() tears
            // the page down.
            Toast.makeText(CommonShareAndSoOnActivity.this, "分享取消了", Toast.LENGTH_SHORT).show();
            setResult(Activity.RESULT_CANCELED, getIntent());
            finish();
        }
    };

    /**
     * 交给友盟处理分享回调；点赞转发页返回2时关闭本页
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets the share SDK deliver its callbacks after the user returns from the target app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Request 0 is the like-follow screen; its result 2 is passed on to this page's caller as
        // result 1.
        if (requestCode == 0 && resultCode == 2) {
            setResult(1);
            finish();
        }
    }

    /**
     * Only successCollect and the loading methods act on this page; the other contract callbacks
     * are left empty.
     */
    @Override
    public void success(Object object) {

    }

    @Override
    public void successCollect() {

        // Flips the local flag to match the request just made in onClick, using the same "0" test.
        if ("0".equals(mIsCollected)) {
            peafCollectText.setText("取消收藏");
            ToastUtils.showStringToast("收藏成功");
            peafCollect.setImageResource(R.drawable.discover_detail_collect);
            mIsCollected = "1";
            // Posted sticky, so a subscriber that registers later still receives the latest
            // collect state.
            EventBus.getDefault().postSticky("collect_1");
        } else {
            peafCollectText.setText("收藏");
            ToastUtils.showStringToast("取消收藏成功");
            mIsCollected = "0";
            peafCollect.setImageResource(R.drawable.discover_detail_collect_cancle);
            EventBus.getDefault().postSticky("collect_0");
        }
    }

    @Override
    public void successLikeFollow() {

    }

    @Override
    public void successDelete() {

    }

    @Override
    public void failedDelete(String msg) {

    }

    @Override
    public void successComment() {

    }

    @Override
    public void failedComment(String msg) {

    }


    @Override
    public void showEmptyTips() {

    }

    @Override
    public void failed(String msg) {

    }


    @Override
    public void successAttention() {

    }

    @Override
    public void failedAttention(String msg) {

    }

    @Override
    public void successAttentionContainRecommend(ArrayList<AttentionRecomendBean> arrayList) {

    }

    @Override
    public void failedAttentionContainRecommend(String msg) {

    }

    @Override
    public void failedLikeFollow(String msg) {

    }

    @Override
    public void successDeleteComment() {

    }

    @Override
    public void failedDeleteComment(String msg) {

    }

    @Override
    public void failedCollect(String msg) {

    }

    @Override
    protected void onPause() {
        // Hides the HUD so it does not stay on screen once the page leaves the foreground.
        hiddenLoading();
        super.onPause();
    }

    @Override
    public void showLoading() {
        // Dismisses any earlier HUD first, so repeated taps never stack spinners. The HUD is
        // cancellable by the user.
        hiddenLoading();
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true);
        hud.show();
    }

    @Override
    public void hiddenLoading() {
        // Does nothing when no HUD was created yet or it is already hidden.
        if (hud != null && hud.isShowing()) {
            hud.dismiss();
        }
    }
}
