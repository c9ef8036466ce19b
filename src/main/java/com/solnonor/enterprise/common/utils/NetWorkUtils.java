/*
 * Classifies the device's active connection through ConnectivityManager's NetworkInfo as no
 * network, Wi-Fi, or a mobile generation chosen from the network subtype.
 */
package com.solnonor.enterprise.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.solnonor.enterprise.common.base.AppConstant;

/** Network state helpers. */
public class NetWorkUtils {

    /** Whether the active network is Wi-Fi. */
    public static boolean isOpenWifi(Context context) {
        // Enum constants are singletons, so comparing them by identity is exact.
        return getNetworkState(context) == AppConstant.NETWORN_WIFI;
    }

    /** The active network as NETWORN_NONE, _WIFI, _2G, _3G, _4G or _MOBILE. */
    public static AppConstant getNetworkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service, no active network, or a network that is still connecting (isConnected
        // false) all count as NETWORN_NONE.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return AppConstant.NETWORN_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return AppConstant.NETWORN_WIFI;
        }
        // Every connected network that is not Wi-Fi reaches this switch and is graded by its
        // TelephonyManager subtype.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return AppConstant.NETWORN_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return AppConstant.NETWORN_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return AppConstant.NETWORN_4G;
            default:
                // Subtypes not listed above, including the unknown subtype 0, fall here.
                return AppConstant.NETWORN_MOBILE;
        }
    }
}
