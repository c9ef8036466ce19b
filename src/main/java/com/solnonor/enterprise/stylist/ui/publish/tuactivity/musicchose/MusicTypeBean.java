/*
 * Parcelable music category carrying an id and a name. The only constructor shown reads from a
 * Parcel, so instances are made through CREATOR; writeToParcel writes id then name, and the
 * constructor must read them back in that same order or the fields are mixed up.
 */
package com.solnonor.enterprise.stylist.ui.publish.tuactivity.musicchose;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 音乐分类(场景或风格)
 */
public class MusicTypeBean implements Parcelable {
    private int id;
    private String name;

    protected MusicTypeBean(Parcel in) {
        id = in.readInt();
        name = in.readString();
    }

    public static final Creator<MusicTypeBean> CREATOR = new Creator<MusicTypeBean>() {
        @Override
        public MusicTypeBean createFromParcel(Parcel in) {
            return new MusicTypeBean(in);
        }

        @Override
        public MusicTypeBean[] newArray(int size) {
            return new MusicTypeBean[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
    }
}
