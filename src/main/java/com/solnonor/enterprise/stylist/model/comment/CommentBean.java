/*
 * Read-only comment record with getters only. It holds the author, content, time and score as
 * strings, and can link to the comment it replies to.
 */
package com.solnonor.enterprise.stylist.model.comment;

import com.solnonor.enterprise.stylist.model.comment.CommentRelationInfoBean;
import java.io.Serializable;

/**
 * 评论
 */
public class CommentBean implements Serializable {

    private String id;
    private String customerId;
    private String name;
    private String nickName;
    private String image;
    private String content;
    private String createTime;
    /**
     * The score is text, so callers must parse it before comparing or averaging.
     */
    private String avgScore;
    /**
     * A string flag, passed on exactly as it was received.
     */
    private String isStoreMember;
    private String staffLvName;
    /**
     * Null when the comment is not a reply, as far as this class goes, since nothing here sets it.
     */
    private CommentRelationInfoBean relationCommentInfo;  // 回复的评论

    public String getId() {
        return id;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public String getImage() {
        return image;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getAvgScore() {
        return avgScore;
    }

    public String getIsStoreMember() {
        return isStoreMember;
    }

    public String getStaffLvName() {
        return staffLvName;
    }

    public CommentRelationInfoBean getRelationCommentInfo() {
        return relationCommentInfo;
    }
}
