// Stand-in for Alibaba OpenIM (com.alibaba.mobileim.login.IYWConnectionListener): hears the
// messaging connection drop and come back.
package com.alibaba.mobileim.login;

public interface IYWConnectionListener {
    void onDisconnect(int errCode, String errMsg);

    void onReConnecting();

    void onReConnected();
}
