/*
 * Handles the first step of a password reset. It shows the stored phone number masked, lets the
 * user request a verification code with a 60-second countdown, and checks the entered code through
 * PasswordResetPresenter. When the code is accepted it opens PasswordResetSecondActivity with the
 * code and closes itself. Network failures show a toast and end the countdown so that a new code
 * can be requested.
 */
package com.solnonor.enterprise.stylist.ui.setting.system;

import android.content.Intent;
import android.os.Bundle;
import android.peafowl.doubibi.com.user.view.GetVerifyCodeView;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.stylist.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 密码重置页面
 */
public class PasswordResetActivity extends BaseActivity implements PasswordResertContract.View,View.OnClickListener {

    private static final String TAG = "PasswordResetActivity";

    @BindView(R.id.get_verify_code)
    GetVerifyCodeView mGetVerifyCodeView;
    @BindView(R.id.user_phone_num)
    TextView mUserPhoneNum;
    // 获取验证码 输入框
    @BindView(R.id.peaf_password_reset_vcode_input)
    EditText resetVcodeInput;
    // 下一步 按钮
    @BindView(R.id.peaf_password_reset_vcode_submit_btn)
    TextView resetSubmitBtn;

    PasswordResertContract.Presenter presenter;

    private String mVCode;
    private String mPhone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.peaf_password_reset_layout);
        ButterKnife.bind(this);
        mGetVerifyCodeView.setOnClickListener(this);
        resetSubmitBtn.setOnClickListener(this);
        initNav();
        mPhone = CommonResources.getPhone();
        // Needs a stored phone of at least four characters; for example, a number ending in 5678
        // is shown as "+86 **** **** 5678".
        mUserPhoneNum.setText("+86 **** **** " + mPhone.substring(mPhone.length() - 4));
        presenter = new PasswordResetPresenter(this);
    }

    @Override
    public void onClick(android.view.View v) {
        if (v.getId() == R.id.peaf_password_reset_vcode_submit_btn) {
            submit();
        } else if (v.getId() == R.id.get_verify_code) {
            presenter.queryVcode();
            // Starts a 60000 ms countdown that ticks every 1000 ms, right after sending the
            // request and without waiting for its result.
            mGetVerifyCodeView.startTick(60000, 1000);
        }
    }

    public void submit() {
        // Kept in a field so that successVerifyVcode forwards exactly the code that was checked.
        mVCode = resetVcodeInput.getText().toString().trim();
        // Codes shorter than six characters after trimming are rejected here; longer ones are sent
        // as they are.
        if (mVCode.length() < 6) {
            showToast("验证码格式不正确");
        } else {
            presenter. verifyVcode(mPhone, mVCode);
        }
    }

    @Override
    public void success(Object extData) {

    }

    @Override
    public void failed(String msg) {
        // Also reached from a network error in verifyVcode, so a failed check resets the countdown
        // as well.
        showToast("网络连接异常，请稍后再试");
        // 请求未成功：倒计时立即结束，可重新获取验证码
        mGetVerifyCodeView.startTick(0, 1000);
    }

    @Override
    public void showEmptyTips() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hiddenLoading() {

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(navigationView.getTitleText());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(navigationView.getTitleText());
    }

    @Override
    public void successVerifyVcode() {
        Intent intent = new Intent(this, PasswordResetSecondActivity.class);
        intent.putExtra("vcode", mVCode);
        startActivity(intent);
        // Finishing removes this step from the back stack, so pressing back on the second step
        // does not return here.
        finish();
    }

    @Override
    public void failedVerifyVcode() {
        ToastUtils.showStringToast("验证码不正确,请重新输入.");
    }
}
