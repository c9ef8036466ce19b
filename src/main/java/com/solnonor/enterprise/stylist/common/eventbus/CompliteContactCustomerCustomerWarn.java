package com.solnonor.enterprise.stylist.common.eventbus;

/**
 * eventbus事件：联系了提醒的顾客
 */
public class CompliteContactCustomerCustomerWarn {
}
