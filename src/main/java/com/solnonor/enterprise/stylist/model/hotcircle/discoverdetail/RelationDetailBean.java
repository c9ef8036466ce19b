/*
 * Serializable record of one staff remark: an optional audio intro (its duration and media URL),
 * the staff member's nickname, id and image, the text content, a creation time and an edit status.
 * Fields are only stored and returned, nothing validates them, and unset references stay null.
 */
package com.solnonor.enterprise.stylist.model.hotcircle.discoverdetail;

import java.io.Serializable;

public class RelationDetailBean implements Serializable {
    private String soundDuration;//介绍音频时长
    private String mediaUrl;//介绍音频路径
    private String staffNickName;
    /**
     * This is a primitive long, so an unset time reads as 0 rather than null.
     */
    private long createTime;
    private String staffAppUserId;
    /**
     * Typed as Object, so callers must check its runtime type. Java serialization of this bean
     * succeeds only if it holds a Serializable value or null.
     */
    private Object relationId;
    private String staffImgUrl;
    private String content;
    /**
     * As an int it defaults to 0 when never set, which the codes above read as editable.
     */
    private int status; // 0可以编辑； 1已经点评； -1 不能编辑

    public String getSoundDuration() {
        return soundDuration;
    }

    public void setSoundDuration(String soundDuration) {
        this.soundDuration = soundDuration;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }


    public String getStaffNickName() {
        return staffNickName;
    }

    public void setStaffNickName(String staffNickName) {
        this.staffNickName = staffNickName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getStaffAppUserId() {
        return staffAppUserId;
    }

    public void setStaffAppUserId(String staffAppUserId) {
        this.staffAppUserId = staffAppUserId;
    }

    public Object getRelationId() {
        return relationId;
    }

    public void setRelationId(Object relationId) {
        this.relationId = relationId;
    }

    public String getStaffImgUrl() {
        return staffImgUrl;
    }

    public void setStaffImgUrl(String staffImgUrl) {
        this.staffImgUrl = staffImgUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
