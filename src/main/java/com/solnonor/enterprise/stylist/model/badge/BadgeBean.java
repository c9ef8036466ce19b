/*
 * Carries one badge group (typeName, medalType, typeId, sort) plus a list of MedalsBean, and lets
 * it pass between Android components as a Parcelable. The protected constructor and writeToParcel
 * mirror each other field by field. CREATOR is the public way instances are rebuilt, and no other
 * constructor exists, so new objects come only from a parcel.
 */
package com.solnonor.enterprise.stylist.model.badge;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class  BadgeBean implements Parcelable {




    private String typeName;
    private int medalType;
    private String typeId;
    private int sort;
    private ArrayList<MedalsBean> medals;

    /**
     * Reads values in the exact order writeToParcel writes them: string, int, string, int, list.
     * Swapping two reads would not fail but would shift values into the wrong fields.
     */
    protected BadgeBean(Parcel in) {
        typeName = in.readString();
        medalType = in.readInt();
        typeId = in.readString();
        sort = in.readInt();
        medals = in.readArrayList(MedalsBean.class.getClassLoader());
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(typeName);
        dest.writeInt(medalType);
        dest.writeString(typeId);
        dest.writeInt(sort);
        dest.writeList(medals);
    }

    /**
     * The framework calls createFromParcel to rebuild an instance; newArray only allocates slots,
     * all of them null.
     */
    public static final Creator<BadgeBean> CREATOR = new Creator<BadgeBean>() {
        @Override
        public BadgeBean createFromParcel(Parcel in) {
            return new BadgeBean(in);
        }

        @Override
        public BadgeBean[] newArray(int size) {
            return new BadgeBean[size];
        }
    };

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getMedalType() {
        return medalType;
    }

    public void setMedalType(int medalType) {
        this.medalType = medalType;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public ArrayList<MedalsBean> getMedals() {
        return medals;
    }

    public void setMedals(ArrayList<MedalsBean> medals) {
        this.medals = medals;
    }
}
