/*
 * Screen that verifies a user by phone and SMS code before a password reset. onClick validates the
 * phone, asks AccountPresenter to send a code, and locks the send button for sixty seconds. The
 * navigation bar's right action validates both phone and code and then calls verificationUser. The
 * presenter answers through success, which either confirms the code was sent or opens
 * ForgetPasswordActivity with the phone number. It also answers through failed, which maps server
 * codes to toasts.
 */
package com.solnonor.enterprise.index.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.solnonor.enterprise.R;
import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.utils.RegexpUtils;
import com.solnonor.enterprise.common.utils.TimeCountUtil;
import com.solnonor.enterprise.index.contract.AccountContract;
import com.solnonor.enterprise.index.presenter.AccountPresenter;
import com.umeng.analytics.MobclickAgent;

/**
 * 用户验证页面
 */
public class UserVerificationActivity extends BaseActivity implements AccountContract.View,View.OnClickListener {
    EditText forgetPhoneInput;
    EditText forgetVcodeInput;
    Button vocdeSendBtn;
    private AccountContract.Presenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.peaf_forget_password_activity_layout);
        initView();
        initNav();
        presenter=new AccountPresenter(this);
    }

    private void initView(){
        forgetPhoneInput=(EditText) findViewById(R.id.peaf_password_forget_phone_input);
        forgetVcodeInput=(EditText)findViewById(R.id.peaf_password_forget_vcode_input);
        vocdeSendBtn=(Button)findViewById(R.id.peaf_password_forget_vocde_send_btn);
        vocdeSendBtn.setOnClickListener(this);
    }

    @Override
    public void onRightClick() {
        String phone=forgetPhoneInput.getText().toString();
        String vcode=forgetVcodeInput.getText().toString();
        // The same phone pattern is used in onClick; change both together so a number accepted for
        // sending a code is also accepted here. Unlike onClick, the phone is not trimmed here.
        if (!RegexpUtils.validate(phone, "^(?:0[0-9]{2,3}[-\\s]{1}|\\(0[0-9]{2,4}\\))[0-9]{6,8}$|^[1-9]{1}[0-9]{5,7}$|^[1-9]{1}[0-9]{10}$")) {
            showToast(getString(R.string.peaf_login_phone_err_txt));
        } else if (vcode.trim().length()<6){
            showToast("验证码格式不正确");
        }else {
            presenter.verificationUser(phone,vcode);
        }
    }



    @Override
    public void success(Object obj) {
        if (obj!=null&&obj instanceof String){
            String flag=obj.toString();
            // "msCode" marks the reply to queryVcode; any other String is taken as a passed
            // verification, and the untrimmed phone text is handed on as the "phone" extra.
            if ("msCode".equals(flag)){
                showToast("验证码发送成功");
            }else {
                Intent intent = new Intent(this, ForgetPasswordActivity.class);
                String phone= forgetPhoneInput.getText().toString();
                intent.putExtra("phone",phone);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public void failed(String code) {
        // An empty or null code shows nothing; the code must be numeric for the switch, and
        // unknown numbers fall to a generic busy message.
        if (!TextUtils.isEmpty(code)) {
        switch (Integer.parseInt(code)){
                case 8009:
                    showToast("账户被系统锁定");
                break;
                case 8010:
                    showToast("验证码错误");
                break;
                case 8002:
                    showToast("该手机号未注册");
                break;
                case 9000:
                    showToast("请求超时，请稍后再试");
                break;
                case 8005:
                    showToast("验证码发送超时");
                break;
                default:
                    showToast("系统繁忙，请稍后再试");
                break;
            }
        }
    }

    @Override
    public void showLoading() {
        super.showLoading(null);
    }

    @Override
    public void hiddenLoading() {
        super.hideLoading();
    }

    @Override
    public void showEmptyTips() {

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The title text from the navigation view names the page, so start and end use the same
        // name.
        MobclickAgent.onPageStart(navigationView.getTitleText());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(navigationView.getTitleText());
    }

    @Override
    public void onClick(View v) {
        String phoneNo= forgetPhoneInput.getText().toString().trim();
        if (!RegexpUtils.validate(phoneNo, "^(?:0[0-9]{2,3}[-\\s]{1}|\\(0[0-9]{2,4}\\))[0-9]{6,8}$|^[1-9]{1}[0-9]{5,7}$|^[1-9]{1}[0-9]{10}$")){
            showToast(getString(R.string.peaf_login_phone_err_txt));
        }else {
            // The countdown starts right after the request is sent, not on its reply, so the
            // button stays locked for sixty seconds, ticking every second, even if sending fails.
            presenter.queryVcode(phoneNo,AppConstant.VCODE_TYPE_FORGETPWD.value);
            //60秒后才能重新发送验证码
            TimeCountUtil timeCountUtil=new TimeCountUtil(1000*60,1000,vocdeSendBtn);
            timeCountUtil.start();
        }
    }
}
