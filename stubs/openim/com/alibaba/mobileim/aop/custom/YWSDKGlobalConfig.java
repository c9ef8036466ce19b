// Stand-in for Alibaba OpenIM (com.alibaba.mobileim.aop.custom.YWSDKGlobalConfig): the SDK's global switches, which the app overrides.
package com.alibaba.mobileim.aop.custom;

import com.alibaba.mobileim.aop.Pointcut;

public class YWSDKGlobalConfig {
    public YWSDKGlobalConfig(Pointcut pointcut) {
    }

    public boolean enableTheTribeAtRelatedCharacteristic() {
        return false;
    }

    public boolean enableInputStatus() {
        return false;
    }

    public boolean enableCompressContactHead() {
        return false;
    }

    public long getReadyProfileReUpdateTimeGap() {
        return 0L;
    }
}
