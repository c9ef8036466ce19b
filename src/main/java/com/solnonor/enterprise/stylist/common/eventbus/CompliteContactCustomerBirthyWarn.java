package com.solnonor.enterprise.stylist.common.eventbus;

/**
 * eventbus事件：联系了生日提醒的顾客
 */
public class CompliteContactCustomerBirthyWarn {
}
