// Stand-in for Alibaba OpenIM (com.alibaba.mobileim.conversation.YWMessage): a received message.
package com.alibaba.mobileim.conversation;

public class YWMessage {
    private int mSubType;
    private YWMessageBody mMessageBody;
    private String mContent;

    public int getSubType() {
        return mSubType;
    }

    /**
     * Always null here; OpenIM gives the message's body.
     */
    public YWMessageBody getMessageBody() {
        return mMessageBody;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }
}
