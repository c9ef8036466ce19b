/*
 * Wraps a single addNum string so it can travel inside a Parcel, including as a nested value of
 * MeiZuanBean. Reading and writing are symmetric: one readString in the constructor and one
 * writeString out.
 */
package com.solnonor.enterprise.stylist.model.cash;

import android.os.Parcel;
import android.os.Parcelable;

public class ConvertCashMessageBean implements Parcelable {

    public static final Creator<ConvertCashMessageBean> CREATOR = new Creator<ConvertCashMessageBean>() {
        @Override
        public ConvertCashMessageBean createFromParcel(Parcel in) {
            return new ConvertCashMessageBean(in);
        }

        @Override
        public ConvertCashMessageBean[] newArray(int size) {
            return new ConvertCashMessageBean[size];
        }
    };
    private String addNum;

    /**
     * Protected, so code outside the package and its subclasses gets instances only through
     * CREATOR.
     */
    protected ConvertCashMessageBean(Parcel in) {
        addNum = in.readString();
    }

    public String getAddNum() {
        return addNum;
    }

    public void setAddNum(String addNum) {
        this.addNum = addNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(addNum);
    }

}
