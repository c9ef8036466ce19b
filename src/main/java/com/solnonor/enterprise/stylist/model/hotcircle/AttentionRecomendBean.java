/*
 * Carries one recommended user's profile and follow state as a Parcelable, so it can be passed
 * between Android components inside an Intent or Bundle. writeToParcel flattens the fields in a
 * fixed order, and CREATOR rebuilds an instance through the Parcel constructor, which reads them
 * back in that same order. The yes/no flags are held as strings rather than booleans, and the tags
 * exist both as one string and as a list.
 */
package com.solnonor.enterprise.stylist.model.hotcircle;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class AttentionRecomendBean implements Parcelable {

    /**
     * 图像接口
     */
    private String imgUrl;
    /**
     * 标签集合
     */
    private String selfTagStr;
    /**
     * 昵称
     */
    private String nickName;
    /**
     * 用户id
     */
    private String appUserId;
    /**
     * 是否已关注
     */
    private String isFollowed;
    /**
     * 是否可见
     */
    private String isVisiable;
    /**
     * 是否自定义关注
     */
    private String isCustomAttention;
    private ArrayList<String> selfTag;

    private String authStatus; //用户认证标识  0：未认证 1：已认证
    private String rank;
    /**
     * This is the only constructor, and it restores state from a Parcel. Its reads must mirror
     * writeToParcel exactly: ten values in the same order and of the same types. A Parcel has no
     * field names, so a shift of one slot would, for example, put the user id into nickName.
     */
    protected AttentionRecomendBean(Parcel in) {
        imgUrl = in.readString();
        selfTagStr = in.readString();
        nickName = in.readString();
        appUserId = in.readString();
        isFollowed = in.readString();
        isVisiable = in.readString();
        isCustomAttention = in.readString();
        // Pairs with writeStringList in writeToParcel; a null list is written as a marker and
        // comes back as null, not as an empty list.
        selfTag = in.createStringArrayList();
        authStatus = in.readString();
        rank = in.readString();
    }

    public String getIsVisiable() {
        return isVisiable;
    }

    public void setIsVisiable(String isVisiable) {
        this.isVisiable = isVisiable;
    }

    public String getIsCustomAttention() {
        return isCustomAttention;
    }

    public void setIsCustomAttention(String isCustomAttention) {
        this.isCustomAttention = isCustomAttention;
    }

    /**
     * The getter/setter pair is named isFollow while the field it reads and writes is isFollowed.
     */
    public String getIsFollow() {
        return isFollowed;
    }

    public void setIsFollow(String isFollow) {
        this.isFollowed = isFollow;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getSelfTagStr() {
        return selfTagStr;
    }

    public void setSelfTagStr(String selfTagStr) {
        this.selfTagStr = selfTagStr;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    public ArrayList<String> getSelfTag() {
        return selfTag;
    }

    public void setSelfTag(ArrayList<String> selfTag) {
        this.selfTag = selfTag;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imgUrl);
        dest.writeString(selfTagStr);
        dest.writeString(nickName);
        dest.writeString(appUserId);
        dest.writeString(isFollowed);
        dest.writeString(isVisiable);
        dest.writeString(isCustomAttention);
        dest.writeStringList(selfTag);
        dest.writeString(authStatus);
        dest.writeString(rank);
    }

    /**
     * Android looks this static field up by name to unparcel the type; newArray returns an array
     * of the given size filled with nulls.
     */
    public static final Creator<AttentionRecomendBean> CREATOR = new Creator<AttentionRecomendBean>() {
        @Override
        public AttentionRecomendBean createFromParcel(Parcel in) {
            return new AttentionRecomendBean(in);
        }

        @Override
        public AttentionRecomendBean[] newArray(int size) {
            return new AttentionRecomendBean[size];
        }
    };

    public String getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }
}
