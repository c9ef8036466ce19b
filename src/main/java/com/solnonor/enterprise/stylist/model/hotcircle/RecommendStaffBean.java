/*
 * Describes a staff member recommended in the same city, passed between components as a
 * Parcelable. The Parcel constructor and writeToParcel handle the six strings in one fixed order,
 * from appUserId to isFollowed, and the two must stay in step. Only isFollowed has a setter, so a
 * follow button can change it locally while the rest stays as received.
 */
package com.solnonor.enterprise.stylist.model.hotcircle;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 同城推荐的员工
 */
public class RecommendStaffBean implements Parcelable {

    private String appUserId;
    private String nickName;
    private String imgUrl;
    /**
     * 3：蓝V认证
     */
    private String authStatus;
    private String rank;
    /**
     * 是否已关注
     */
    private String isFollowed;

    /**
     * This is the only constructor; it reads the fields in exactly the order that writeToParcel
     * writes them.
     */
    protected RecommendStaffBean(Parcel in) {
        appUserId = in.readString();
        nickName = in.readString();
        imgUrl = in.readString();
        authStatus = in.readString();
        rank = in.readString();
        isFollowed = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appUserId);
        dest.writeString(nickName);
        dest.writeString(imgUrl);
        dest.writeString(authStatus);
        dest.writeString(rank);
        dest.writeString(isFollowed);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    public static final Creator<RecommendStaffBean> CREATOR = new Creator<RecommendStaffBean>() {
        @Override
        public RecommendStaffBean createFromParcel(Parcel in) {
            return new RecommendStaffBean(in);
        }

        @Override
        public RecommendStaffBean[] newArray(int size) {
            return new RecommendStaffBean[size];
        }
    };

    public String getAppUserId() {
        return appUserId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public String getRank() {
        return rank;
    }

    public String getIsFollowed() {
        return isFollowed;
    }

    public void setIsFollowed(String isFollowed) {
        this.isFollowed = isFollowed;
    }
}
