package com.solnonor.enterprise.common.utils;

import android.util.Log;

/**
 * 日志工具，输出到 android.util.Log
 */
public class LogUtils {

    /** 未指定 tag 时使用的 tag */
    private static final String TAG = "LogUtils";

    /** 输出 error 日志，msg 为 null 时输出 "null" */
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /** 输出 debug 日志 */
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /** 以默认 tag 输出 debug 日志 */
    public static void d(String msg) {
        d(TAG, msg);
    }

    /** 输出 info 日志 */
    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
