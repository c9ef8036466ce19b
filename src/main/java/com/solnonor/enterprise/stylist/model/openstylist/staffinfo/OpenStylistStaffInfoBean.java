/*
 * Serializable profile of a stylist: ids, user type, avatar, real and nick names, position, years
 * engaged, total comment score, service info, tag and impression lists, resume entries and resume
 * photos. Setters store the given references and getters hand back the same objects. Lists are
 * therefore shared, not copied, and a list that was never set comes back null rather than empty.
 */
package com.solnonor.enterprise.stylist.model.openstylist.staffinfo;

import java.io.Serializable;
import java.util.ArrayList;

public class OpenStylistStaffInfoBean implements Serializable{

    private String id;
    private String staffAppUserId;
    private String userType;
    private String staffId;
    private String staffAvatar;
    private String staffName;
    private String staffNickName;
    /**
     * positionName, engagedYear and staffServiceInfo are typed Object, so readers must check the
     * runtime type before casting. Serializing the bean fails unless each of them holds a
     * Serializable value or null.
     */
    private Object positionName;
    private Object engagedYear;
    /**
     * The score is text, so parse it before comparing or averaging.
     */
    private String commentTotalScore;
    private Object staffServiceInfo;
    /**
     * Declared as ArrayList rather than List, so the setters accept only ArrayList instances.
     * ArrayList is Serializable, which lets these lists travel with the bean.
     */
    private ArrayList<String> staffTagsList;
    private ArrayList<String> staffImpressList;
    /**
     * Each element is a CurriculumVitaeInfoBean with its own time and content, and the whole list
     * is serialized along with this bean.
     */
    private ArrayList<CurriculumVitaeInfoBean> curriculumVitaeInfo;
    private ArrayList<String> curriculumVitaePhoto;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStaffAppUserId() {
        return staffAppUserId;
    }

    public void setStaffAppUserId(String staffAppUserId) {
        this.staffAppUserId = staffAppUserId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getStaffId() {
        return staffId;
    }

    public void setStaffId(String staffId) {
        this.staffId = staffId;
    }

    public String getStaffAvatar() {
        return staffAvatar;
    }

    public void setStaffAvatar(String staffAvatar) {
        this.staffAvatar = staffAvatar;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getStaffNickName() {
        return staffNickName;
    }

    public void setStaffNickName(String staffNickName) {
        this.staffNickName = staffNickName;
    }

    public Object getPositionName() {
        return positionName;
    }

    public void setPositionName(Object positionName) {
        this.positionName = positionName;
    }

    public Object getEngagedYear() {
        return engagedYear;
    }

    public void setEngagedYear(Object engagedYear) {
        this.engagedYear = engagedYear;
    }

    public String getCommentTotalScore() {
        return commentTotalScore;
    }

    public void setCommentTotalScore(String commentTotalScore) {
        this.commentTotalScore = commentTotalScore;
    }

    public Object getStaffServiceInfo() {
        return staffServiceInfo;
    }

    public void setStaffServiceInfo(Object staffServiceInfo) {
        this.staffServiceInfo = staffServiceInfo;
    }

    public ArrayList<String> getStaffTagsList() {
        // Returns the live list, so adding or removing items changes this bean's state.
        return staffTagsList;
    }

    public void setStaffTagsList(ArrayList<String> staffTagsList) {
        this.staffTagsList = staffTagsList;
    }

    public ArrayList<String> getStaffImpressList() {
        return staffImpressList;
    }

    public void setStaffImpressList(ArrayList<String> staffImpressList) {
        this.staffImpressList = staffImpressList;
    }

    public ArrayList<CurriculumVitaeInfoBean> getCurriculumVitaeInfo() {
        return curriculumVitaeInfo;
    }

    public void setCurriculumVitaeInfo(ArrayList<CurriculumVitaeInfoBean> curriculumVitaeInfo) {
        this.curriculumVitaeInfo = curriculumVitaeInfo;
    }

    public ArrayList<String> getCurriculumVitaePhoto() {
        return curriculumVitaePhoto;
    }

    public void setCurriculumVitaePhoto(ArrayList<String> curriculumVitaePhoto) {
        this.curriculumVitaePhoto = curriculumVitaePhoto;
    }
}
