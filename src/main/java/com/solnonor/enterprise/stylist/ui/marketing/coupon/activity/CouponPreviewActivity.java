/*
 * Shows a coupon activity page in a WebView and lets the user share it. initView sets the
 * navigation bar's right text, configures the WebView, then calls initData. initData reads the
 * "id" extra sent by the list screen and loads a landing page built from ApiConstant.BASE_URL,
 * that id and the current staff id. MyWebChromeClient drives the progress bar from load progress.
 * The right navigation button calls actionShare, which builds the same kind of share payload as
 * the list screen, using mId.
 */
package com.solnonor.enterprise.stylist.ui.marketing.coupon.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.network.ApiConstant;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.marketing.coupon.dialog.ImageShareDialog;
import com.solnonor.enterprise.stylist.ui.share.ShareBean;

/**
 * CouponPreviewActivity
 * 活动预览
 */
public class CouponPreviewActivity extends BaseActivity {

    private ProgressBar mProgressBar;
    private WebView mWebview;
    /**
     * Read from the "id" extra. If the extra is missing it is null, and string concatenation then
     * writes the text "null" into both the page URL and the share link.
     */
    private String mId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cutdown_preview_lay);
        initView();
    }

    private void initView() {
        initNav();
        // The button labelled here is handled by onRightClick below.
        navigationView.setRightText("分享");
        mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
        mWebview = (WebView) findViewById(R.id.webview);
        // The WebView is configured before initData calls loadUrl, so these settings already apply
        // to the first page load.
        initWebView(mWebview);
        initData();
    }

    private void initData() {
        mId = getIntent().getStringExtra("id");
        StringBuffer sb = new StringBuffer();
        sb.append(ApiConstant.BASE_URL).append("landingpage/marketingcompanyactivity/init?").append("id=" + mId).append("&staffId=" + CommonResources.currentStaffId);
        mWebview.loadUrl(sb.toString());
    }

    @Override
    public void onRightClick() {
        actionShare();
    }

    private void initWebView(WebView webview) {
        // setMixedContentMode is called only from API 21 onward, the level this check requires.
        if (Build.VERSION.SDK_INT >= 21) {
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webview.getSettings().setSupportZoom(true);
        // LOAD_NO_CACHE makes every load fetch from the network, so the preview reflects the
        // server's current activity data.
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setBlockNetworkImage(false);
        // setMediaPlaybackRequiresUserGesture is called only above API 16, as this check requires.
        if (Build.VERSION.SDK_INT > 16) {
            webview.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setDefaultTextEncodingName("UTF-8");//设置编码格式
        webview.getSettings().setUseWideViewPort(true);//支持viewport
        webview.getSettings().setLoadWithOverviewMode(true);//缩放至屏幕大小
        webview.setFocusable(true);
        webview.setFocusableInTouchMode(true);
        webview.requestFocus();
        webview.setWebChromeClient(new MyWebChromeClient());
    }

    class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is filled and hidden; any lower value shows it again, so a later page
            // load displays progress once more.
            if (newProgress == 100) {
                mProgressBar.setProgress(100);
                mProgressBar.setVisibility(View.GONE);
            } else {
                if (mProgressBar.getVisibility() == View.GONE)
                    mProgressBar.setVisibility(View.VISIBLE);
                mProgressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);
        }
    }

    /**
     * Public and triggered from onRightClick; the share link and bean id both come from mId, so it
     * depends on initData having run.
     */
    public void actionShare() {
        String s = "";
        String res[] = s.split(",");
        String imgUrl = res[0];
        StringBuffer url = new StringBuffer();
        url.append("https://op.coupon-share.example/publicDir/couponActivityDetail?activityId=").append(mId).append("&saleStaffId=").append(CommonResources.currentStaffId);
        ShareBean shareBean = new ShareBean();
        shareBean.setId(mId);
        shareBean.setContent("别再花冤枉钱了！福利已到位，狠狠的砍！");
        shareBean.setUrl(url.toString());
        shareBean.setImage(imgUrl);
        shareBean.setTitle(getResources().getString(R.string.app_name));
        shareBean.setUserName("YOUR_MINI_PROGRAM_ID");
        // The dialog receives the fully populated bean and is shown right away.
        ImageShareDialog imageShareDialog = new ImageShareDialog(this, shareBean);
        imageShareDialog.show();
    }

}
