/*
 * Sets a new password for the phone number passed in the "phone" extra. The nav bar's right action
 * checks both inputs and calls presenter.resetPwd. Success shows a toast and finishes; failure
 * only shows a toast.
 */
package com.solnonor.enterprise.index.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.EditText;

import com.solnonor.enterprise.R;
import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.index.contract.AccountContract;
import com.solnonor.enterprise.index.presenter.AccountPresenter;
import com.umeng.analytics.MobclickAgent;

public class ForgetPasswordActivity extends BaseActivity implements AccountContract.View{
    EditText resetPwdInput;
    EditText pwdConfirmInput;
    private AccountContract.Presenter presenter;
    private String phone;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.peaf_forget_password_reset_activity_layout);
        initView();
        initNav();
        presenter = new AccountPresenter(this);
        // getStringExtra returns null when the extra is absent, and that null would then be passed
        // to resetPwd.
        phone=getIntent().getStringExtra("phone");
    }

    private void initView() {
        resetPwdInput = (EditText) findViewById(R.id.peaf_password_reset_pwd_input);
        pwdConfirmInput = (EditText) findViewById(R.id.peaf_password_reset_pwd_confirm_input);
    }

    @Override
    public void onRightClick() {
        String pwd = resetPwdInput.getText().toString();
        String pwdConfirm = pwdConfirmInput.getText().toString();
        // When valiPwd fails, the user sees its specific toast followed by the general format
        // toast.
        if (!valiPwd(pwd)) {
            showToast("密码格式不正确");
        } else if (!pwdConfirm.equals(pwd)) {
            showToast("两次密码输入不一致");
        } else {
            // The password is passed as typed, with no digest applied here.
            presenter.resetPwd(phone, pwd);
        }
    }

    /**
     * Same rules as in AccountActivity: after trimming, the password must be non-empty and at
     * least 6 characters long.
     */
    public boolean valiPwd(String pwd) {
        pwd = pwd.trim();
        if (pwd.length() == 0) {
            showToast(getString(R.string.peaf_login_pwd_is_empty_txt));
            return false;
        } else if (pwd.length() < 6) {
            showToast(getString(R.string.peaf_login_pwd_is_length_err_txt));
            return false;
        }
        return true;
    }

    @Override
    public void success(Object o) {
        showToast("设置成功");
        finish();
    }

    @Override
    public void failed(String code) {
        showToast("设置失败");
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
        // The analytics page name is the navigation title, matched in onPause.
        MobclickAgent.onPageStart(navigationView.getTitleText());
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(navigationView.getTitleText());
    }
}
