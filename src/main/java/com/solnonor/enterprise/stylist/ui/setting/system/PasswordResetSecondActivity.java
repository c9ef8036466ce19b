/*
 * Second step of a password reset. It checks the new password, compares it with the confirmation,
 * and sends it with the vcode extra to the presenter. The entered password is held until the
 * presenter calls success, which stores its SHA-1 as the saved login password and closes the page;
 * failed only shows a toast.
 */
package com.solnonor.enterprise.stylist.ui.setting.system;

import android.os.Bundle;
import android.peafowl.doubibi.com.user.common.UserCommonTask;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.DigestUtil;
import com.solnonor.enterprise.common.utils.SPUtils;
import com.solnonor.enterprise.stylist.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 密码重置第二步：验证码已校验（extra vcode），输入两次新密码后提交
 */
public class PasswordResetSecondActivity extends BaseActivity implements PasswordResertContract.View, View.OnClickListener {

    private EditText newPwdInput;
    private EditText confirmPwdInput;
    private PasswordResertContract.Presenter presenter;
    private String mVCode;
    private String mPassword;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.peaf_password_reset_second_layout);
        initNav();
        newPwdInput = (EditText) findViewById(R.id.peaf_password_reset_new_input);
        confirmPwdInput = (EditText) findViewById(R.id.peaf_password_reset_confirm_input);
        findViewById(R.id.peaf_password_reset_submit_btn).setOnClickListener(this);
        // Null if the starting intent has no vcode extra; the value goes to the presenter as it
        // is.
        mVCode = getIntent().getStringExtra("vcode");
        presenter = new PasswordResetPresenter(this);
    }

    @Override
    public void onClick(View v) {
        // Both fields are trimmed before the check and the comparison, so spaces at either end are
        // ignored.
        String password = newPwdInput.getText().toString().trim();
        // If UserCommonTask rejects the password, the submit stops here and this class shows no
        // toast.
        if (!UserCommonTask.checkPasssWord(password)) {
            return;
        }
        if (!password.equals(confirmPwdInput.getText().toString().trim())) {
            showToast(getString(R.string.password_reset_not_same));
            return;
        }
        // Kept for success, which needs the plain text to hash after the request returns.
        mPassword = password;
        presenter.updatePassword(password, mVCode);
    }

    @Override
    public void success(Object extData) {
        //保存的登录密码随之更新，下次启动仍可自动登录
        String sha1 = DigestUtil.encode(mPassword, "SHA-1");
        // The same hash goes to the in-memory resources and to preferences under userPwd.
        CommonResources.setPassword(sha1);
        SPUtils.put("userPwd", sha1);
        showToast(getString(R.string.password_reset_success));
        finish();
    }

    @Override
    public void failed(String msg) {
        showToast(getString(R.string.password_reset_failed));
    }

    @Override
    public void successVerifyVcode() {

    }

    @Override
    public void failedVerifyVcode() {

    }

    @Override
    public void showEmptyTips() {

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
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Page analytics use the navigation title as the page name; this start pairs with the end
        // in onPause.
        MobclickAgent.onPageStart(navigationView.getTitleText());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(navigationView.getTitleText());
    }
}
