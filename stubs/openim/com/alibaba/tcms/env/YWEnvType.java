// Stand-in for Alibaba OpenIM (com.alibaba.tcms.env.YWEnvType): the messaging environment.
package com.alibaba.tcms.env;

public enum YWEnvType {
    ONLINE
}
