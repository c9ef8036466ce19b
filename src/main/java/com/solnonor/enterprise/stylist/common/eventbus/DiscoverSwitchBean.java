package com.solnonor.enterprise.stylist.common.eventbus;

/**
 * eventbus事件：切换到发现页
 */
public class DiscoverSwitchBean {
}
