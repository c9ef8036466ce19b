/*
 * Keeps a receiver registered for the whole life of the activity, and finishes the page when the
 * RESOURCE_CHOOSE_FINISH broadcast arrives, so another screen can close it remotely.
 */
package com.solnonor.enterprise.stylist.ui.publish.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.BaseActivity;

/**
 * description: 内容选择页面
 */
public class ResourceChoiceActivity extends BaseActivity {

    private BroadcastReceiver mChooseFinishReciver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    private void initData() {
        mChooseFinishReciver = new ChooseFinishReciver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(AppConstant.RESOURCE_CHOOSE_FINISH.value);
        // Registered in onCreate and unregistered in onDestroy, so the pairing always matches one
        // activity instance.
        registerReceiver(mChooseFinishReciver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mChooseFinishReciver);
    }


    public class ChooseFinishReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again inside onReceive, so only the finish broadcast closes
            // the page.
            if(AppConstant.RESOURCE_CHOOSE_FINISH.value.equals(intent.getAction())) {
                finish();
            }
        }
    }
}
