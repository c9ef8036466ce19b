/*
 * Shows a group-buy preview page in a WebView and, in draft mode, saves or publishes the group
 * buy. initData builds the page URL from one of two sources. If the "param_string" extra holds a
 * JSON map, its entries become the query parameters and are kept in mParamsMap. Otherwise the page
 * shows an existing item by "id" and the current staff id, and the save and publish controls are
 * hidden. The nav right button calls createGroup with status "0", and the publish button calls
 * groupPublish with status "1". Each of these sends an update when an edit id exists and a create
 * when it does not. A success callback shows a toast, posts a sticky event, broadcasts
 * "FINISH_ACTION" and finishes the activity.
 */
package com.solnonor.enterprise.stylist.ui.marketing.groupbuying.activity;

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
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.bean.GroupBuyActionSuccessBean;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.bean.GroupBuyingItemBean;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.contract.GroupBuyingContract;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.presenter.GroupBuyPresenter;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Of the contract's view callbacks, only createGroupBuySuccess and updateGroupBuySuccess do
 * anything here; the loading, failure, query and empty-state callbacks are left empty.
 */
public class GroupPreviewActivity extends BaseActivity implements GroupBuyingContract.View, View.OnClickListener {
    private WebView mWebview;
    private TextView mGroupPublishTv;
    /**
     * Filled only from the "param_string" JSON extra; createGroup and groupPublish add "status"
     * and possibly "id" to this map before handing it to the presenter.
     */
    private HashMap<String, String> mParamsMap;
    private GroupBuyPresenter mPresenter;

    /**
     * A non-empty value means an existing group buy is being edited, so requests go through
     * updateGroupBuy with this value as "id".
     */
    private String mEditId;

