// Stand-in for Alibaba OpenIM (com.alibaba.mobileim.conversation.YWMessageBody): the body of a message.
package com.alibaba.mobileim.conversation;

public class YWMessageBody {
}
