// Stand-in for Alibaba OpenIM (com.alibaba.tcms.env.YWEnvManager): tells the messaging environment; always the online one.
package com.alibaba.tcms.env;

import android.content.Context;

public class YWEnvManager {
    public static YWEnvType getEnv(Context context) {
        return YWEnvType.ONLINE;
    }
}
