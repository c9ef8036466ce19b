/*
 * Gathers the profile data of one staff member, including counts, follow state, reservation flag,
 * store cards and resume entries and photos. Two static nested beans describe list items, a resume
 * entry and a store card, and the outer bean holds them in ArrayLists. It is a passive
 * serializable holder: data arrives through setters, and the getters return the same list objects
 * that were set, so the code that filled it and any reader share those lists.
 */
package com.solnonor.enterprise.stylist.model.staff;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class StaffInfoBean implements Serializable {
    /**
     * timeOfEmployment is a primitive int defaulting to 0, while the other counts below are
     * strings that stay null until set.
     */
    private int timeOfEmployment;
    private String reserveCount;
    /**
     * The three booleans default to false, so a bean that was never filled reads as not followed,
     * with no mutual follow and no follow button.
     */
    private boolean showFollowBtn;
    /**
     * Counts such as blogCount and fansCount are strings, so parse them before comparing, since as
     * text "9" sorts after "100".
     */
    private String blogCount;
    private String fansCount;
    private String staffAppUserId;
    private boolean hasEachOther;
    private String followCount;
    private String staffPhoto;
    private String nickName;
    private String totalScore;
    private String customerAppUserId;
    private String userType;
    private String worksCount;
    private String staffName;
    /**
     * Its accessors are getIsFollowed and setIsFollowed, and hasEachOther likewise uses
     * getHasEachOther, whereas showFollowBtn uses isShowFollowBtn; callers must use these exact
     * names.
     */
    private boolean isFollowed;
    /**
     * Kept as a string rather than a boolean, so callers compare its text, and a null value means
     * it was never set.
     */
    private String canReserve; // 是否能预约
    private ArrayList<StoreCardListBean> storeCardList;
    private ArrayList<CurriculumVitaeInfoBean> curriculumVitaeInfo ;
    /**
     * Each photo is a map of string keys to string values; for the bean to serialize, the maps in
     * the list must be serializable implementations such as HashMap.
     */
    private ArrayList<Map<String, String>> curriculumVitaePhoto;
    public String getCanReserve() {
        return canReserve;
    }

    public void setCanReserve(String canReserve) {
        this.canReserve = canReserve;
    }

    public int getTimeOfEmployment() {
        return timeOfEmployment;
    }

    public void setTimeOfEmployment(int timeOfEmployment) {
        this.timeOfEmployment = timeOfEmployment;
    }

    public boolean isShowFollowBtn() {
        return showFollowBtn;
    }

    public void setShowFollowBtn(boolean showFollowBtn) {
        this.showFollowBtn = showFollowBtn;
    }

    public String getCustomerAppUserId() {
        return customerAppUserId;
    }

    public void setCustomerAppUserId(String customerAppUserId) {
        this.customerAppUserId = customerAppUserId;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through it changes this bean.
     */
    public ArrayList<CurriculumVitaeInfoBean> getCurriculumVitaeInfo() {
        return curriculumVitaeInfo;
    }

    public void setCurriculumVitaeInfo(ArrayList<CurriculumVitaeInfoBean> curriculumVitaeInfo) {
        this.curriculumVitaeInfo = curriculumVitaeInfo;
    }

    public String getBlogCount() {
        return blogCount;
    }

    public void setBlogCount(String blogCount) {
        this.blogCount = blogCount;
    }

    public String getFollowCount() {
        return followCount;
    }

    public void setFollowCount(String followCount) {
        this.followCount = followCount;
    }

    public String getReserveCount() {
        return reserveCount;
    }

    public void setReserveCount(String reserveCount) {
        this.reserveCount = reserveCount;
    }

    public String getStaffPhoto() {
        return staffPhoto;
    }

    public void setStaffPhoto(String staffPhoto) {
        this.staffPhoto = staffPhoto;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getStaffAppUserId() {
        return staffAppUserId;
    }

    public void setStaffAppUserId(String staffAppUserId) {
        this.staffAppUserId = staffAppUserId;
    }

    public String getFansCount() {
        return fansCount;
    }

    public void setFansCount(String fansCount) {
        this.fansCount = fansCount;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    public boolean getIsFollowed() {
        return isFollowed;
    }

    public void setIsFollowed(boolean isFollowed) {
        this.isFollowed = isFollowed;
    }

    public boolean getHasEachOther() {
        return hasEachOther;
    }

    public void setHasEachOther(boolean hasEachOther) {
        this.hasEachOther = hasEachOther;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getWorksCount() {
        return worksCount;
    }

    public void setWorksCount(String worksCount) {
        this.worksCount = worksCount;
    }

    /**
     * Returns the live list; a null result means no list was ever set, which is different from an
     * empty list.
     */
    public ArrayList<StoreCardListBean> getStoreCardList() {
        return storeCardList;
    }

    public void setStoreCardList(ArrayList<StoreCardListBean> storeCardList) {
        this.storeCardList = storeCardList;
    }

    public ArrayList<Map<String, String>> getCurriculumVitaePhoto() {
        return curriculumVitaePhoto;
    }

    public void setCurriculumVitaePhoto(ArrayList<Map<String, String>> curriculumVitaePhoto) {
        this.curriculumVitaePhoto = curriculumVitaePhoto;
    }

    /**
     * Being a static nested class, an entry carries no hidden reference to a StaffInfoBean and can
     * be built and serialized on its own.
     */
    public static class CurriculumVitaeInfoBean implements Serializable {
        private String curriculumVitaeTime;
        private String curriculumVitaeContent;

        public String getCurriculumVitaeTime() {
            return curriculumVitaeTime;
        }

        public void setCurriculumVitaeTime(String curriculumVitaeTime) {
            this.curriculumVitaeTime = curriculumVitaeTime;
        }

        public String getCurriculumVitaeContent() {
            return curriculumVitaeContent;
        }

        public void setCurriculumVitaeContent(String curriculumVitaeContent) {
            this.curriculumVitaeContent = curriculumVitaeContent;
        }
    }


    /**
     * One store card entry in storeCardList; it is static and serializable like the resume entry,
     * and every field, coordinates and distance included, is a string.
     */
    public static class StoreCardListBean implements Serializable {
        private String companyId;
        private String storeName;
        /**
         * latitude and longitude are strings; Double.parseDouble turns "31.23" into 31.23 but
         * throws NullPointerException on null and NumberFormatException on empty text.
         */
        private String latitude;
        private String storeAddress;
        private String positionName;
        private String mainImage;
        /**
         * servicePrice is text, so a price must be parsed before any arithmetic.
         */
        private String servicePrice;
        private String staffId;
        /**
         * distance is stored as received and is not computed from latitude and longitude here, so
         * changing the coordinates does not update it.
         */
        private String distance;
        private String storeId;
        private String longitude;

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getStaffId() {
            return staffId;
        }

        public void setStaffId(String staffId) {
            this.staffId = staffId;
        }

        public String getCompanyId() {
            return companyId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getStoreAddress() {
            return storeAddress;
        }

        public void setStoreAddress(String storeAddress) {
            this.storeAddress = storeAddress;
        }

        public String getPositionName() {
            return positionName;
        }

        public void setPositionName(String positionName) {
            this.positionName = positionName;
        }

        public String getMainImage() {
            return mainImage;
        }

        public void setMainImage(String mainImage) {
            this.mainImage = mainImage;
        }

        public String getServicePrice() {
            return servicePrice;
        }

        public void setServicePrice(String servicePrice) {
            this.servicePrice = servicePrice;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }
    }
}
