/*
 * Subclass of the IM SDK's conversation-list operation hook that passes the pointcut to its parent
 * and adds no behaviour.
 */
package android.peafowl.doubibi.com.user.common.im;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMConversationListOperation;

public class ConversationListOperationCustom extends IMConversationListOperation {

    public ConversationListOperationCustom(final Pointcut pointcut) {
        super(pointcut);
    }
}
