/*
 * Holds one professor record together with audit fields such as creation time, operator and
 * status. It only stores and returns values through plain getters and setters, with no validation,
 * conversion or logic between fields. Some fields are typed Object, so what they hold depends on
 * whoever sets them. The class is Serializable, so instances can be written to and read from Java
 * object streams.
 */
package com.solnonor.enterprise.common.network.cachebeanindexfragment;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class structure. Adding,
 * removing or retyping any field changes it, and previously serialized instances then fail to read
 * back.
 */
public class ProfessorBean implements Serializable {

    /**
     * createTime and updateTime are plain strings; no format is parsed or checked, so whatever
     * string is set is returned unchanged.
     */
    private String createTime;
    private String updateTime;
    /**
     * Object-typed fields accept any value, including null. When an instance is serialized, the
     * runtime value must itself be Serializable or writing throws NotSerializableException.
     */
    private Object sortOrder;
    private String operateUser;
    private Object operateUserName;
    /**
     * status, professorSex, level and professorCardType are free strings; no set of allowed values
     * is enforced here.
     */
    private String status;
    private Object orderBy;
    private Object dataSource;
    /**
     * id and professorId are independent fields; setting one never changes the other.
     */
    private String id;
    private String professorId;
    private String professorName;
    private String professorNickName;
    private String professorSex;
    private String professorPhone;
    private String professorNationality;
    private String professorCardType;
    private String professorCardId;
    private String professorResume;
    private String professorPhoto;
    private String sourceCompanyId;
    private String loginPassword;
    /**
     * loginTime is typed Object, unlike the string createTime and updateTime, so callers cannot
     * assume the same type for it.
     */
    private Object loginTime;
    private String level;
    private String professorPosition;
    private String appUserId;
    private String platform;
    private Object sourceCompanyName;
    private Object professorNationalityName;
    private Object clubUserId;

    public String getCreateTime() {
        return createTime;
    }

    /**
     * Setters store the argument as given; null is accepted and is later returned by the matching
     * getter.
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Returns the raw Object as stored, so callers must check or cast the type themselves.
     */
    public Object getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(Object sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getOperateUser() {
        return operateUser;
    }

    public void setOperateUser(String operateUser) {
        this.operateUser = operateUser;
    }

    public Object getOperateUserName() {
        return operateUserName;
    }

    public void setOperateUserName(Object operateUserName) {
        this.operateUserName = operateUserName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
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

    public String getProfessorId() {
        return professorId;
    }

    public void setProfessorId(String professorId) {
        this.professorId = professorId;
    }

    public String getProfessorName() {
        return professorName;
    }

    public void setProfessorName(String professorName) {
        this.professorName = professorName;
    }

    public String getProfessorNickName() {
        return professorNickName;
    }

    public void setProfessorNickName(String professorNickName) {
        this.professorNickName = professorNickName;
    }

    public String getProfessorSex() {
        return professorSex;
    }

    public void setProfessorSex(String professorSex) {
        this.professorSex = professorSex;
    }

    public String getProfessorPhone() {
        return professorPhone;
    }

    public void setProfessorPhone(String professorPhone) {
        this.professorPhone = professorPhone;
    }

    public String getProfessorNationality() {
        return professorNationality;
    }

    public void setProfessorNationality(String professorNationality) {
        this.professorNationality = professorNationality;
    }

    public String getProfessorCardType() {
        return professorCardType;
    }

    public void setProfessorCardType(String professorCardType) {
        this.professorCardType = professorCardType;
    }

    public String getProfessorCardId() {
        return professorCardId;
    }

    public void setProfessorCardId(String professorCardId) {
        this.professorCardId = professorCardId;
    }

    public String getProfessorResume() {
        return professorResume;
    }

    public void setProfessorResume(String professorResume) {
        this.professorResume = professorResume;
    }

    public String getProfessorPhoto() {
        return professorPhoto;
    }

    public void setProfessorPhoto(String professorPhoto) {
        this.professorPhoto = professorPhoto;
    }

    public String getSourceCompanyId() {
        return sourceCompanyId;
    }

    public void setSourceCompanyId(String sourceCompanyId) {
        this.sourceCompanyId = sourceCompanyId;
    }

    public String getLoginPassword() {
        return loginPassword;
    }

    public void setLoginPassword(String loginPassword) {
        this.loginPassword = loginPassword;
    }

    /**
     * Returns whatever object was last set, or null if none was set; no conversion to a time value
     * happens here.
     */
    public Object getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(Object loginTime) {
        this.loginTime = loginTime;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getProfessorPosition() {
        return professorPosition;
    }

    public void setProfessorPosition(String professorPosition) {
        this.professorPosition = professorPosition;
    }

    public String getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public Object getSourceCompanyName() {
        return sourceCompanyName;
    }

    public void setSourceCompanyName(Object sourceCompanyName) {
        this.sourceCompanyName = sourceCompanyName;
    }

    public Object getProfessorNationalityName() {
        return professorNationalityName;
    }

    public void setProfessorNationalityName(Object professorNationalityName) {
        this.professorNationalityName = professorNationalityName;
    }

    /**
     * As with the other Object-typed accessors, the value's type depends entirely on what was
     * passed to setClubUserId.
     */
    public Object getClubUserId() {
        return clubUserId;
    }

    public void setClubUserId(Object clubUserId) {
        this.clubUserId = clubUserId;
    }
}
