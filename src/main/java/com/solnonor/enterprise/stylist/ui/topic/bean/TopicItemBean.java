/*
 * Parcelable holder for one selectable topic: a name, a canChoose value, an error message, a
 * chooseNothing flag and an id. The Parcel constructor and writeToParcel must handle the same five
 * fields in the same order, since a Parcel keeps no field names. CREATOR is how Android rebuilds
 * instances from a Parcel.
 */
package com.solnonor.enterprise.stylist.ui.topic.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TopicItemBean implements Parcelable{
    private String name;
    private String canChoose;
    private String errorMsg;
    /**
     * Starts false in both constructors' paths unless the Parcel or setChooseNothing sets it. It
     * is never derived from canChoose.
     */
    private boolean chooseNothing = false; //默认false,自己定义
    private String id;
    public TopicItemBean() {
    }

    /**
     * Reads in the exact order writeToParcel writes: name, canChoose, errorMsg, a byte flag, id.
     * Adding or reordering a field in one place without the other shifts every later value.
     */
    public TopicItemBean(Parcel in) {
        this.name = in.readString();
        this.canChoose = in.readString();
        this.errorMsg = in.readString();
        // Parcel has no plain boolean call here, so the flag goes as one byte. Any non-zero byte
        // reads back as true.
        this.chooseNothing = in.readByte() != 0;
        this.id = in.readString();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCanChoose() {
        return canChoose;
    }

    public void setCanChoose(String canChoose) {
        this.canChoose = canChoose;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setChooseNothing(boolean chooseNothing) {
        this.chooseNothing = chooseNothing;
    }

    public boolean getChooseNothing() {
        return chooseNothing;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.canChoose);
        dest.writeString(this.errorMsg);
        // Written as 1 or 0 so that the != 0 test in the Parcel constructor restores it.
        dest.writeByte((byte) (this.chooseNothing ? 1 : 0));
        dest.writeString(this.id);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors or other special objects.
        return 0;
    }

    /**
     * Android finds this static field by the name CREATOR when unparcelling. Renaming it or making
     * it non-public breaks reading the object from a Bundle or Intent.
     */
    public static final Creator<TopicItemBean> CREATOR = new Creator<TopicItemBean>() {
        @Override
        public TopicItemBean createFromParcel(Parcel in) {
            return new TopicItemBean(in);
        }

        @Override
        public TopicItemBean[] newArray(int size) {
            return new TopicItemBean[size];
        }
    };

}
