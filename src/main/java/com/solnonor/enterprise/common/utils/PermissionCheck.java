/*
 * Reports whether a permission is granted to the fixed package name checked here, asking the
 * PackageManager of the context taken from CommonResources.
 */
package com.solnonor.enterprise.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.solnonor.enterprise.common.base.CommonResources;

public class PermissionCheck {
    /**
     * Captured once when the class initialises, so CommonResources.context must already be set
     * before PermissionCheck is first used.
     */
    private static Context mContext = CommonResources.context;

    public static boolean check(String targetPermission) {
        PackageManager pm = mContext.getPackageManager();
        int perm = pm.checkPermission(
                targetPermission,
                "com.solnonor.enterprise");
        return perm == PackageManager.PERMISSION_GRANTED;
    }
}
