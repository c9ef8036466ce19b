/*
 * Carries one entry of a swipeable works feed as ten String fields and makes it Parcelable so it
 * can cross Android component boundaries. Setters and getters just store and return references,
 * with no checks. writeToParcel and the Parcel constructor are a matched pair: the constructor
 * reads fields back in exactly the order they were written. CREATOR routes the framework's
 * unparceling through that constructor.
 */
package com.solnonor.enterprise.stylist.ui.works.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SlideWorksBean implements Parcelable {

    private String blogId;

    private String imgUrl;

    private String isReward;
    private String staffLvName;

    private String totalReward;

    private String countOfPersonReward;

    private String staffNickName;

    private String staffAppUserId;

    private String staffImgUrl;
    private String content;


    public String getStaffLvName() {
        return staffLvName;
    }

    public void setStaffLvName(String staffLvName) {
        this.staffLvName = staffLvName;
    }

    /**
     * Returns the raw String flag, not a boolean, so callers must compare its text themselves; it
     * is null when never set or when it was parceled as null.
     */
    public String isReward() {
        return isReward;
    }

    public void setReward(String reward) {
        isReward = reward;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTotalReward() {
        return totalReward;
    }

    public void setTotalReward(String totalReward) {
        this.totalReward = totalReward;
    }

    public String getCountOfPersonReward() {
        return countOfPersonReward;
    }

    public void setCountOfPersonReward(String countOfPersonReward) {
        this.countOfPersonReward = countOfPersonReward;
    }

    public String getStaffNickName() {
        return staffNickName;
    }

    public void setStaffNickName(String staffNickName) {
        this.staffNickName = staffNickName;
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

    public String getBlogId() {
        return blogId;
    }

    public void setBlogId(String blogId) {
        this.blogId = blogId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors or other special objects are flattened into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the wire format, with imgUrl first and staffLvName last; adding, removing
        // or reordering a field here without the same change in the Parcel constructor shifts
        // every later read onto the wrong field.
        dest.writeString(this.imgUrl);
        dest.writeString(this.totalReward);
        dest.writeString(this.countOfPersonReward);
        dest.writeString(this.staffNickName);
        dest.writeString(this.staffAppUserId);
        dest.writeString(this.staffImgUrl);
        dest.writeString(this.blogId);
        dest.writeString(this.content);
        dest.writeString(this.isReward);
        dest.writeString(this.staffLvName);
    }

    public SlideWorksBean() {
    }

    /**
     * Reads strings in the same ten-step order that writeToParcel writes them; readString gives
     * back null for any field that was written as null.
     */
    protected SlideWorksBean(Parcel in) {
        this.imgUrl = in.readString();
        this.totalReward = in.readString();
        this.countOfPersonReward = in.readString();
        this.staffNickName = in.readString();
        this.staffAppUserId = in.readString();
        this.staffImgUrl = in.readString();
        this.blogId = in.readString();
        this.content = in.readString();
        this.isReward = in.readString();
        this.staffLvName = in.readString();
    }

    /**
     * Lets Parcel unpacking build instances through the protected constructor and allocate typed
     * arrays; newArray only allocates, leaving every slot null.
     */
    public static final Creator<SlideWorksBean> CREATOR = new Creator<SlideWorksBean>() {
        @Override
        public SlideWorksBean createFromParcel(Parcel source) {
            return new SlideWorksBean(source);
        }

        @Override
        public SlideWorksBean[] newArray(int size) {
            return new SlideWorksBean[size];
        }
    };
}
