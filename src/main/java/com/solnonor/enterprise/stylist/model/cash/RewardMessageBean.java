/*
 * Holds five strings naming a gift, its image and a staff member, and is parcelled as a nested
 * value inside MeiZuanBean. The constructor reads the strings in the same order writeToParcel
 * writes them: staffNickName, giftName, giftImgUrl, staffAppUserId, staffImg.
 */
package com.solnonor.enterprise.stylist.model.cash;

import android.os.Parcel;
import android.os.Parcelable;

public class RewardMessageBean implements Parcelable {

    /**
     * Used when MeiZuanBean reads this type back through readParcelable, which locates this
     * CREATOR to build the instance.
     */
    public static final Creator<RewardMessageBean> CREATOR = new Creator<RewardMessageBean>() {
        @Override
        public RewardMessageBean createFromParcel(Parcel in) {
            return new RewardMessageBean(in);
        }

        @Override
        public RewardMessageBean[] newArray(int size) {
            return new RewardMessageBean[size];
        }
    };
    private String staffNickName;
    private String giftName;
    private String giftImgUrl;
    private String staffAppUserId;
    private String staffImg;

    /**
     * All five fields are strings, so a mismatch in order would not fail. It would silently swap
     * values, for example leaving giftName's text in staffNickName.
     */
    protected RewardMessageBean(Parcel in) {
        staffNickName = in.readString();
        giftName = in.readString();
        giftImgUrl = in.readString();
        staffAppUserId = in.readString();
        staffImg = in.readString();
    }

    public String getStaffNickName() {
        return staffNickName;
    }

    public void setStaffNickName(String staffNickName) {
        this.staffNickName = staffNickName;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftImgUrl() {
        return giftImgUrl;
    }

    public void setGiftImgUrl(String giftImgUrl) {
        this.giftImgUrl = giftImgUrl;
    }

    public String getStaffAppUserId() {
        return staffAppUserId;
    }

    public void setStaffAppUserId(String staffAppUserId) {
        this.staffAppUserId = staffAppUserId;
    }

    public String getStaffImg() {
        return staffImg;
    }

    public void setStaffImg(String staffImg) {
        this.staffImg = staffImg;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(staffNickName);
        dest.writeString(giftName);
        dest.writeString(giftImgUrl);
        dest.writeString(staffAppUserId);
        dest.writeString(staffImg);
    }
}
