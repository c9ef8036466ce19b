/*
 * On app start, sets up the global resources first and then the downloader, push service,
 * messaging SDK and image SDK, in that order.
 */
package com.solnonor.enterprise;

import android.app.Application;
import android.peafowl.doubibi.com.user.common.im.MessageLoginHelper;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.liulishuo.filedownloader.FileDownloader;
import com.solnonor.enterprise.common.base.CommonResources;

import org.lasque.tusdk.core.TuSdk;

/**
 * 应用入口：先初始化全局资源（上下文、微信 API、唯一码、setting.xml 的页面配置），再初始化各 SDK
 */
public class EnterpriseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before the SDK setup, so the shared resources are ready before any later step here
        // runs.
        CommonResources.init(this);
        FileDownloader.setup(this);
        PushServiceFactory.init(this);
        // Both callbacks are empty, so the push registration result, success or failure, is
        // ignored and does not affect startup.
        PushServiceFactory.getCloudPushService().register(this, new CommonCallback() {
            @Override
            public void onSuccess(String deviceId) {
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
            }
        });
        MessageLoginHelper.getInstance().initSDK_Sample(this);
        TuSdk.init(getApplicationContext(), "");
    }
}