    private static final String CREATE_GROUP = "0";
    private static final String PUBLISH_GROUP = "1";
    /**
     * Written by createGroup or groupPublish just before the request, so createGroupBuySuccess can
     * choose which toast to show; being static, it is shared by every instance of this activity.
     */
    private static String mType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_preview_lay);
        initView();
    }

    private void initView() {
        initNav();
        mWebview = findViewById(R.id.webview);
        mGroupPublishTv = findViewById(R.id.group_publish);
        mGroupPublishTv.setOnClickListener(this);
        // WebView settings are applied before initData, so the first loadUrl already uses them.
        initWebView(mWebview);
        initData();
    }

    private void initData() {
        // The presenter is created here, before either button can reach createGroup or
        // groupPublish.
        mPresenter = new GroupBuyPresenter(this);

        StringBuffer url = new StringBuffer();
        url.append(ApiConstant.BASE_URL);
        // Every pair is appended with a leading "&", so the query starts "?&"; for example, {id=5,
        // staffId=9} yields "...preview?&id=5&staffId=9", in whatever order the HashMap iterates.
        url.append("share/staff/groupshopping/preview?");

        HashMap<String, String> params = new HashMap<>();
        mEditId = getIntent().getStringExtra("edit_id");
        String jsonStr = getIntent().getStringExtra("param_string");
        if (jsonStr!=null&&!jsonStr.isEmpty()){
            Gson gson = new Gson();
            mParamsMap = gson.fromJson(jsonStr, new TypeToken<HashMap<String, String>>(){}.getType());
            // params is a separate map, so whatever ParamsUtils.encoded does to it leaves
            // mParamsMap, which is later sent to the presenter, as Gson parsed it.
            params.putAll(mParamsMap);
        }else {
            // Preview of an existing group buy: no publish or save actions
            mGroupPublishTv.setVisibility(View.GONE);
            // Hiding the right menu frame removes the way to trigger onRightClick in view-only
            // mode.
            navigationView.findViewById(R.id.peaf_common_menu_rightframe).setVisibility(View.GONE);
            String itemId = getIntent().getStringExtra("id");
            params.put("id", itemId);
            params.put("staffId", CommonResources.currentStaffId);
        }

        ParamsUtils.encoded(params);
        // HashMap iteration order is unspecified, so the order of query parameters is not fixed.
        for (String key : params.keySet()){
            String value = params.get(key);
            url.append("&");
            url.append(key);
            url.append("=");
            url.append(value);
        }

        mWebview.loadUrl(url.toString());
    }

    @Override
    public void onRightClick() {
        // The nav right button saves without publishing, since createGroup sends status "0".
        createGroup();
    }

    private void initWebView(WebView view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed-content settings exist only from Lollipop on; ALWAYS_ALLOW lets the page load
            // http resources even when the page itself is https.
            view.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        view.getSettings().setSupportZoom(true);
        // Caching is disabled, so each preview is fetched fresh for the current parameters.
        view.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        view.getSettings().setJavaScriptEnabled(true);
        view.getSettings().setBlockNetworkImage(false);
        // setMediaPlaybackRequiresUserGesture needs API 17, which is why the check is strictly
        // greater than JELLY_BEAN (API 16).
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            view.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        view.getSettings().setDomStorageEnabled(true);
        view.getSettings().setDefaultTextEncodingName("UTF-8");
        // A wide viewport combined with overview mode scales the page to fit the screen width.
        view.getSettings().setUseWideViewPort(true);
        view.getSettings().setLoadWithOverviewMode(true);

        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
    }

    @Override
    public void hiddenLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void failed(String error) {

    }

    @Override
    public void createGroupBuySuccess(String msg) {
        // If mType is neither value, no toast is shown, but the event, broadcast and finish still
        // happen.
        if (CREATE_GROUP.equals(mType)){
            ToastUtils.showStringToast("拼团创建成功！");
        }else if (PUBLISH_GROUP.equals(mType)){
            ToastUtils.showStringToast("拼团发布成功！");
        }
        GroupBuyActionSuccessBean event = new GroupBuyActionSuccessBean();
        event.setActionName(AppConstant.GROUP_BUY_CREATE_SUCCESS.value);
        // The event is sticky, so a subscriber that registers after this activity finishes still
        // receives it.
        EventBus.getDefault().postSticky(event);
        Intent intent=new Intent("FINISH_ACTION");
        sendBroadcast(intent);
        finish();
    }

    @Override
    public void queryGroupBuySuccess(Pager<GroupBuyingItemBean> page) {

    }

    @Override
    public void success(Object obj) {

    }

    @Override
    public void updateGroupBuySuccess(String msg) {
        // Edits show a single fixed toast whatever mType is, and post the same create-success
        // action name as a create does.
        ToastUtils.showStringToast("拼团编辑成功！");
        GroupBuyActionSuccessBean event = new GroupBuyActionSuccessBean();
        event.setActionName(AppConstant.GROUP_BUY_CREATE_SUCCESS.value);
        EventBus.getDefault().postSticky(event);
        Intent intent=new Intent("FINISH_ACTION");
        sendBroadcast(intent);
        finish();
    }

    @Override
    public void showEmptyTips() {

    }

    /**
     * Saves the group buy as status "0"; it differs from groupPublish only in the status value and
     * mType. mParamsMap is changed in place, so a repeated call resends the same map with "id"
     * already set.
     */
    private void createGroup(){
        mType = CREATE_GROUP;
        mParamsMap.put("status", "0");
        if (!mEditId.isEmpty()){
            mParamsMap.put("id", mEditId);
            mPresenter.updateGroupBuy(mParamsMap);
        }else {
            mPresenter.createGroupBuy(mParamsMap);
        }
    }

    private void groupPublish(){
        mType = PUBLISH_GROUP;
        // Status "1" publishes the group buy; otherwise the flow matches createGroup.
        mParamsMap.put("status", "1");
        if (!mEditId.isEmpty()){
            mParamsMap.put("id", mEditId);
            mPresenter.updateGroupBuy(mParamsMap);
        }else {
            mPresenter.createGroupBuy(mParamsMap);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the publish button registers this activity as its click listener, so every other id
        // falls through to default.
        switch (view.getId()){
            case R.id.group_publish:
                groupPublish();
                break;
            default:
                break;
        }
    }
}
