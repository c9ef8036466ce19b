// Stand-in for Alibaba OpenIM (com.alibaba.mobileim.tribe.IYWTribeService): groups; keeps the
// listeners told of group changes.
package com.alibaba.mobileim.tribe;

import com.alibaba.mobileim.gingko.presenter.tribe.IYWTribeChangeListener;

import java.util.ArrayList;
import java.util.List;

public class IYWTribeService {
    private final List<IYWTribeChangeListener> mListeners = new ArrayList<>();

    public void addTribeListener(IYWTribeChangeListener listener) {
        mListeners.add(listener);
    }
}
