/*
 * Holds one comment record: who wrote it, its text, scores, linked ids and display fields, plus
 * one nested RelationCommentInfoBean for a related comment. Many fields are typed Object, so
 * whatever a caller sets comes back unchanged and readers must test and cast it themselves. The
 * nested bean types its own relationCommentInfo as Object, so the typed link ends after one level.
 * No method here computes or checks anything.
 */
package com.solnonor.enterprise.stylist.model.works;

import java.io.Serializable;

/**
 * appUserRoleType, relationStaffAppUserId and relationUserId exist here but not in
 * RelationCommentInfoBean, and createTimeShow is a String here but an Object there.
 */
public class CommentsItem implements Serializable {

    /**
     * createTime and createTimeShow are separate Strings, and neither is derived from the other,
     * so both must be set to show consistent values.
     */
    private String createTime;
    /**
     * updateTime is an Object while createTime is a String, so the two cannot be compared without
     * first checking the runtime type of updateTime.
     */
    private Object updateTime;
    private Object sortOrder;
    private Object operateUser;
    private Object operateUserName;
    private Object status;
    private Object orderBy;
    private Object dataSource;
    /**
     * The ids are Strings, so compare them with equals; a null id means it was never set.
     */
    private String id;
    private String customerId;
    private String appUserRoleType;
    private String relationStaffAppUserId;
    private String sourceId;
    private String content;
    /**
     * The four score fields are Objects, and avgScore is stored on its own rather than averaged
     * here from technologyScore, serviceScore and timeScore.
     */
    private Object technologyScore;
    private Object serviceScore;
    private Object timeScore;
    private Object avgScore;
    private Object type;
    private Object reserveId;
    /**
     * relationCommentId and relationCommentInfo are set independently, and nothing checks that the
     * nested bean's id matches this value.
     */
    private String relationCommentId;
    private Object relationUserId;
    private Object worksId;
    private Object name;
    private String nickName;
    private String image;
    private Object userType;
    private Object mainStaffId;
    private Object staffName;
    private Object staffPhoto;
    private Object storeName;
    private Object finishedId;
    /**
     * The only field with a concrete nested bean type; it is null until set.
     */
    private RelationCommentInfoBean relationCommentInfo;
    private Object impressId;
    private Object photoId;
    private Object isSharedCoupon;
    private Object isStoreMember;
    private Object billingNo;
    private Object companyId;
    private String createTimeShow;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Object getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Object updateTime) {
        this.updateTime = updateTime;
    }

    public Object getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(Object sortOrder) {
        this.sortOrder = sortOrder;
    }

    public Object getOperateUser() {
        return operateUser;
    }

    public void setOperateUser(Object operateUser) {
        this.operateUser = operateUser;
    }

    public Object getOperateUserName() {
        return operateUserName;
    }

    public void setOperateUserName(Object operateUserName) {
        this.operateUserName = operateUserName;
    }

    public Object getStatus() {
        return status;
    }

    public void setStatus(Object status) {
        this.status = status;
    }

    public Object getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(Object orderBy) {
        this.orderBy = orderBy;
    }

    public Object getDataSource() {
        return dataSource;
    }

    public void setDataSource(Object dataSource) {
        this.dataSource = dataSource;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    /**
     * Returned as a String with no parsing into a role type.
     */
    public String getAppUserRoleType() {
        return appUserRoleType;
    }

    public void setAppUserRoleType(String appUserRoleType) {
        this.appUserRoleType = appUserRoleType;
    }

    public String getRelationStaffAppUserId() {
        return relationStaffAppUserId;
    }

    public void setRelationStaffAppUserId(String relationStaffAppUserId) {
        this.relationStaffAppUserId = relationStaffAppUserId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Object getTechnologyScore() {
        return technologyScore;
    }

    public void setTechnologyScore(Object technologyScore) {
        this.technologyScore = technologyScore;
    }

    public Object getServiceScore() {
        return serviceScore;
    }

    public void setServiceScore(Object serviceScore) {
        this.serviceScore = serviceScore;
    }

    public Object getTimeScore() {
        return timeScore;
    }

    public void setTimeScore(Object timeScore) {
        this.timeScore = timeScore;
    }

    /**
     * Returns the stored object, which may be of any type or null.
     */
    public Object getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(Object avgScore) {
        this.avgScore = avgScore;
    }

    public Object getType() {
        return type;
    }

    public void setType(Object type) {
        this.type = type;
    }

    public Object getReserveId() {
        return reserveId;
    }

    public void setReserveId(Object reserveId) {
        this.reserveId = reserveId;
    }

    public String getRelationCommentId() {
        return relationCommentId;
    }

    public void setRelationCommentId(String relationCommentId) {
        this.relationCommentId = relationCommentId;
    }

    public Object getRelationUserId() {
        return relationUserId;
    }

    public void setRelationUserId(Object relationUserId) {
        this.relationUserId = relationUserId;
    }

    /**
     * Unlike the String ids above, worksId is an Object, so an Integer and a String holding the
     * same digits would not be equal.
     */
    public Object getWorksId() {
        return worksId;
    }

    public void setWorksId(Object worksId) {
        this.worksId = worksId;
    }

    public Object getName() {
        return name;
    }

    public void setName(Object name) {
        this.name = name;
    }

    /**
     * Returned raw; unlike SearchStylistBean, no URL decoding is applied to this nick name.
     */
    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Object getUserType() {
        return userType;
    }

    public void setUserType(Object userType) {
        this.userType = userType;
    }

    public Object getMainStaffId() {
        return mainStaffId;
    }

    public void setMainStaffId(Object mainStaffId) {
        this.mainStaffId = mainStaffId;
    }

    /**
     * staffName here is an Object, unlike the String staff name in SearchStylistBean, and is
     * returned with no decoding.
     */
    public Object getStaffName() {
        return staffName;
    }

    public void setStaffName(Object staffName) {
        this.staffName = staffName;
    }

    public Object getStaffPhoto() {
        return staffPhoto;
    }

    public void setStaffPhoto(Object staffPhoto) {
        this.staffPhoto = staffPhoto;
    }

    public Object getStoreName() {
        return storeName;
    }

    public void setStoreName(Object storeName) {
        this.storeName = storeName;
    }

    public Object getFinishedId() {
        return finishedId;
    }

    public void setFinishedId(Object finishedId) {
        this.finishedId = finishedId;
    }

    /**
     * Returns the same nested instance that was set, so changes made through it affect this item
     * too.
     */
    public RelationCommentInfoBean getRelationCommentInfo() {
        return relationCommentInfo;
    }

    public void setRelationCommentInfo(RelationCommentInfoBean relationCommentInfo) {
        this.relationCommentInfo = relationCommentInfo;
    }

    public Object getImpressId() {
        return impressId;
    }

    public void setImpressId(Object impressId) {
        this.impressId = impressId;
    }

    public Object getPhotoId() {
        return photoId;
    }

    public void setPhotoId(Object photoId) {
        this.photoId = photoId;
    }

    /**
     * Typed Object, not boolean, so null and non-Boolean values are possible and callers must not
     * unbox it without a check.
     */
    public Object getIsSharedCoupon() {
        return isSharedCoupon;
    }

    public void setIsSharedCoupon(Object isSharedCoupon) {
        this.isSharedCoupon = isSharedCoupon;
    }

    /**
     * As with isSharedCoupon, no default of false is supplied.
     */
    public Object getIsStoreMember() {
        return isStoreMember;
    }

    public void setIsStoreMember(Object isStoreMember) {
        this.isStoreMember = isStoreMember;
    }

    public Object getBillingNo() {
        return billingNo;
    }

    public void setBillingNo(Object billingNo) {
        this.billingNo = billingNo;
    }

    public Object getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Object companyId) {
        this.companyId = companyId;
    }

    /**
     * The display form of the creation time, returned as set with no formatting applied here.
     */
    public String getCreateTimeShow() {
        return createTimeShow;
    }

    public void setCreateTimeShow(String createTimeShow) {
        this.createTimeShow = createTimeShow;
    }


}
