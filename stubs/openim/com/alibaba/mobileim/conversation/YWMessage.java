// Stand-in for Alibaba OpenIM (com.alibaba.mobileim.conversation.YWMessage): a received message.
package com.alibaba.mobileim.conversation;

public class YWMessage {
    private int mSubType;
    private YWMessageBody mMessageBody;

    public int getSubType() {
        return mSubType;
    }

    public YWMessageBody getMessageBody() {
        return mMessageBody;
    }
}
