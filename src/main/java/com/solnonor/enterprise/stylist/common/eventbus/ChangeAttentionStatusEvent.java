/*
 * Immutable event reporting that the follow state toward one user changed. It holds that user's id
 * and whether the user is now followed.
 */
package com.solnonor.enterprise.stylist.common.eventbus;

/**
 * eventbus事件：关注状态改变，appUserId 被关注的用户，followed 是否已关注
 */
public class ChangeAttentionStatusEvent {
    private String appUserId;
    private boolean followed;

    /**
     * The constructor is private, so this factory is the only way to create an instance.
     */
    public static ChangeAttentionStatusEvent getIntance(String appUserId, boolean followed) {
        return new ChangeAttentionStatusEvent(appUserId, followed);
    }

    private ChangeAttentionStatusEvent(String appUserId, boolean followed) {
        this.appUserId = appUserId;
        this.followed = followed;
    }

    public String getAppUserId() {
        return appUserId;
    }

    public boolean isFollowed() {
        return followed;
    }
}
