package com.solnonor.enterprise.stylist.common.eventbus;

/**
 * eventbus事件：完成了顾客评价
 */
public class CompliteCommentCustomer {
}
