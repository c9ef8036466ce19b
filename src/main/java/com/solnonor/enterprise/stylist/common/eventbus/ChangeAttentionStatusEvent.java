package com.solnonor.enterprise.stylist.common.eventbus;

/**
 * eventbus事件：关注状态改变，appUserId 被关注的用户，b 是否已关注
 */
public class ChangeAttentionStatusEvent {
    private String appUserId;
    private boolean b;

    public static ChangeAttentionStatusEvent getIntance(String appUserId, boolean b) {
        return new ChangeAttentionStatusEvent(appUserId, b);
    }

    private ChangeAttentionStatusEvent(String appUserId, boolean b) {
        this.appUserId = appUserId;
        this.b = b;
    }

    public String getAppUserId() {
        return appUserId;
    }

    public boolean isB() {
        return b;
    }
}
