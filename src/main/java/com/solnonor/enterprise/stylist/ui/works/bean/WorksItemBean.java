/*
 * Serializable record for one item in a works or discovery list, holding fields for the author,
 * the post content and media, engagement counts and the viewer's own like, follow and collect
 * flags. All members are plain getters and setters with no validation, so the object holds
 * whatever values were assigned. Many counts and flags are Strings rather than numbers or
 * booleans, and several media and summary fields are typed Object, so readers must convert or cast
 * them. Two list-position fields, position and positionAtList, sit beside the server data, and no
 * logic here sets or reads them.
 */
package com.solnonor.enterprise.stylist.ui.works.bean;

import java.io.Serializable;
import java.util.List;

public class WorksItemBean implements Serializable {
    private String workMainImg;
    private String staffImgUrl;
    private String blogImgUrl;
    private String staffNickName;
    /**
     * These viewer flags are Strings, not booleans, so a check must compare text and handle null,
     * which is the default when the value was never set.
     */
    private String isLiked;
    private String isFollowed;
    /**
     * Count fields such as this one, countOfLike and countOfComment are Strings; arithmetic on
     * them needs parsing first, which fails on null or non-numeric text.
     */
    private String countOfForword;
    /**
     * Held as an int, so a fractional score cannot be stored here; it reads 0 both when unset and
     * when the score really is zero.
     */
    private int avgScore;
    //	作者的等级
    private String staffLvName;
    /**
     * A numeric long timestamp stored next to createTimeShow, which is a String; the two are
     * independent, and setting one never updates the other.
     */
    private long blogCreateTime;
    private int blogType;
    private String sourceInfo;
    private String createTimeShow;
    private String status;
    private String authStatus;
    /**
     * An int coin count that defaults to 0; unlike the String counts, it needs no parsing.
     */
    private int coinNum;
    private String blogContent;
    /**
     * This and the other Object-typed fields accept any value, so their getters give no
     * compile-time type; a caller must check or cast before use, and a wrong cast fails only at
     * run time with ClassCastException.
     */
    private Object blogVideoCoverImg;
    private Object blogImgInfo;
    private String countOfLike;
    private String blogId;
    private String staffAppUserId;
    private String tagNames;
    private String blogOriginalId;
    /**
     * blogForwardId is typed Object while blogOriginalId above is a String, so the two ids cannot
     * be compared directly without conversion.
     */
    private Object blogForwardId;
    private Object showSummary;
    private Object originalBlogDetail;
    private Object blogVideoUrl;
    private Object showImg;
    private Object showTitle;
    private String isCollected;
    /**
     * rank is a String, so sorting by it compares text rather than numbers; for example, 10 sorts
     * before 9.
     */
    private String rank;
    private String countOfComment;
    /**
     * A wildcard list: elements can be read only as Object, and nothing except null can be added
     * through this reference.
     */
    private List<?> comments;
    /**
     * position is a String while positionAtList below is an int; they are separate fields, and
     * neither is kept in step with the other.
     */
    private String position;
    private int positionAtList;

    public Object getShowSummary() {
        return showSummary;
    }

    public void setShowSummary(Object showSummary) {
        this.showSummary = showSummary;
    }

    public String getStaffNickName() {
        return staffNickName;
    }

    public void setStaffNickName(String staffNickName) {
        this.staffNickName = staffNickName;
    }

    public String getCountOfLike() {
        return countOfLike;
    }

    public void setCountOfLike(String countOfLike) {
        this.countOfLike = countOfLike;
    }

    public String getBlogContent() {
        return blogContent;
    }

    public void setBlogContent(String blogContent) {
        this.blogContent = blogContent;
    }

    public Object getBlogVideoCoverImg() {
        return blogVideoCoverImg;
    }

    public void setBlogVideoCoverImg(Object blogVideoCoverImg) {
        this.blogVideoCoverImg = blogVideoCoverImg;
    }

    public String getStaffImgUrl() {
        return staffImgUrl;
    }

    public void setStaffImgUrl(String staffImgUrl) {
        this.staffImgUrl = staffImgUrl;
    }

