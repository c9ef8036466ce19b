/*
 * Binds or edits the payout account. binding_type 0 shows an editable Alipay account field;
 * binding_type 1 shows a WeChat row that calls UserCommonTask.getWxInfo when tapped. A receiver
 * registered in initView and unregistered in onDestroy handles the GET_WX_INFO broadcast by
 * reading the nickname, head image URL and open id from SPUtils and displaying them. On save, if
 * the real name and account are unchanged, and for WeChat no new open id has arrived, the activity
 * reports success and finishes without a request. Otherwise it sends the update through
 * RequestCashPresenter, and on success returns the account name and real name to the caller with
 * RESULT_OK.
 */
package com.solnonor.enterprise.stylist.ui.cash.request.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.peafowl.doubibi.com.user.common.UserCommonTask;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.common.utils.SPUtils;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.cash.request.bean.RequestCashHistoryBean;
import com.solnonor.enterprise.stylist.ui.cash.request.bean.RequestCashInfoBean;
import com.solnonor.enterprise.stylist.ui.cash.request.bean.RequestResultBean;
import com.solnonor.enterprise.stylist.ui.cash.request.contract.RequestCashContract;
import com.solnonor.enterprise.stylist.ui.cash.request.presenter.RequestCashPresenter;

import java.util.ArrayList;
import java.util.HashMap;

public class BindingActivity extends BaseActivity implements View.OnClickListener, RequestCashContract.View {

    /**
     * Action the receiver listens for. When this broadcast arrives, the receiver reads
     * wx_nick_name, wx_head_img_url and wx_open_id from SPUtils.
     */
    public static final String GET_WX_INFO = "GET_WX_INFO";

    private BroadcastReceiver mReceiver;

    // 0：支付宝，1：微信
    private int mBindingType;
    private String mAccountName;
    private String mRealName;
    /**
     * mWxOpenId and mWxHeadUrl are set only by BindingReceiver, so they stay null until a
     * GET_WX_INFO broadcast arrives.
     */
    private String mWxOpenId;
    private String mWxHeadUrl;
    /**
     * Values passed in by the caller. They act as fallbacks when no new WeChat data has been
     * received.
     */
    private String mOriginWxHeadIcon;
    private String mOriginWxId;

    private EditText mAlipayAccountEd;
    private TextView mWxAccountTv;
    private EditText mInputEd;

