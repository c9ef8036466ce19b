/*
 * System settings menu that opens the password reset, feedback and AutoRecordingSetting pages, and
 * logs out after a confirmation dialog. The logout row is shown only to a signed-in user.
 * Analytics page start and end follow resume and pause.
 */
package com.solnonor.enterprise.stylist.ui.setting.system;

import android.content.Intent;
import android.os.Bundle;
import android.peafowl.doubibi.com.user.common.UserCommonTask;
import android.support.annotation.Nullable;
import android.view.View;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.view.dialog.PeafDialog;
import com.solnonor.enterprise.stylist.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 系统设置：修改密码、意见反馈、自动播放设置、退出登录
 */
public class SystemSettingActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.peaf_system_setting_layout);
        initNav();
        findViewById(R.id.peaf_system_setting_password).setOnClickListener(this);
        findViewById(R.id.peaf_system_setting_feedback).setOnClickListener(this);
        findViewById(R.id.peaf_system_setting_auto_recording).setOnClickListener(this);
        View logoutView = findViewById(R.id.peaf_system_setting_logout);
        logoutView.setOnClickListener(this);
        //未登录时没有可退出的账号
        logoutView.setVisibility(UserCommonTask.isLogin() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Clicks are told apart by view id, one branch for each row wired in onCreate.
        int id = v.getId();
        if (id == R.id.peaf_system_setting_password) {
            startActivity(new Intent(this, PasswordResetActivity.class));
        } else if (id == R.id.peaf_system_setting_feedback) {
            startActivity(new Intent(this, FeedBackActivity.class));
        } else if (id == R.id.peaf_system_setting_auto_recording) {
            startActivity(new Intent(this, AutoRecordingSetting.class));
        } else if (id == R.id.peaf_system_setting_logout) {
            // A new dialog is built on every logout tap. Only the confirm index acts; any other
            // index does nothing here.
            PeafDialog dialog = new PeafDialog();
            dialog.setMessage(getString(R.string.system_setting_logout_confirm));
            dialog.setButtons(new String[]{"取消", "退出"});
            dialog.setCallBack(new PeafDialog.CallBack() {
                @Override
                public void doNext(int index) {
                    if (index == PeafDialog.DONE_INDEX) {
                        //退出登录，首页收到 Logout 事件后回到首页
                        UserCommonTask.userLogout(SystemSettingActivity.this);
                        // The settings page closes right after logout.
                        finish();
                    }
                }
            });
            dialog.show(getSupportFragmentManager(), "logoutDialog");
        }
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
}
