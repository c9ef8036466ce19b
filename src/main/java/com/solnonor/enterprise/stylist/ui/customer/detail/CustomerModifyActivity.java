package com.solnonor.enterprise.stylist.ui.customer.detail;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.network.ApiConstant;
import com.solnonor.enterprise.common.utils.DesUtil;
import com.solnonor.enterprise.common.view.menu.CommonNavigationView;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.cash.wallet.WalletActivity;
import com.solnonor.enterprise.stylist.ui.marketing.coupon.dialog.ActivityShareDialog;
import com.solnonor.enterprise.stylist.ui.share.ShareBean;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改个人信息页面
 */
public class CustomerModifyActivity extends BaseActivity {

    WebView webEditFeil;
    private String mAdHtml;
    /**
     * Starts as the configured edit URL and has the encrypted id appended directly, so that URL
     * must end right where the id value goes. It is appended to only in onCreate, once per
     * activity instance.
     */
    private final StringBuffer editUrl = new StringBuffer(ApiConstant.CUSTOMER_MODIFY_URL);

    private static final String SUCCESS = "success";
    private static String params;

    interface Contact { //与js交互的接口

        @JavascriptInterface
        void callWidthParams(String jsonData);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_file);
        webEditFeil = (WebView) findViewById(R.id.web_edit_feil);
        initNav();
        WebSettings webSettings = webEditFeil.getSettings();
        webSettings.setJavaScriptEnabled(true);//设置能够解析Javascript
        webSettings.setDefaultTextEncodingName("utf-8");
        // Mixed-content mode exists from API 21; compatibility mode lets an HTTPS page load some
        // HTTP resources.
        if (Build.VERSION.SDK_INT >= 21) {
            webEditFeil.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setSupportZoom(true);
        // With no cache, the page is fetched from the network every time it loads.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //不阻止加载网络图片
        webSettings.setBlockNetworkImage(false);
        // setMediaPlaybackRequiresUserGesture exists from API 17, hence the check for SDK above
        // 16.
        if (Build.VERSION.SDK_INT > 16) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        //开启DOM缓存，开启LocalStorage存储（html5的本地存储方式）
        webSettings.setDomStorageEnabled(true);
        //缩放
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webEditFeil.setWebChromeClient(new WebChromeClient());
        webEditFeil.setFocusable(true);
        webEditFeil.setFocusableInTouchMode(true);
        webEditFeil.requestFocus();

        // The loading indicator shown here is hidden by onPageFinished or onReceivedError below.
        super.showLoading("");
        webEditFeil.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                hideLoading();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                hideLoading();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the custom-scheme link itself;
                // returning false lets any other URL load normally.
                if (url.contains("mggstaff://my_wallet?")) {
                    startActivity(new Intent(CustomerModifyActivity.this,WalletActivity.class));
                    return true;
                } else if (url.contains("mggstaff://christmas_share_again?")) {
                    ShareBean shareBean = new ShareBean();
                    Map<String, String> arguMap = null;
                    // The matched text already contains '?', so subIndex is not -1 here. split
                    // keeps only the text between the first '?' and any second one.
                    int subIndex = url.indexOf("?");
                    if (subIndex != -1) {
                        url = url.split("\\?")[1];
                        String[] paramsArray = url.split("&");
                        arguMap = new HashMap<>();
                        for (int i = 0; i < paramsArray.length; i++) {
                            String param = paramsArray[i];
                            // The key is the text before the first '='. The value is the parameter
                            // with "key=" removed, so an '=' inside a value survives: for
                            // "shareUrl=abc==", split gives [shareUrl, abc], but the value is
                            // "abc==".
                            String[] ele = param.split("=");
                            String key = ele[0];
                            String value = param.replace(key + "=", "");
                            arguMap.put(key, value);
                        }
                        // shareUrl arrives encrypted and is decrypted with the same DesUtil key
                        // used for the edit URL. Title and content are percent-decoded, and the
                        // image is set only when present.
                        shareBean.setUrl(DesUtil.decryptDES(arguMap.get("shareUrl"), DesUtil.key));

                        shareBean.setUrl(DesUtil.decryptDES(arguMap.get("shareUrl"), DesUtil.key));
                        if (!TextUtils.isEmpty(arguMap.get("shareImg"))) {
                            shareBean.setImage(arguMap.get("shareImg"));
                        }
                        shareBean.setTitle(Uri.decode(arguMap.get("shareTitle")));
                        shareBean.setContent(Uri.decode(arguMap.get("shareContent")));
                    }
                    actionSharePictureToWxCircle(shareBean);
                    return true;
                }
                return false;
            }
        });
        // A non-empty adHtml selects the plain page mode, in which no JavaScript bridge is added.
        mAdHtml = getIntent().getStringExtra("adHtml");
        if (!TextUtils.isEmpty(mAdHtml)) {
            CommonNavigationView commonNav = (CommonNavigationView) findViewById(R.id.peaf_common_nav_menu);
            commonNav.setTitleText(getIntent().getStringExtra("title"));
            webEditFeil.loadUrl(mAdHtml);
        } else {
            String id = getIntent().getStringExtra("id");
            String from = getIntent().getStringExtra("from");
            // The encrypted id completes the base URL's first parameter. appUserId, client and
            // vcode follow in that order, each value encrypted with DesUtil.key.
            editUrl.append(DesUtil.encryptDES(id, DesUtil.key));
            editUrl.append("&appUserId=");
            editUrl.append(DesUtil.encryptDES(CommonResources.currentStaffId, DesUtil.key));
            editUrl.append("&client=" + DesUtil.encryptDES("android", DesUtil.key));
            editUrl.append("&vcode=" + DesUtil.encryptDES(CommonResources.getVerifyCode(), DesUtil.key));
            webEditFeil.addJavascriptInterface(new Contact() {
                @JavascriptInterface
                @SuppressWarnings({"unchecked"})
                @Override
                public void callWidthParams(String isSuccess) {
                    // Any value other than "success" counts as failure and keeps the page open. On
                    // success the string "modify" is posted on EventBus. When from is
                    // "commentCompleted", the detail page is reopened for the same member before
                    // this activity finishes.
                    if (isSuccess.equals(SUCCESS)) {
                        // 发送通知,更新客户档案
                        EventBus.getDefault().post("modify");
                        showToast("保存成功");
                        if ("commentCompleted".equals(from)) {
                            Intent intent = new Intent(CustomerModifyActivity.this, CustormerDetailActivity.class);
                            intent.putExtra("memberId", id);
                            intent.putExtra("from", "commentCompleted");
                            startActivity(intent);
                        }
                        finish();
                    } else {
                        showToast("保存失败");
                    }
                }
            }, "mggHandle");

            webEditFeil.loadUrl(editUrl.toString());
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only the ad page reloads when the activity restarts, for example after returning from
        // the wallet screen; the edit form is left as it was.
        if (!TextUtils.isEmpty(mAdHtml)) {
            webEditFeil.loadUrl(mAdHtml);
        }
    }

    /**
     * 暂停webview
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            // WebView.onPause is looked up and called by reflection, and any failure is only
            // printed.
            Method m = webEditFeil.getClass().getMethod("onPause");
            m.invoke(webEditFeil, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 恢复运行webview
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            // Counterpart of onPause: resumes the WebView the same way.
            Method m = webEditFeil.getClass().getMethod("onResume");
            m.invoke(webEditFeil, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Shows ActivityShareDialog for the parsed share data. The click callback here is empty, so
     * any sharing is left to the dialog itself.
     */
    public void actionSharePictureToWxCircle(ShareBean shareBean) {
        ActivityShareDialog dialog = new ActivityShareDialog(CustomerModifyActivity.this, shareBean);
        dialog.setClickShareBtn(new ActivityShareDialog.ClickShareBtn() {
            @Override
            public void clickShareWxCircle() {
            }
        });
        dialog.show();
    }


}
