/*
 * Shows a web preview of one cut-down activity and lets the staff member share it. The activity id
 * and a comma-separated image list come from the launching intent. initData builds the page URL
 * from the API base plus the activity and current staff ids, then loads it in a WebView set up by
 * initWebView. A chrome client drives the progress bar. The navigation bar's right button opens a
 * share dialog whose link carries the same activity and staff ids.
 */
package com.solnonor.enterprise.stylist.ui.marketing.cutdown.activity;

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
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.share.CommonShareDialog;
import com.solnonor.enterprise.stylist.ui.share.ShareBean;

import java.util.HashMap;

public class CutDownPreviewActivity extends BaseActivity {
    private WebView mWebview;
    private ProgressBar mProgressBar;
    /**
     * Read from the intent in initData and reused by actionShare, so initData must run before
     * sharing is possible.
     */
    private String mId;
    /**
     * Holds a comma-separated list of image URLs; actionShare uses only its first entry.
     */
    private String mHeadImg;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cutdown_preview_lay);
        initView();
    }

    private void initView() {
        initNav();
        navigationView.setRightText("分享");

        mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
        mWebview = (WebView) findViewById(R.id.webview);
        // initWebView runs before initData, so the settings and chrome client are in place before
        // loadUrl starts the request.
        initWebView(mWebview);
        initData();
    }

    private void initData() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(ApiConstant.BASE_URL);
        // The path already ends with "?", so every parameter, the first included, is appended as
        // "&key=value"; for example, id 7 and staff 3 give "...info?&activityId=7&staffId=3".
        buffer.append("html/staff/staffmarketingactivity/info?");
        HashMap<String ,String> data = new HashMap<>();
        mId = getIntent().getStringExtra("id");
        mHeadImg = getIntent().getStringExtra("headImg");
        data.put("activityId",mId);
        data.put("staffId", CommonResources.currentStaffId);
        ParamsUtils.encoded(data);
        // HashMap iteration order is unspecified, so activityId and staffId may appear in either
        // order in the URL.
        for (String key : data.keySet()) {
            String value = data.get(key);
            buffer.append("&");
            buffer.append(key);
            buffer.append("=");
            buffer.append(value);
        }
        mWebview.loadUrl(buffer.toString());
    }

    @Override
    public void onRightClick() {
       actionShare();
    }

    private void initWebView(WebView webview) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webview.getSettings().setSupportZoom(true);
        // Every load goes to the network instead of the cache.
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setBlockNetworkImage(false);
        // setMediaPlaybackRequiresUserGesture exists only from API 17, hence the greater-than-16
        // check.
        if (Build.VERSION.SDK_INT > 16) {
            webview.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setDefaultTextEncodingName("UTF-8");
        // Together with overview mode on the next line, this scales the page to fit the screen
        // width.
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.setFocusable(true);
        webview.setFocusableInTouchMode(true);
        webview.requestFocus();
        webview.setWebChromeClient(new MyWebChromeClient());
    }

    class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is filled and then hidden. Any lower value shows it again, so a later
            // page load inside the WebView displays progress once more.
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
    }

    public void actionShare() {
        // Only the first image is shared; for example, "a.jpg,b.jpg" gives "a.jpg".
        String headImg = mHeadImg.split(",")[0];
        StringBuffer buffer = new StringBuffer();
        // The shared link points to a separate public page, not the preview URL, and carries
        // activityId and saleStaffId.
        buffer.append("https://op.shop.example/publicDir/bargainActivityDetail?activityId=");
        buffer.append(mId).append("&saleStaffId=").append(CommonResources.currentStaffId);

        ShareBean shareBean = new ShareBean();
        shareBean.setId(mId);
        shareBean.setContent("别再花冤枉钱了！福利已到位，狠狠的砍！");
        shareBean.setUrl(buffer.toString());
        shareBean.setImage(headImg);
        // The app name serves as the share title, and the slogan above is the body text.
        shareBean.setTitle(getResources().getString(R.string.app_name));
        shareBean.setUserName("YOUR_MINI_PROGRAM_ID");
        CommonShareDialog dialog = new CommonShareDialog(this, shareBean);
        dialog.show();

    }


}
