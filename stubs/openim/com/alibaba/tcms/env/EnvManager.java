// Stand-in for Alibaba OpenIM (com.alibaba.tcms.env.EnvManager): tells the server environment; always the online one.
package com.alibaba.tcms.env;

import android.content.Context;

public class EnvManager {
    private static final EnvManager sInstance = new EnvManager();

    public static EnvManager getInstance() {
        return sInstance;
    }

    public TcmsEnvType getCurrentEnvType(Context context) {
        return TcmsEnvType.ONLINE;
    }
}
