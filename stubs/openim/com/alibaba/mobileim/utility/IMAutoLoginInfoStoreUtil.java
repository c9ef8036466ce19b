// Stand-in for Alibaba OpenIM (com.alibaba.mobileim.utility.IMAutoLoginInfoStoreUtil): the user and app key of the last login, kept
// for the next start (in memory here).
package com.alibaba.mobileim.utility;

public class IMAutoLoginInfoStoreUtil {
    private static String sUserId;
    private static String sAppKey;

    public static void save(String userId, String appKey) {
        sUserId = userId;
        sAppKey = appKey;
    }

    public static String getLoginUserId() {
        return sUserId;
    }

    public static String getAppkey() {
        return sAppKey;
    }
}
