// Stand-in for Alibaba OpenIM (com.alibaba.mobileim.YWIMCore): the messaging connection; keeps the
// listeners told of connection changes (no server here, so the connection never drops).
package com.alibaba.mobileim;

import com.alibaba.mobileim.login.IYWConnectionListener;

import java.util.ArrayList;
import java.util.List;

public class YWIMCore {
    private final List<IYWConnectionListener> mConnectionListeners = new ArrayList<>();

    public void addConnectionListener(IYWConnectionListener listener) {
        mConnectionListeners.add(listener);
    }
}
