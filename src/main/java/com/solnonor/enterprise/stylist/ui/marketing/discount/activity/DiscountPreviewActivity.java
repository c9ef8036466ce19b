/*
 * Shows a web preview of a discount activity and lets the user save it as pending or publish it.
 * initData builds a preview URL from intent extras and loads it in the WebView. There are two
 * entry modes. With a "param_string" JSON map, the form fields are kept for saving and both
 * actions stay visible. Without it, only id and the current staff id are sent, and both action
 * views are hidden. Saving and publishing record their kind in mType, then call the presenter to
 * update or create. A success callback shows a toast, posts a sticky DiscountActionSuccess event,
 * broadcasts "FINISH_ACTION" and closes the screen.
 */
package com.solnonor.enterprise.stylist.ui.marketing.discount.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.network.ApiConstant;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.marketing.discount.bean.DiscountActionSuccess;
import com.solnonor.enterprise.stylist.ui.marketing.discount.bean.DiscountItemBean;
import com.solnonor.enterprise.stylist.ui.marketing.discount.contract.DiscountContract;
import com.solnonor.enterprise.stylist.ui.marketing.discount.presenter.DiscountPresenter;

import java.util.HashMap;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class DiscountPreviewActivity extends BaseActivity implements DiscountContract.View, View.OnClickListener {
    private WebView mWebview;
    /**
     * Form fields decoded from the "param_string" extra. It is assigned only in that branch of
     * initData, and createGroup and groupPublish reuse it as the request map after adding "status"
     * and possibly "id".
     */
    private HashMap<String, String> mParamsMap;
    private TextView mGroupPublishTv;
    private DiscountPresenter mPresenter;
    /**
     * Id from the "edit_id" extra. When non-empty, save and publish send an update carrying this
     * id instead of a create.
     */
    private String mEditId;
    /**
     * Set to CREATE_GROUP or PUBLISH_GROUP just before the presenter call, so
     * createDiscountSuccess can tell which toast to show.
     */
    private static String mType;

    private static final String CREATE_GROUP = "0";

    private static final String PUBLISH_GROUP = "1";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_preview_lay);
        initView();
    }


    /**
     * The publish view is bound and the WebView configured before initData runs, because initData
     * may hide that view and loads the URL with these settings in place.
     */
    private void initView() {
        initNav();
        mWebview = findViewById(R.id.webview);
        mGroupPublishTv = findViewById(R.id.group_publish);
        mGroupPublishTv.setOnClickListener(this);
        initWebView(mWebview);
        initData();
    }

    private void initData() {
        mPresenter = new DiscountPresenter(this);
        // 通过webview加载页面，拼接参数
        StringBuffer urlBuf = new StringBuffer();
        urlBuf.append(ApiConstant.BASE_URL).append("share/staff/benefitshopping/preview?");
        HashMap<String, String> params = new HashMap<>();
        //如果是，编辑页面进来的
        String paramsString = getIntent().getStringExtra("param_string");
        mEditId = getIntent().getStringExtra("edit_id");
        // A non-empty JSON map means the screen was opened from the create or edit form; all its
        // pairs go into the URL.
        if (paramsString != null && !paramsString.isEmpty()) {
            Gson gson = new Gson();
            mParamsMap = gson.fromJson(paramsString, new TypeToken<HashMap<String, String>>() {
            }.getType());
            params.putAll(mParamsMap);
        } else {
            //详情页面点过来的，隐藏状态，右上角，和底部布局
            mGroupPublishTv.setVisibility(View.GONE);
            navigationView.findViewById(R.id.peaf_common_menu_rightframe).setVisibility(View.GONE);
            // From the detail screen only the discount id and the current staff id are needed to
            // render the preview.
            params.put("id", getIntent().getStringExtra("id"));
            params.put("staffId", CommonResources.currentStaffId);
        }
        ParamsUtils.encoded(params);
        Set<String> paramsSet = params.keySet();
        // Each pair is appended as "&key=value" in HashMap iteration order, not insertion order;
        // for {id=5, staffId=9} the tail is "&id=5&staffId=9" or the reverse.
        for (String paramKey : paramsSet) {
            String value = params.get(paramKey);
            urlBuf.append("&").append(paramKey).append("=").append(value);
        }
        mWebview.loadUrl(urlBuf.toString());
    }


    /*
      点击 创建
      */
    @Override
    public void onRightClick() {
        // The right-hand navigation action saves the discount as pending rather than publishing
        // it.
        createGroup();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(WebView mWebview) {
        // Mixed-content mode is only available from API 21, so older devices keep the default.
        if (Build.VERSION.SDK_INT >= 21) {
            mWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // 支持缩放，默认为true。
        mWebview.getSettings().setSupportZoom(true);
        //覆盖WebView默认使用的缓存模式。
        mWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The preview is an H5 page that needs JavaScript and DOM storage to render.
        mWebview.getSettings().setJavaScriptEnabled(true);
        //设置是否从网络加载图片资料
        mWebview.getSettings().setBlockNetworkImage(false);
        // This runs on API 17 and up, so media in the preview can start without a tap.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            mWebview.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        mWebview.getSettings().setDomStorageEnabled(true);
        mWebview.getSettings().setDefaultTextEncodingName("UTF-8");
        mWebview.getSettings().setUseWideViewPort(true);
        mWebview.getSettings().setLoadWithOverviewMode(true);
        // h5吊起软键盘
        mWebview.setFocusable(true);
        mWebview.setFocusableInTouchMode(true);
        mWebview.requestFocus();
    }

    //创建，保存为待发布
    private void createGroup() {
        // Status "0" saves as pending; groupPublish sends "1" through the same create/update
        // choice.
        mType = CREATE_GROUP;
        mParamsMap.put("status", "0");
        // An edit adds the existing id and calls update, whose callback always reports an edit;
        // otherwise a new record is created.
        if (!mEditId.isEmpty()) {
            mParamsMap.put("id", mEditId);
            mPresenter.updateDiscount(mParamsMap);
        } else {
            mPresenter.createDiscount(mParamsMap);
        }
    }

    //编辑发布走此方法
    private void groupPublish() {
        mType = PUBLISH_GROUP;
        mParamsMap.put("status", "1");
        if (!mEditId.isEmpty()) {
            mParamsMap.put("id", mEditId);
            mPresenter.updateDiscount(mParamsMap);
        } else {
            mPresenter.createDiscount(mParamsMap);
        }
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the bottom publish view registers this listener.
        if (id == R.id.group_publish) {
            groupPublish();
        }
    }

    @Override
    public void failed(String errorMsg) {

    }

    @Override
    public void success(Object o) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hiddenLoading() {

    }

    @Override
    public void showEmptyTips() {

    }

    @Override
    public void queryDiscountSuccess(Pager<DiscountItemBean> pager) {
    }

    @Override
    public void createDiscountSuccess(String data) {
        // mType picks the message because create and publish both end in this callback.
        if (CREATE_GROUP.equals(mType)) {
            ToastUtils.showStringToast("立减活动创建成功！");
        } else if (PUBLISH_GROUP.equals(mType)) {
            ToastUtils.showStringToast("立减活动发布成功！");
        }
        DiscountActionSuccess action = new DiscountActionSuccess();
        action.setActionName(AppConstant.DISCOUNT_CREATE_SUCCESS.value);
        // Posted sticky so subscribers that register after this screen closes still receive it.
        EventBus.getDefault().postSticky(action);
        // Receivers listening for "FINISH_ACTION" can close themselves too before this screen
        // finishes.
        sendBroadcast(new Intent("FINISH_ACTION"));
        finish();
    }


    @Override
    public void updateDiscountSuccess(String s) {
        // Updates report an edit whichever of save or publish started them, then follow the same
        // notify-and-close steps as a create.
        ToastUtils.showStringToast("立减活动编辑成功！");
        DiscountActionSuccess action = new DiscountActionSuccess();
        action.setActionName(AppConstant.DISCOUNT_CREATE_SUCCESS.value);
        EventBus.getDefault().postSticky(action);
        sendBroadcast(new Intent("FINISH_ACTION"));
        finish();
    }

}
