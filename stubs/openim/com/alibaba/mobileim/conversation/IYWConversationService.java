// Stand-in for Alibaba OpenIM (com.alibaba.mobileim.conversation.IYWConversationService): keeps the listeners for pushed messages.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.IYWP2PPushListener;
import com.alibaba.mobileim.IYWTribePushListener;

import java.util.ArrayList;
import java.util.List;

public class IYWConversationService {
    /**
     * Listeners are only stored and none is ever called, and the unread count stays 0; OpenIM
     * notifies them and counts unread messages.
     */
    private final List<IYWP2PPushListener> mP2PListeners = new ArrayList<>();
    private final List<IYWTribePushListener> mTribeListeners = new ArrayList<>();
    private final List<IYWConversationUnreadChangeListener> mUnreadListeners = new ArrayList<>();
    private IYWMessageLifeCycleListener mMessageLifeCycleListener;
    private IYWSendMessageToContactInBlackListListener mBlackListListener;
    private int mAllUnreadCount;

    public void addP2PPushListener(IYWP2PPushListener listener) {
        mP2PListeners.add(listener);
    }

    public void removeP2PPushListener(IYWP2PPushListener listener) {
        mP2PListeners.remove(listener);
    }

    public void addTribePushListener(IYWTribePushListener listener) {
        mTribeListeners.add(listener);
    }

    public void removeTribePushListener(IYWTribePushListener listener) {
        mTribeListeners.remove(listener);
    }

    public void addTotalUnreadChangeListener(IYWConversationUnreadChangeListener listener) {
        mUnreadListeners.add(listener);
    }

    public int getAllUnreadCount() {
        return mAllUnreadCount;
    }

    public void setMessageLifeCycleListener(IYWMessageLifeCycleListener listener) {
        mMessageLifeCycleListener = listener;
    }

    public void setSendMessageToContactInBlackListListener(IYWSendMessageToContactInBlackListListener listener) {
        mBlackListListener = listener;
    }
}
