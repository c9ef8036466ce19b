/*
 * Reports the device model from Build.MODEL, a static value, so every instance returns the same
 * result.
 */
package com.solnonor.enterprise.common.utils;

import android.content.Context;
import android.os.Build;

/**
 * 手机设备信息
 */
public class PhoneManager {

    private Context context;

    public PhoneManager(Context context) {
        this.context = context;
    }

    /**
     * 手机型号
     */
    public String getMODEL() {
        return Build.MODEL;
    }
}
