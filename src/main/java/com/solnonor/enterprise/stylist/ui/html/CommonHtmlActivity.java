/*
 * Displays a web page whose address, title and right-button choice come from the launching
 * Intent's extras. onCreate binds the WebView, sets the title, enables JavaScript and starts the
 * load. It also shows a loading indicator that the WebViewClient hides when the page finishes or
 * fails. onResume and onPause report page start and end to MobclickAgent under the title text, and
 * the right button opens the share screen with the same URL and title.
 */
package com.solnonor.enterprise.stylist.ui.html;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.utils.LogUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.share.CommonShareAndSoOnActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 通用网页页面，用 webview 加载传入的地址
 */
public class CommonHtmlActivity extends BaseActivity {

    private static final String TAG = "CommonHtmlActivity";
    @BindView(R.id.peaf_common_webview)
    WebView webview;

    private String title;
    private String showRight;
    private String htmlUrl;

    private static final String KEY_SHOW_RIGHT = "SHOW";
    private static final String KEY_HIDE_RIGHT = "HIDE";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.peaf_common_webview_layout);
        ButterKnife.bind(this);
        initNav();

        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        showRight = intent.getStringExtra("showRight");

        htmlUrl = intent.getStringExtra("htmlurl");

        LogUtils.e(TAG,"onCreate: "+htmlUrl);
        navigationView.getTitleView().setText(title);
        // Only the exact extra value "SHOW" reveals the right frame. A null or any other value
        // leaves its visibility as the layout set it.
        if(KEY_SHOW_RIGHT.equals(showRight)) {
            navigationView.getRightFrame().setVisibility(View.VISIBLE);
        }

        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webview.loadUrl(htmlUrl);


        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }


        // The indicator is shown after loadUrl but before the client is set. Both callbacks below
        // hide it, so a failed load also clears it.
        super.showLoading("");

        webview.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                hideLoading();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                hideLoading();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The page name is the title text, so pages opened with different titles are counted
        // separately. onPause ends the page under the same name.
        MobclickAgent.onPageStart(navigationView.getTitleText());
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(navigationView.getTitleText());
    }



    @Override
    public void onRightClick() {
        super.onRightClick();
        Intent intent = new Intent(this,CommonShareAndSoOnActivity.class);
        intent.putExtra("share_channel", "wxFrirnd_wxQuan_weibo");
        intent.putExtra("target_url",htmlUrl);
        intent.putExtra("title",title);
        // The title doubles as the share summary.
        intent.putExtra("summry",title);
        startActivity(intent);
    }
}
