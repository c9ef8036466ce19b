// Stand-in for Alibaba OpenIM (com.alibaba.mobileim.conversation.YWMessageChannel): builds messages.
package com.alibaba.mobileim.conversation;

public class YWMessageChannel {

    /** A text message (sub type 0) holding the text. */
    public static YWMessage createTextMessage(String text) {
        YWMessage message = new YWMessage();
        message.setContent(text);
        return message;
    }
}
