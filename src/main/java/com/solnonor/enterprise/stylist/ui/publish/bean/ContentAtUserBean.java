/*
 * Describes one @-mention inside the input box: the user's id and nickname plus the start and end
 * offsets of the mention in the text. It implements Parcelable so it can travel inside an Android
 * Parcel. CREATOR rebuilds an instance through the protected Parcel constructor, which must read
 * the four fields in exactly the order writeToParcel writes them.
 */
package com.solnonor.enterprise.stylist.ui.publish.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 输入框内@的用户实体
 */

public class ContentAtUserBean implements Parcelable{

    //用户id
    private String appUserId;
    //用户昵称
    private String appNickName;
    //@所在的内容起始位置
    private int indexOfContent;
    //@所在的内容结束位置
    private int endIndexOfContent;

    public ContentAtUserBean() {
    }

    /**
     * The read order must mirror writeToParcel: two strings, then the start offset, then the end
     * offset; swapping a pair would silently mix up the values.
     */
    protected ContentAtUserBean(Parcel in) {
        appUserId = in.readString();
        appNickName = in.readString();
        indexOfContent = in.readInt();
        endIndexOfContent = in.readInt();
    }

    public static final Creator<ContentAtUserBean> CREATOR = new Creator<ContentAtUserBean>() {
        @Override
        public ContentAtUserBean createFromParcel(Parcel in) {
            return new ContentAtUserBean(in);
        }

        @Override
        public ContentAtUserBean[] newArray(int size) {
            // Returns an array of nulls of the requested length, as the Parcelable contract
            // expects for array creation.
            return new ContentAtUserBean[size];
        }
    };

    public String getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    public String getAppNickName() {
        return appNickName;
    }

    public void setAppNickName(String appNickName) {
        this.appNickName = appNickName;
    }

    public int getIndexOfContent() {
        return indexOfContent;
    }

    public void setIndexOfContent(int indexOfContent) {
        this.indexOfContent = indexOfContent;
    }

    public int getEndIndexOfContent() {
        return endIndexOfContent;
    }

    public void setEndIndexOfContent(int endIndexOfContent) {
        this.endIndexOfContent = endIndexOfContent;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(appUserId);
        parcel.writeString(appNickName);
        parcel.writeInt(indexOfContent);
        parcel.writeInt(endIndexOfContent);
    }
}
