/*
 * Parcelable carrier for a stylist card holding an image URL, nickname, recommendation text, app
 * user id, follow flag, auth status and rank, all Strings. The public constructor fills every
 * field. writeToParcel flattens the fields in a fixed order, and CREATOR rebuilds an instance
 * through the Parcel constructor, which reads them back in that same order so the object can pass
 * between Android components.
 */
package com.solnonor.enterprise.stylist.model.intervier;

import android.os.Parcel;
import android.os.Parcelable;

public class InterVierBean implements Parcelable {

    private String imgUrl;//发型师图片
    private String nickName;//发型师姓名
    private String recommendDesc;//发型师痛点
    private String appUserId;
    private String isFollow;
    private String authStatus;
    private String rank;

    public InterVierBean(String imgUrl, String nickName, String recommendDesc, String appUserId, String isFollow, String authStatus, String rank) {
        this.imgUrl = imgUrl;
        this.nickName = nickName;
        this.recommendDesc = recommendDesc;
        this.appUserId = appUserId;
        this.isFollow = isFollow;
        this.authStatus = authStatus;
        this.rank = rank;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. The Parcel carries no field
     * names, so reordering or adding a field on only one side shifts every later value into the
     * wrong field.
     */
    protected InterVierBean(Parcel in) {
        imgUrl = in.readString();
        nickName = in.readString();
        recommendDesc = in.readString();
        appUserId = in.readString();
        isFollow = in.readString();
        authStatus = in.readString();
        rank = in.readString();
    }

    public String getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRecommendDesc() {
        return recommendDesc;
    }

    public void setRecommendDesc(String recommendDesc) {
        this.recommendDesc = recommendDesc;
    }

    public String getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel. newArray only
     * allocates an array of nulls of the requested size.
     */
    public static final Creator<InterVierBean> CREATOR = new Creator<InterVierBean>() {
        @Override
        public InterVierBean createFromParcel(Parcel in) {
            return new InterVierBean(in);
        }

        @Override
        public InterVierBean[] newArray(int size) {
            return new InterVierBean[size];
        }
    };

    @Override
    public int describeContents() {
        // A value of 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The write order here is the wire format: imgUrl, nickName, recommendDesc, appUserId,
        // isFollow, authStatus, rank.
        dest.writeString(imgUrl);
        dest.writeString(nickName);
        dest.writeString(recommendDesc);
        dest.writeString(appUserId);
        dest.writeString(isFollow);
        dest.writeString(authStatus);
        dest.writeString(rank);
    }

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
