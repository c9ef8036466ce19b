// Stand-in for Alibaba cloud push (com.alibaba.sdk.android.push.noonesdk.PushServiceFactory):
// init sets the push service up once for the application; getCloudPushService returns it.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;

public class PushServiceFactory {
    private static final CloudPushService sService = new CloudPushService();

    public static void init(Context context) {
    }

    public static CloudPushService getCloudPushService() {
        return sService;
    }
}
