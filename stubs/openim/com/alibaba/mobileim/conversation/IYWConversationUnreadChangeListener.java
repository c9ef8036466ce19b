// Stand-in for Alibaba OpenIM (com.alibaba.mobileim.conversation.IYWConversationUnreadChangeListener):
// hears the total of unread messages change.
package com.alibaba.mobileim.conversation;

public interface IYWConversationUnreadChangeListener {
    void onUnreadChange();
}
