/*
 * Medal data that can travel between Android components either as a Parcelable or through Java
 * serialization. Fields are written to and read from a Parcel in one fixed order. greyImage and
 * defaultDescription have getters but no setters.
 */
package com.solnonor.enterprise.stylist.model.badge;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 勋章
 */
public class MedalsBean implements Parcelable, Serializable {

    private String name;
    private String image;  // 点亮的图标
    private String greyImage;  // 没有获得时的图标
    private String description;
    private String defaultDescription;
    private String time;  // 获得的时间
    /**
     * Boxed so that a missing style stays null rather than 0.
     */
    private Integer background;  // 背景的样式

    public MedalsBean() {
    }

    /**
     * Must read in the same order writeToParcel writes. Any new field has to be added at the same
     * place in both methods.
     */
    protected MedalsBean(Parcel in) {
        name = in.readString();
        image = in.readString();
        greyImage = in.readString();
        description = in.readString();
        defaultDescription = in.readString();
        time = in.readString();
        // readValue restores the Integer written by writeValue, null included.
        background = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(image);
        dest.writeString(greyImage);
        dest.writeString(description);
        dest.writeString(defaultDescription);
        dest.writeString(time);
        dest.writeValue(background);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel readers find this field by the name CREATOR to rebuild MedalsBean objects and arrays.
     */
    public static final Creator<MedalsBean> CREATOR = new Creator<MedalsBean>() {
        @Override
        public MedalsBean createFromParcel(Parcel in) {
            return new MedalsBean(in);
        }

        @Override
        public MedalsBean[] newArray(int size) {
            return new MedalsBean[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getGreyImage() {
        return greyImage;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDefaultDescription() {
        return defaultDescription;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Integer getBackground() {
        return background;
    }

    public void setBackground(Integer background) {
        this.background = background;
    }
}
