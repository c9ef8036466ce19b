// Stand-in for Alibaba OpenIM (com.alibaba.mobileim.conversation.IYWMessageLifeCycleListener): sees
// a message before it is sent (and may change or drop it) and after.
package com.alibaba.mobileim.conversation;

public interface IYWMessageLifeCycleListener {
    YWMessage onMessageLifeBeforeSend(YWConversation conversation, YWMessage message);

    void onMessageLifeFinishSend(YWMessage message, YWMessageType.SendState state);
}
