/*
 * Holds one comment-related record as plain fields with getter and setter pairs and no logic of
 * its own, so values change only through the setters. It implements java.io.Serializable, so
 * default Java serialization writes the whole object graph, including whatever is stored in the
 * Object-typed fields. Only createTime, id, customerId, appUserRoleType, sourceId, content,
 * nickName and image are typed as String; every other field is declared Object and carries no
 * compile-time type.
 */
package com.solnonor.enterprise.stylist.model.comment;

import java.io.Serializable;

/**
 * No constructor is declared, so the implicit no-argument one leaves every field null until a
 * setter runs.
 */
public class CommentRelationInfoBean implements Serializable {

    /**
     * createTime is a String while updateTime next to it is Object. Only the first can be passed
     * straight to String methods; the second needs a check and a cast.
     */
    private String createTime;
    /**
     * A field declared Object can hold any reference, such as a String, a Number or a Map. Default
     * serialization throws NotSerializableException when it reaches a stored value whose class
     * does not implement Serializable.
     */
    private Object updateTime;
    private Object sortOrder;
    private Object operateUser;
    private Object operateUserName;
    private Object status;
    private Object orderBy;
    private Object dataSource;
    /**
     * The String-typed fields from here (id, customerId, appUserRoleType) can be used directly as
     * text. They can still be null, since nothing assigns them except their setters.
     */
    private String id;
    private String customerId;
    private String appUserRoleType;
    private Object relationStaffAppUserId;
    private String sourceId;
    private String content;
    /**
     * The four score fields are Object, so comparing or averaging them needs an instanceof check
     * and a cast. For example, a stored Integer 5 must be cast to Integer before any arithmetic.
     */
    private Object technologyScore;
    private Object serviceScore;
    private Object timeScore;
    private Object avgScore;
    private Object type;
    private Object reserveId;
    private Object relationCommentId;
    private Object relationUserId;
    private Object worksId;
    private Object name;
    /**
     * nickName and image are the last String-typed fields; every field declared after them is
     * Object.
     */
    private String nickName;
    private String image;
    private Object userType;
    private Object mainStaffId;
    private Object staffName;
    private Object staffPhoto;
    private Object storeName;
    private Object storeId;
    private Object finishedId;
    /**
     * relationCommentInfo is typed Object rather than this class, so a nested record stored here
     * comes back untyped and the caller must cast it.
     */
    private Object relationCommentInfo;
    private Object impressId;
    private Object photoId;
    private Object isSharedCoupon;
    private Object isStoreMember;
    private Object billingNo;
    private Object companyId;
    private Object createTimeShow;
    private Object staffLvName;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns the stored reference itself without copying. If a mutable value was put in through
     * setUpdateTime, changes the caller makes to it are visible through the bean.
     */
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

    /**
     * Setters accept null and any type without checks, so the last value set wins. For example,
     * setStatus(1) followed by setStatus("x") leaves a String in status.
     */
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

    public String getAppUserRoleType() {
        return appUserRoleType;
    }

    public void setAppUserRoleType(String appUserRoleType) {
        this.appUserRoleType = appUserRoleType;
    }

    public Object getRelationStaffAppUserId() {
        return relationStaffAppUserId;
    }

    public void setRelationStaffAppUserId(Object relationStaffAppUserId) {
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

    public Object getRelationCommentId() {
        return relationCommentId;
    }

    public void setRelationCommentId(Object relationCommentId) {
        this.relationCommentId = relationCommentId;
    }

    public Object getRelationUserId() {
        return relationUserId;
    }

    public void setRelationUserId(Object relationUserId) {
        this.relationUserId = relationUserId;
    }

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

    public Object getStoreId() {
        return storeId;
    }

    public void setStoreId(Object storeId) {
        this.storeId = storeId;
    }

    public Object getFinishedId() {
        return finishedId;
    }

    public void setFinishedId(Object finishedId) {
        this.finishedId = finishedId;
    }

    /**
     * Returns whatever was stored, typed Object. A cast to CommentRelationInfoBean succeeds only
     * if a value of that type was set.
     */
    public Object getRelationCommentInfo() {
        return relationCommentInfo;
    }

    public void setRelationCommentInfo(Object relationCommentInfo) {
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
     * isSharedCoupon and isStoreMember are Object, not boolean, so there is no false default: a
     * value that was never set reads back as null.
     */
    public Object getIsSharedCoupon() {
        return isSharedCoupon;
    }

    public void setIsSharedCoupon(Object isSharedCoupon) {
        this.isSharedCoupon = isSharedCoupon;
    }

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
     * createTimeShow is kept apart from createTime and is never derived from it here; each one is
     * set only through its own setter.
     */
    public Object getCreateTimeShow() {
        return createTimeShow;
    }

    public void setCreateTimeShow(Object createTimeShow) {
        this.createTimeShow = createTimeShow;
    }

    public Object getStaffLvName() {
        return staffLvName;
    }

    /**
     * Like every setter here, it only assigns. Any new non-transient field added to the class is
     * included in default serialization even without accessors.
     */
    public void setStaffLvName(Object staffLvName) {
        this.staffLvName = staffLvName;
    }
}
