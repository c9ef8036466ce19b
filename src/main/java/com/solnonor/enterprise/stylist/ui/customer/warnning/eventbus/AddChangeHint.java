package com.solnonor.enterprise.stylist.ui.customer.warnning.eventbus;

/**
 * 添加客户提醒
 */
public class AddChangeHint {
}
