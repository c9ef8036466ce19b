// Stand-in for Alibaba OpenIM (com.alibaba.mobileim.conversation.YWMessageType): message kinds and
// send states.
package com.alibaba.mobileim.conversation;

public class YWMessageType {

    public enum SendState {
        init, sending, sended, failed
    }
}
