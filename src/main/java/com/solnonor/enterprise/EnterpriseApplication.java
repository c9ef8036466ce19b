package com.solnonor.enterprise;

import android.app.Application;

import com.liulishuo.filedownloader.FileDownloader;
import com.solnonor.enterprise.common.base.CommonResources;

/**
 * 应用入口：先初始化全局资源（上下文、微信 API、唯一码、setting.xml 的页面配置），再初始化各 SDK
 */
public class EnterpriseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        CommonResources.init(this);
        FileDownloader.setup(this);
    }
}
