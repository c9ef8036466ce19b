/*
 * Describes one received gift, which can be passed around both as a Parcelable and as a
 * Serializable. writeToParcel writes the five strings in a fixed order and the Parcel constructor
 * reads them back in that same order; if one changes without the other, every value shifts into
 * the wrong field. CREATOR lets Android rebuild single instances and arrays from a Parcel.
 */
package com.solnonor.enterprise.stylist.model.gift;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 收到的礼物
 */
public class MyGiftBean implements Parcelable, Serializable {

    private String giftId;
    private String giftName;
    private String giftIcoUrl;
    private String giftNum;
    private String message;

    /**
     * The no-argument constructor leaves every field null, for instances built outside a Parcel.
     */
    public MyGiftBean() {
    }

    protected MyGiftBean(Parcel in) {
        giftId = in.readString();
        giftName = in.readString();
        giftIcoUrl = in.readString();
        giftNum = in.readString();
        message = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(giftId);
        dest.writeString(giftName);
        dest.writeString(giftIcoUrl);
        dest.writeString(giftNum);
        dest.writeString(message);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    public static final Creator<MyGiftBean> CREATOR = new Creator<MyGiftBean>() {
        @Override
        public MyGiftBean createFromParcel(Parcel in) {
            return new MyGiftBean(in);
        }

        @Override
        public MyGiftBean[] newArray(int size) {
            return new MyGiftBean[size];
        }
    };

    public String getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftIcoUrl() {
        return giftIcoUrl;
    }

    public String getGiftNum() {
        return giftNum;
    }

    public String getMessage() {
        return message;
    }
}
