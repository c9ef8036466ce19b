// Stand-in for Alibaba OpenIM (com.alibaba.mobileim.conversation.YWConversation): a conversation.
package com.alibaba.mobileim.conversation;

public class YWConversation {
    private int mConversationType;

    public int getConversationType() {
        return mConversationType;
    }
}
