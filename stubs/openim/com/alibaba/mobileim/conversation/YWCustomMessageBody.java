// Stand-in for Alibaba OpenIM (com.alibaba.mobileim.conversation.YWCustomMessageBody): the body of a custom (transparent) message.
package com.alibaba.mobileim.conversation;

public class YWCustomMessageBody extends YWMessageBody {
    private String mContent;
    private int mTransparentFlag;

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public int getTransparentFlag() {
        return mTransparentFlag;
    }
}
