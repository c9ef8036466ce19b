// Stand-in for Alibaba OpenIM (com.alibaba.mobileim.aop.custom.IMConversationListOperation): the app's customisation of conversation list actions.
package com.alibaba.mobileim.aop.custom;

import com.alibaba.mobileim.aop.Pointcut;

public class IMConversationListOperation {
    public IMConversationListOperation(Pointcut pointcut) {
    }
}
