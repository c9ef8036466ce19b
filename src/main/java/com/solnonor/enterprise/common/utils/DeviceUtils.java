package com.solnonor.enterprise.common.utils;

import android.provider.Settings;

import com.solnonor.enterprise.common.base.CommonResources;

/** Device information read through the application context. */
public class DeviceUtils {

    /** Width of the screen in pixels. */
    public static int getWindowDisplayWidth() {
        return DisplayUtil.getWindowDisplayWidth(CommonResources.context);
    }

    /** The device's Android id, or "" when it has none. */
    public static String getDeviceId() {
        String id = Settings.Secure.getString(CommonResources.context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