    public Object getBlogImgInfo() {
        return blogImgInfo;
    }

    public void setBlogImgInfo(Object blogImgInfo) {
        this.blogImgInfo = blogImgInfo;
    }

    public long getBlogCreateTime() {
        return blogCreateTime;
    }

    public void setBlogCreateTime(long blogCreateTime) {
        this.blogCreateTime = blogCreateTime;
    }

    public String getTagNames() {
        return tagNames;
    }

    public void setTagNames(String tagNames) {
        this.tagNames = tagNames;
    }

    public String getBlogOriginalId() {
        return blogOriginalId;
    }

    public void setBlogOriginalId(String blogOriginalId) {
        this.blogOriginalId = blogOriginalId;
    }

    public String getSourceInfo() {
        return sourceInfo;
    }

    public void setSourceInfo(String sourceInfo) {
        this.sourceInfo = sourceInfo;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getStaffAppUserId() {
        return staffAppUserId;
    }

    public void setStaffAppUserId(String staffAppUserId) {
        this.staffAppUserId = staffAppUserId;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }

    public String getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(String isLiked) {
        this.isLiked = isLiked;
    }

    public String getBlogImgUrl() {
        return blogImgUrl;
    }

    public void setBlogImgUrl(String blogImgUrl) {
        this.blogImgUrl = blogImgUrl;
    }

    public String getCreateTimeShow() {
        return createTimeShow;
    }

    public void setCreateTimeShow(String createTimeShow) {
        this.createTimeShow = createTimeShow;
    }


    public int getBlogType() {
        return blogType;
    }

    public void setBlogType(int blogType) {
        this.blogType = blogType;
    }

    public Object getBlogVideoUrl() {
        return blogVideoUrl;
    }

    public void setBlogVideoUrl(Object blogVideoUrl) {
        this.blogVideoUrl = blogVideoUrl;
    }

    public String getCountOfForword() {
        return countOfForword;
    }

    public void setCountOfForword(String countOfForword) {
        this.countOfForword = countOfForword;
    }

    public String getIsFollowed() {
        return isFollowed;
    }

    public void setIsFollowed(String isFollowed) {
        this.isFollowed = isFollowed;
    }

    public Object getBlogForwardId() {
        return blogForwardId;
    }

    public void setBlogForwardId(Object blogForwardId) {
        this.blogForwardId = blogForwardId;
    }

    public Object getShowTitle() {
        return showTitle;
    }

    public void setShowTitle(Object showTitle) {
        this.showTitle = showTitle;
    }

    public Object getOriginalBlogDetail() {
        return originalBlogDetail;
    }

    public void setOriginalBlogDetail(Object originalBlogDetail) {
        this.originalBlogDetail = originalBlogDetail;
    }

    public String getBlogId() {
        return blogId;
    }

    public void setBlogId(String blogId) {
        this.blogId = blogId;
    }

    public Object getShowImg() {
        return showImg;
    }

    public void setShowImg(Object showImg) {
        this.showImg = showImg;
    }

    public String getIsCollected() {
        return isCollected;
    }

    public void setIsCollected(String isCollected) {
        this.isCollected = isCollected;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCountOfComment() {
        return countOfComment;
    }

    public void setCountOfComment(String countOfComment) {
        this.countOfComment = countOfComment;
    }

    public List<?> getComments() {
        return comments;
    }

    public void setComments(List<?> comments) {
        this.comments = comments;
    }

    public void setWorkMainImg(String workMainImg) {
        this.workMainImg = workMainImg;
    }

    public String getWorkMainImg() {
        return workMainImg;
    }

    public int getPositionAtList() {
        return positionAtList;
    }

    public void setPositionAtList(int positionAtList) {
        this.positionAtList = positionAtList;
    }

    public int getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(int avgScore) {
        this.avgScore = avgScore;
    }

    public int getCoinNum() {
        return coinNum;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public String getStaffLvName() {
        return staffLvName;
    }

    public void setStaffLvName(String staffLvName) {
        this.staffLvName = staffLvName;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
