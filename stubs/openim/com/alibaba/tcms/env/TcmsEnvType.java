// Stand-in for Alibaba OpenIM (com.alibaba.tcms.env.TcmsEnvType): the server environment.
package com.alibaba.tcms.env;

public enum TcmsEnvType {
    ONLINE, PRE, TEST
}
