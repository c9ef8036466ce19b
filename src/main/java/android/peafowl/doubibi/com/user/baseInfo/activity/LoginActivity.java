/*
 * Swaps three login fragments in one container through showFragment. Each fragment receives the
 * phone number in its arguments under the key it reads. While it is alive, the activity listens
 * for the FINISH_ACTION broadcast. The receiver is registered in onCreate and released in
 * onDestroy, so those two calls must stay paired. The WeChat button only delegates to
 * UserCommonTask.wxLogin.
 */
package android.peafowl.doubibi.com.user.baseInfo.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.peafowl.doubibi.com.user.R;
import android.peafowl.doubibi.com.user.baseInfo.fragment.NewLoginFragment;
import android.peafowl.doubibi.com.user.baseInfo.fragment.PasswordLoginFragment;
import android.peafowl.doubibi.com.user.baseInfo.fragment.VerifyCodeInputFragment;
import android.peafowl.doubibi.com.user.common.UserCommonTask;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.FinishActionReceiver;

/**
 * 登录界面：依次承载短信验证码登录（NewLoginFragment）、验证码输入（VerifyCodeInputFragment）
 * 和密码登录（PasswordLoginFragment），默认为短信验证码登录；也可微信登录。
 * 启动时可带 phoneNum 预填手机号；因账号被封退出登录时带 forbidlogout。
 * 微信登录、找回密码成功后会发出 FINISH_ACTION 广播，关闭本界面。
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Senders of the closing broadcast must use this exact action string, or the IntentFilter
     * below will not match.
     */
    public static final String FINISH_ACTION = "FINISH_ACTION";

    private BroadcastReceiver mReceiver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_lay);

        // The same receiver object must be passed to unregisterReceiver in onDestroy.
        mReceiver = new FinishActionReceiver(this, FINISH_ACTION);
        registerReceiver(mReceiver, new IntentFilter(FINISH_ACTION));

        findViewById(R.id.wx_login).setOnClickListener(this);

        // The extra's value must equal its own key; any other value, or no extra, shows no toast.
        if ("forbidlogout".equals(getIntent().getStringExtra("forbidlogout"))) {
            //账号被封，已退出登录
            showToast(getString(R.string.account_forbid_login));
        }
        // Only on a fresh start, so after recreation the restored fragment is kept.
        if (savedInstanceState == null) {
            switchToQuickLogin(getIntent().getStringExtra("phoneNum"));
        }
    }

    /**
     * 切换到短信验证码登录
     *
     * @param phoneNum 预填的手机号
     */
    public void switchToQuickLogin(String phoneNum) {
        // This fragment reads "phoneNum", while the verify step below uses "phone_num", so each
        // key must match its fragment.
        showFragment(new NewLoginFragment(), "phoneNum", phoneNum);
    }

    /**
     * 切换到验证码输入（验证码已发送到该手机号）
     */
    public void switchVerifyCodeInput(String phoneNum) {
        showFragment(new VerifyCodeInputFragment(), "phone_num", phoneNum);
    }

    /**
     * 切换到密码登录（手机号取自启动本界面的 phoneNum）
     */
    public void switchToPwdLogin() {
        // A null key means no arguments bundle is attached at all.
        showFragment(new PasswordLoginFragment(), null, null);
    }

    private void showFragment(Fragment fragment, String phoneKey, String phoneNum) {
        // A non-null key with a null phoneNum still attaches a bundle, holding a null value.
        if (phoneKey != null) {
            Bundle bundle = new Bundle();
            bundle.putString(phoneKey, phoneNum);
            fragment.setArguments(bundle);
        }
        // No back stack entry is added, so back leaves the activity rather than returning to the
        // previous login step.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.login_container, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.wx_login) {
            UserCommonTask.wxLogin();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; a receiver left registered would leak the
        // activity.
        unregisterReceiver(mReceiver);
    }
}
