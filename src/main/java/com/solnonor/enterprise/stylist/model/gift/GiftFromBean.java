/*
 * Carries six string fields describing a gift's sender and message, and implements Parcelable so
 * instances can be put into Android Intents and Bundles. writeToParcel writes the fields in a
 * fixed order, the protected Parcel constructor reads them back in that same order, and CREATOR
 * connects the two for the framework. Adding or reordering a field means changing both sequences
 * the same way; otherwise values land in the wrong fields.
 */
package com.solnonor.enterprise.stylist.model.gift;

import android.os.Parcel;
import android.os.Parcelable;

public class GiftFromBean implements Parcelable {
    private String staffNickName;
    private String staffLvName;
    private String createTime;
    private String staffAppUserId;
    private String staffImgUrl;
    private String message;

    /**
     * This is the only declared constructor, so instances are always rebuilt from a Parcel. A null
     * string written by writeString reads back as null, so null fields survive the round trip.
     */
    protected GiftFromBean(Parcel in) {
        staffNickName = in.readString();
        staffLvName = in.readString();
        createTime = in.readString();
        staffAppUserId = in.readString();
        staffImgUrl = in.readString();
        message = in.readString();
    }

    public String getStaffNickName() {
        return staffNickName;
    }

    public void setStaffNickName(String staffNickName) {
        this.staffNickName = staffNickName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getStaffAppUserId() {
        return staffAppUserId;
    }

    public void setStaffAppUserId(String staffAppUserId) {
        this.staffAppUserId = staffAppUserId;
    }

    public String getStaffImgUrl() {
        return staffImgUrl;
    }

    public void setStaffImgUrl(String staffImgUrl) {
        this.staffImgUrl = staffImgUrl;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStaffLvName() {
        return staffLvName;
    }

    public void setStaffLvName(String staffLvName) {
        this.staffLvName = staffLvName;
    }




    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in the constructor exactly, because a Parcel stores
        // values by position, not by name.
        dest.writeString(staffNickName);
        dest.writeString(staffLvName);
        dest.writeString(createTime);
        dest.writeString(staffAppUserId);
        dest.writeString(staffImgUrl);
        dest.writeString(message);
    }

    @Override
    public int describeContents() {
        // Zero marks that the parcel holds no file descriptors, which fits here since every field
        // is a string.
        return 0;
    }


    public static final Creator<GiftFromBean> CREATOR = new Creator<GiftFromBean>() {
        @Override
        public GiftFromBean createFromParcel(Parcel in) {
            return new GiftFromBean(in);
        }

        @Override
        public GiftFromBean[] newArray(int size) {
            // Returns an array of the requested size filled with nulls; the framework fills the
            // slots afterwards.
            return new GiftFromBean[size];
        }
    };
}
