// Stand-in for Alibaba OpenIM (com.alibaba.mobileim.conversation.IYWSendMessageToContactInBlackListListener):
// decides whether a message to a blacklisted contact is sent.
package com.alibaba.mobileim.conversation;

public interface IYWSendMessageToContactInBlackListListener {
    boolean sendMessageToContactInBlackList(YWConversation conversation, YWMessage message);
}
