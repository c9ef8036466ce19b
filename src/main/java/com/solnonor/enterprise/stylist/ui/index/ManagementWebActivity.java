/*
 * Shows an operations-management web page in a WebView and lets that page call back into the app.
 * Setting up the view builds a URL from the current user and store values in CommonResources,
 * configures the WebView with a JavaScript bridge that exposes this activity, and then loads the
 * URL. A chrome client drives the progress bar while pages load. The system back key and the nav
 * back button both walk back through the WebView history before closing the activity. Page scripts
 * can call showBillingDetail to open a billing detail screen.
 */
package com.solnonor.enterprise.stylist.ui.index;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.network.ApiConstant;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.openstylist.collectmoney.FinishDetailActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 运营管理网页入口
 */

public class ManagementWebActivity extends BaseActivity {

    /**
     * Assigned in intView; the back handlers read it, so it must be set before any back press
     * reaches onBack.
     */
    private WebView mWebView;

    private ProgressBar mProgressBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.management_web_lay);
        intView();
    }

    private void intView(){
        initNav();

        mWebView = (WebView) findViewById(R.id.webview);
        // initWebView runs before loadUrl so that JavaScript, the bridge and the chrome client are
        // already in place for the first page load.
        initWebView(mWebView);
        mProgressBar = (ProgressBar) findViewById(R.id.progressbar);

        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(ApiConstant.BASE_URL);
        stringBuffer.append("datahandler/operation/index?");

        // HashMap iteration order is unspecified, so the order of the parameters in the URL is not
        // fixed.
        HashMap<String,String> jsonObject = new HashMap<>();
        jsonObject.put("uid", CommonResources.getCustomerId());
        jsonObject.put("uname", CommonResources.getName());
        jsonObject.put("uIcon", CommonResources.getHeadImageUrl());
        jsonObject.put("isAdmin", CommonResources.getIsAdmin());
        jsonObject.put("sid", CommonResources.currentStoreId);
        jsonObject.put("sName", CommonResources.currentStoreName);
        // The values are read from the map after it has gone through ParamsUtils.encoded, so
        // whatever that call leaves in the map is what ends up in the URL.
        ParamsUtils.encoded(jsonObject);
        // Each entry is appended as "&key=value", for example "&sid=" followed by the current
        // store id.
        for(String key : jsonObject.keySet()){
            String value = jsonObject.get(key);
            stringBuffer.append("&");
            stringBuffer.append(key);
            stringBuffer.append("=");
            stringBuffer.append(value);
        }

        mWebView.loadUrl(stringBuffer.toString());
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView(WebView webView){

        // Mixed content mode exists only from API 21; compatibility mode lets a secure page load
        // some insecure subresources.
        if(android.os.Build.VERSION.SDK_INT >= 21){
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.getSettings().setSupportZoom(true);
        // Page scripts see this activity as SolnonorJsBridge; on API 17 and above, only methods
        // marked @JavascriptInterface, here showBillingDetail, can be called from them.
        webView.addJavascriptInterface(this,"SolnonorJsBridge");
        WebSettings mWebSettings = webView.getSettings();
        // The cache is skipped so that each load fetches the page again.
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setBlockNetworkImage(false);
        // The media gesture setting exists from API 17, which is why the check is "> 16".
        if(Build.VERSION.SDK_INT > 16){
            mWebSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        mWebSettings.setDomStorageEnabled(true);      //启用DOM storage API功能
        mWebSettings.setDefaultTextEncodingName("UTF-8"); //设置文本编码
        mWebSettings.setUseWideViewPort(true);// 启用宽视口
        mWebSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小

        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new MyWebChromeClient());
    }

    /**
     * The page history is used first, and the activity finishes only when there is nothing to go
     * back to.
     */
    private void onBack(){
        if(mWebView.canGoBack()){
            mWebView.goBack();
        }else{
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    /**
     * 网页调用，打开账单详情页
     */
    @JavascriptInterface
    public void showBillingDetail(String jsonStr){
        // Invalid JSON or a missing key leaves this empty, and then nothing opens. For example,
        // {"billingNo":"B1"} starts FinishDetailActivity with the extra billing_no set to "B1".
        String billingNo = "";
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            billingNo = jsonObject.optString("billingNo");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(!billingNo.isEmpty()){
            Intent intent = new Intent(ManagementWebActivity.this, FinishDetailActivity.class);
            intent.putExtra("billing_no", billingNo);
            this.startActivity(intent);
        }
    }


    @Override
    public void onBackClick() {
        onBack();
    }

    class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);
            // The bar hides at 100, and any lower value shows it again, so later navigations bring
            // it back.
            if (newProgress == 100) {
                mProgressBar.setProgress(100);
                mProgressBar.setVisibility(View.GONE);
            } else {
                if (mProgressBar.getVisibility() == View.GONE)
                    mProgressBar.setVisibility(View.VISIBLE);
                mProgressBar.setProgress(newProgress);
            }
        }
    }

}
