// Stand-in for Alibaba OpenIM (com.alibaba.mobileim.YWChannel): the SDK's hold on the app; getResources gives the resources
// of the application that YWAPI.init received (the system's before init).
package com.alibaba.mobileim;

import android.app.Application;
import android.content.res.Resources;

public class YWChannel {

    public static Resources getResources() {
        Application application = YWAPI.getApplication();
        return application != null ? application.getResources() : Resources.getSystem();
    }
}
