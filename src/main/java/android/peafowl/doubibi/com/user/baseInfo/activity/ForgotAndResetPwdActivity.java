/*
 * Runs both recovery steps in one container and keeps the phone number on the activity, so both
 * fragments share it through getPhoneNum and setPhoneNum. The number survives recreation through
 * onSaveInstanceState, and switchToReset moves to the second step with its own title.
 */
package android.peafowl.doubibi.com.user.baseInfo.activity;

import android.os.Bundle;
import android.peafowl.doubibi.com.user.R;
import android.peafowl.doubibi.com.user.baseInfo.fragment.ForgotPwdFragment;
import android.peafowl.doubibi.com.user.baseInfo.fragment.ResetPwdFragment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.solnonor.enterprise.common.base.BaseActivity;

/**
 * 找回密码：先在 ForgotPwdFragment 用短信验证码验证手机号，再在 ResetPwdFragment 设置新密码。
 * 启动时可带 phone_num 预填手机号。
 */
public class ForgotAndResetPwdActivity extends BaseActivity {

    private String mPhoneNum;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot_and_reset_pwd_lay);
        initNav();
        // Saved state wins over the launch extra, so a number changed through setPhoneNum survives
        // rotation.
        mPhoneNum = savedInstanceState != null
                ? savedInstanceState.getString("phone_num")
                : getIntent().getStringExtra("phone_num");
        // Skipped on recreation, so the fragment the manager restores is not replaced by the first
        // step.
        if (savedInstanceState == null) {
            navigationView.setTitleText(getString(R.string.forgot_pwd_title));
            showFragment(new ForgotPwdFragment());
        }
    }

    public String getPhoneNum() {
        return mPhoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        mPhoneNum = phoneNum;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("phone_num", mPhoneNum);
    }

    /**
     * 手机号验证通过，切换到设置新密码
     */
    public void switchToReset() {
        navigationView.setTitleText(getString(R.string.reset_pwd_title));
        showFragment(new ResetPwdFragment());
    }

    private void showFragment(Fragment fragment) {
        // There is no back stack entry, so pressing back on the reset step leaves the activity
        // instead of returning to verification.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.pwd_container, fragment)
                .commitAllowingStateLoss();
    }
}
