// Stand-in for Alibaba cloud push (com.alibaba.sdk.android.push.notification.CPushMessage): a
// pushed message (not shown as a notification), with its title and content.
package com.alibaba.sdk.android.push.notification;

public class CPushMessage {
    private final String mTitle;
    private final String mContent;

    public CPushMessage(String title, String content) {
        mTitle = title;
        mContent = content;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getContent() {
        return mContent;
    }
}
