// Stand-in for Alibaba OpenIM (com.alibaba.mobileim.channel.util.YWLog): the SDK's log.
package com.alibaba.mobileim.channel.util;

import android.util.Log;

public class YWLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
