/*
 * Describes one coin entry with its source, its type codes and a creation time, and can also carry
 * a ConvertCashMessageBean and a RewardMessageBean. writeToParcel emits five flat values and then
 * the two nested parcelables, and the Parcel constructor consumes them in the same sequence. The
 * public no-argument constructor lets code build an empty instance and fill it through the
 * setters.
 */
package com.solnonor.enterprise.stylist.model.cash;

import android.os.Parcel;
import android.os.Parcelable;

public class MeiZuanBean implements Parcelable {

    public static final Creator<MeiZuanBean> CREATOR = new Creator<MeiZuanBean>() {
        @Override
        public MeiZuanBean createFromParcel(Parcel in) {
            return new MeiZuanBean(in);
        }

        @Override
        public MeiZuanBean[] newArray(int size) {
            return new MeiZuanBean[size];
        }
    };
    private String addCoin;
    private String sourceId;
    private int addType;
    private int sourceType;
    private String createTime;
    private ConvertCashMessageBean convertCashMessage;
    private RewardMessageBean rewardMessage;
    /**
     * Each nested object is read with its own class's loader because readParcelable must resolve
     * the class name stored in the parcel. A null written by writeParcelable comes back as null,
     * so both nested fields may be null after reading.
     */
    public MeiZuanBean(Parcel in) {
        addCoin = in.readString();
        sourceId = in.readString();
        addType = in.readInt();
        sourceType = in.readInt();
        createTime = in.readString();
        convertCashMessage = in.readParcelable(ConvertCashMessageBean.class.getClassLoader());
        rewardMessage = in.readParcelable(RewardMessageBean.class.getClassLoader());
    }

    /**
     * Leaves the Strings and nested beans null and the two int codes at 0 until the setters run.
     */
    public MeiZuanBean() {

    }

    public String getAddCoin() {
        return addCoin;
    }

    public void setAddCoin(String addCoin) {
        this.addCoin = addCoin;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public int getAddType() {
        return addType;
    }

    public void setAddType(int addType) {
        this.addType = addType;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public ConvertCashMessageBean getConvertCashMessage() {
        return convertCashMessage;
    }

    public void setConvertCashMessage(ConvertCashMessageBean convertCashMessage) {
        this.convertCashMessage = convertCashMessage;
    }

    public RewardMessageBean getRewardMessage() {
        return rewardMessage;
    }

    public void setRewardMessage(RewardMessageBean rewardMessage) {
        this.rewardMessage = rewardMessage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(addCoin);
        dest.writeString(sourceId);
        dest.writeInt(addType);
        dest.writeInt(sourceType);
        dest.writeString(createTime);
        // writeParcelable stores the class name ahead of the object's own fields, and flags pass
        // through unchanged. The two nested beans must keep this order to line up with the
        // constructor's reads.
        dest.writeParcelable(convertCashMessage, flags);
        dest.writeParcelable(rewardMessage, flags);
    }

}
