/*
 * A Parcelable card record for the deck, holding an id, two blog ids and the text and image fields
 * a card shows. writeToParcel and readFromParcel walk the fields in the same order, and CREATOR
 * rebuilds instances through the Parcel constructor. Equality depends on id alone.
 */
package com.solnonor.enterprise.stylist.ui.indexpictorial;

import android.os.Parcel;
import android.os.Parcelable;

public class Datum implements Parcelable {
    public int id;
    public Long blogId;
    public Long blogOriginalId;
    public String userIcon;
    public String userName;
    public String articleTitle;
    public String articleIntroduction;
    public String showImg;

    public Datum() {
    }

    public Datum(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them: id, then the five
     * strings, then blogId and blogOriginalId. Reordering either side shifts every later value.
     */
    public void readFromParcel(Parcel in) {
        id = in.readInt();
        userIcon= in.readString();
        userName= in.readString();
        articleTitle= in.readString();
        articleIntroduction= in.readString();
        showImg= in.readString();
        blogId= in.readLong();
        blogOriginalId= in.readLong();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        parcel.writeInt(id);
        parcel.writeString(userIcon);
        parcel.writeString(userName);
        parcel.writeString(articleTitle);
        parcel.writeString(articleIntroduction);
        parcel.writeString(showImg);
        // writeLong takes a primitive, so blogId and blogOriginalId are unboxed here and both must
        // be non-null before a Datum is parceled.
        parcel.writeLong(blogId);
        parcel.writeLong(blogOriginalId);
    }

    public static final Creator<Datum> CREATOR = new Creator<Datum>() {
        @Override
        public Datum createFromParcel(android.os.Parcel in) {
            return new Datum(in);
        }

        @Override
        public Datum[] newArray(int size) {
            return new Datum[size];
        }
    };

    /**
     * Two Datum objects are equal when their ids match, whatever their other fields hold, so
     * ArrayList.remove(Object) on the deck list removes the entry with the same id.
     */
    @Override
    public boolean equals(Object o) {
        Datum d = (Datum) o;
        return d.id == this.id;
    }
}
