/*
 * Base activity that passes itself to the app's activity manager on creation and again through
 * finishActivity on destroy, and on notch screens switches to a no-title theme.
 */
package com.solnonor.enterprise.stylist.ui.publish.tuactivity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.utils.AppPackageManager;

import org.lasque.tusdk.impl.TuSpecialScreenHelper;

/**
 * TuSdk 异性屏幕适配父类
 */
public class ScreenAdapterActivity extends FragmentActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        AppPackageManager.getInstance().addActivity(this);
        if (TuSpecialScreenHelper.isNotchScreen()) {
            // setTheme must come before super.onCreate, so the theme is in place when the window
            // is set up.
            setTheme(android.R.style.Theme_NoTitleBar);
        }
        super.onCreate(savedInstanceState);
        Log.d(AppConstant.TAG.value, "onCreate: " + this.getClass().getName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppPackageManager.getInstance().finishActivity(this);
    }
}