    private ImageView mWxHeadIcon;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.binding_lay);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Nulling the field after unregistering keeps unregisterReceiver from being called twice
        // for the same receiver.
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        super.onDestroy();
    }

    private void initView() {
        initNav();
        mReceiver = new BindingReceiver();
        IntentFilter intentFilter = new IntentFilter(GET_WX_INFO);
        // Registered during onCreate through initView, which pairs it with the unregister in
        // onDestroy.
        registerReceiver(mReceiver, intentFilter);
        Intent intent = getIntent();

        // A missing binding_type defaults to 0, which means Alipay. Values other than 0 and 1
        // configure neither layout.
        mBindingType = intent.getIntExtra("binding_type", 0);
        mAccountName = intent.getStringExtra("account_name");
        mRealName = intent.getStringExtra("real_name");
        mOriginWxHeadIcon = intent.getStringExtra("head_icon");
        mOriginWxId = intent.getStringExtra("wx_id");

        TextView promptText = (TextView) findViewById(R.id.prompt_text);
        RelativeLayout wxNameLayout = (RelativeLayout) findViewById(R.id.wx_name_lay);
        RelativeLayout alipayNameLayout = (RelativeLayout) findViewById(R.id.alipay_name_lay);
        mAlipayAccountEd = (EditText) findViewById(R.id.alipay_account);
        mWxAccountTv = (TextView) findViewById(R.id.wx_account);
        mInputEd = (EditText) findViewById(R.id.input_name);
        mWxHeadIcon = (ImageView) findViewById(R.id.wx_icon);

        // Pre-fills the saved real name and places the cursor after its last character.
        if (!TextUtils.isEmpty(mRealName)){
            mInputEd.setText(mRealName);
            mInputEd.setSelection(mRealName.length());
        }

        if (mBindingType == 0) {
            navigationView.setTitleText("支付宝");
            promptText.setText(R.string.alipay_binding_prompt);
            wxNameLayout.setVisibility(View.GONE);
            alipayNameLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mAccountName)){
                mAlipayAccountEd.setText(mAccountName);
                mAlipayAccountEd.setSelection(mAccountName.length());
            }
        } else if (mBindingType == 1) {
            navigationView.setTitleText("微信");
            promptText.setText(R.string.wx_binding_prompt);
            wxNameLayout.setVisibility(View.VISIBLE);
            wxNameLayout.setOnClickListener(this);
            alipayNameLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(mAccountName)){
                mWxAccountTv.setText(mAccountName);
            }
            // The caller's head icon is loaded only when a URL was passed in; otherwise the icon
            // keeps its layout visibility until a broadcast arrives.
            if (!TextUtils.isEmpty(mOriginWxHeadIcon)){
                mWxHeadIcon.setVisibility(View.VISIBLE);
                ImageLoader.loadCircleImg(mOriginWxHeadIcon, BindingActivity.this, mWxHeadIcon, R.drawable.default_user_head_icon, R.color.c20, R.dimen.x10);
            }
        }

        findViewById(R.id.save_action).setOnClickListener(this);
    }

    private void saveBinding() {
        // A real name is required for both account types and is checked before the account.
        String realName = mInputEd.getText().toString();
        if (TextUtils.isEmpty(realName)) {
            ToastUtils.showStringToast("请输入你的真实姓名！");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        // wxOpenIdOrAlipayAccount is the value sent as "account": the Alipay text, or the WeChat
        // open id. account is the displayed name that is compared with mAccountName.
        String wxOpenIdOrAlipayAccount = "";
        String account = "";
        if (mBindingType == 0) {
            account = mAlipayAccountEd.getText().toString();
            wxOpenIdOrAlipayAccount = account;
        } else if (mBindingType == 1) {
            // A newly received open id takes precedence; with no broadcast, the wx_id passed in by
            // the caller is used.
            wxOpenIdOrAlipayAccount = TextUtils.isEmpty(mWxOpenId) ? mOriginWxId : mWxOpenId;
            account = mWxAccountTv.getText().toString();
            map.put("weixinName", account);
            // The head image follows the same rule: the received URL is used if present, otherwise
            // the caller's original URL.
            if (!TextUtils.isEmpty(mWxHeadUrl)) {
                map.put("weixinHead", mWxHeadUrl);
            } else {
                map.put("weixinHead", mOriginWxHeadIcon);
            }
        }
        // 信息未变更时直接返回成功
        if (!(realName.equals(mRealName) && account.equals(mAccountName)
                && (mBindingType == 0 || mBindingType == 1 && TextUtils.isEmpty(mWxOpenId)))) {
            // Reached only when something changed. For example, with mRealName "A" and
            // mAccountName "x" on Alipay, entering "B" fails the unchanged test and a request is
            // sent. On WeChat, any non-empty mWxOpenId forces a request even when the names match.
            // The comparison uses untrimmed text, while the values put below are trimmed.
            if (TextUtils.isEmpty(wxOpenIdOrAlipayAccount)) {
                ToastUtils.showStringToast("账号不能为空！");
                return;
            }
            map.put("appUserId", CommonResources.getCustomerId());
            map.put("realName", realName.trim());
            map.put("account", wxOpenIdOrAlipayAccount.trim());
            map.put("type", String.valueOf(mBindingType));
            // The outcome comes back to this activity through successUpdateRequestAccount or
            // failed.
            new RequestCashPresenter(this).updateRequestAccount(map);
        } else {
            // Nothing has changed, so success is reported without any network call.
            ToastUtils.showStringToast("保存成功！");
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_action:
                saveBinding();
                break;
            case R.id.wx_name_lay:
                // The WeChat result does not come back as a return value; it arrives later as the
                // GET_WX_INFO broadcast.
                UserCommonTask.getWxInfo();
                break;
            default:
                break;
        }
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

    /**
     * The other RequestCashContract callbacks stay empty because this screen only issues
     * updateRequestAccount.
     */
    @Override
    public void success(Object obj) {

    }


    @Override
    public void successQueryRequestCashItem(RequestCashInfoBean requestCashInfoBean) {

    }

    @Override
    public void successRequestCashHistory(ArrayList<RequestCashHistoryBean> requestCashHistoryList) {

    }

    @Override
    public void successUpdateRequestAccount(Object obj) {
        ToastUtils.showStringToast("保存成功！");
        // Reuses the launching intent as the result data, so the caller gets its original extras
        // plus the updated account_name and real_name. For WeChat, account_name is the displayed
        // nickname, not the open id.
        Intent intent = getIntent();
        String account;
        if (mBindingType == 1) {
            account = mWxAccountTv.getText().toString();
        } else {
            account = mAlipayAccountEd.getText().toString();
        }
        String realName = mInputEd.getText().toString();
        intent.putExtra("account_name", account);
        intent.putExtra("real_name", realName);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void successRequestCash(RequestResultBean requestResultBean) {

    }

    @Override
    public void failedRequestCash(Object obj) {

    }

    @Override
    public void failed(String errorMsg) {
        // errorMsg is ignored, and every failure shows the same save-failed toast.
        ToastUtils.showStringToast("保存失败！");
    }

    public class BindingReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter registers only GET_WX_INFO, so this check passes for every broadcast that
            // the receiver gets.
            if (GET_WX_INFO.equals(intent.getAction())) {
                // Missing keys fall back to "". An empty mWxOpenId is then treated by saveBinding
                // as no new open id, so the caller's wx_id is used.
                String nickName = (String) SPUtils.get("wx_nick_name", "");
                mWxHeadUrl = (String) SPUtils.get("wx_head_img_url", "");
                mWxOpenId = (String) SPUtils.get("wx_open_id", "");
                mWxAccountTv.setText(nickName);
                mWxHeadIcon.setVisibility(View.VISIBLE);
                ImageLoader.loadCircleImg(mWxHeadUrl, BindingActivity.this, mWxHeadIcon, R.drawable.default_user_head_icon, R.color.c20, R.dimen.x10);
            }
        }
    }

}
