/*
 * Shows one switch bound to the stored nowifiRecording preference. onCreate reads the saved value
 * (false when absent) into the switch, and each toggle writes the new state straight back through
 * SPUtils. onResume and onPause report the page to Umeng analytics under the navigation title.
 */
package com.solnonor.enterprise.stylist.ui.setting.system;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.SPUtils;
import com.solnonor.enterprise.stylist.R;
import com.suke.widget.SwitchButton;
import com.umeng.analytics.MobclickAgent;

/**
 * 自动录音设置
 */

public class AutoRecordingSetting extends BaseActivity {

    private SwitchButton switchButton;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auto_recording_setting);
        initNav();
        switchButton=(SwitchButton)findViewById(R.id.switch_button);
        boolean nowifiRecording=(boolean)SPUtils.get(CommonResources.nowifiRecording,false);
        // Set before the listener is attached, so restoring the saved state does not trigger a
        // write.
        switchButton.setChecked(nowifiRecording);
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if(isChecked){
                    // Both branches store the same value as isChecked, so the preference always
                    // mirrors the switch.
                    SPUtils.put(CommonResources.nowifiRecording,true);
                }else{
                    SPUtils.put(CommonResources.nowifiRecording,false);
                }
            }
        });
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
