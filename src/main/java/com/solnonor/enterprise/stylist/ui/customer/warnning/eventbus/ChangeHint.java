package com.solnonor.enterprise.stylist.ui.customer.warnning.eventbus;

/**
 * 变更、客户提醒
 */
public class ChangeHint {
}
