/*
 * Holds one comment on a circle post (the commenter's profile, text or audio content, timestamps
 * and a linked relation detail) and moves it between Android components as a Parcelable.
 * writeToParcel writes the sixteen fields in a fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order, so the two lists must stay aligned. The
 * nested RelationDetailBean travels through Java serialization inside the parcel rather than as a
 * Parcelable. A public no-argument constructor lets code build an empty comment and fill it
 * through the setters.
 */
package com.solnonor.enterprise.stylist.model.hotcircle;

import android.os.Parcel;
import android.os.Parcelable;

import com.solnonor.enterprise.stylist.model.hotcircle.discoverdetail.RelationDetailBean;

public class CircleCommentsBean implements Parcelable {
    private String staffNickName; //	评论人昵称
    private String mediaUrl; //音频url（根 据 cos 文 件 类 型 判 断为音频，则此为必填项，参 数 为 音 频url）
    private String staffAppUserId;// 评论人用户 id
    private String authStatus; //认证
    private long relationId; //	关系id
    private String staffImgUrl; //评论人用户头像
    /**
     * Nested detail object. It is written with writeSerializable, which accepts only a
     * Serializable, so RelationDetailBean must stay Serializable for this class to compile; a null
     * value round-trips as null.
     */
    private RelationDetailBean relationDetail;
    private String createTimeShow; //	评论时间展示（问答：*小时前
                                                    //    秀场： #发言评论-- *分钟前  发图
                                                    //            评论-- *小时
                                                    //            前）
    private String staffLvName; //	艺人等级名称
    private String content; // 评论内容（优 先 于 参数 cosKey）具体信息
    /**
     * Kept as a string even though it is a count of seconds, so callers must parse it before doing
     * arithmetic.
     */
    private String soundDuration; //音频时长 （根 据 cos 文 件 类 型 判 断为音频，则此为必填项，参 数 为 音 频 时长，单位：秒）
    /**
     * Raw timestamp kept alongside the preformatted createTimeShow; the two are set independently,
     * and nothing in this class keeps them consistent.
     */
    private long createTime;  //	评论时间
    private String staffCurrentPoint; //	所 在 省 份（输出格式：四川）
    private int commentType; //	评论类型：1：问答 2：秀场
    private String commentId; //	评论id
    private String rank;

    /**
     * Leaves every field at its Java default: the strings and relationDetail are null, and
     * relationId, createTime and commentType are 0, which is neither of the documented comment
     * types 1 or 2.
     */
    public CircleCommentsBean(){};

    /**
     * Reads must match writeToParcel type for type and slot for slot. Slot five is relationId,
     * written with writeLong. Reading it with readInt instead would consume only part of the long
     * and shift every later field, so staffImgUrl and everything after it would come back
     * corrupted.
     */
    protected CircleCommentsBean(Parcel in) {
        staffNickName = in.readString();
        mediaUrl = in.readString();
        staffAppUserId = in.readString();
        authStatus = in.readString();
        relationId = in.readLong();
        staffImgUrl = in.readString();
        // readSerializable returns a plain Serializable, so the cast is required; it throws
        // ClassCastException if the value in this slot is some other serializable type.
        relationDetail = (RelationDetailBean) in.readSerializable();
        createTimeShow = in.readString();
        staffLvName = in.readString();
        content = in.readString();
        soundDuration = in.readString();
        createTime = in.readLong();
        staffCurrentPoint = in.readString();
        // commentType is the only int in the layout, so this must stay readInt to match the
        // writeInt in writeToParcel.
        commentType = in.readInt();
        commentId = in.readString();
        rank = in.readString();
    }


    public String getStaffNickName() {
        return staffNickName;
    }

    public void setStaffNickName(String staffNickName) {
        this.staffNickName = staffNickName;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getStaffAppUserId() {
        return staffAppUserId;
    }

    public void setStaffAppUserId(String staffAppUserId) {
        this.staffAppUserId = staffAppUserId;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }

    public long getRelationId() {
        return relationId;
    }

    public void setRelationId(long relationId) {
        this.relationId = relationId;
    }

    public String getStaffImgUrl() {
        return staffImgUrl;
    }

    public void setStaffImgUrl(String staffImgUrl) {
        this.staffImgUrl = staffImgUrl;
    }

    public RelationDetailBean getRelationDetail() {
        return relationDetail;
    }

    public void setRelationDetail(RelationDetailBean relationDetail) {
        this.relationDetail = relationDetail;
    }

    public String getCreateTimeShow() {
        return createTimeShow;
    }

    public void setCreateTimeShow(String createTimeShow) {
        this.createTimeShow = createTimeShow;
    }

    public String getStaffLvName() {
        return staffLvName;
    }

    public void setStaffLvName(String staffLvName) {
        this.staffLvName = staffLvName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSoundDuration() {
        return soundDuration;
    }

    public void setSoundDuration(String soundDuration) {
        this.soundDuration = soundDuration;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getStaffCurrentPoint() {
        return staffCurrentPoint;
    }

    public void setStaffCurrentPoint(String staffCurrentPoint) {
        this.staffCurrentPoint = staffCurrentPoint;
    }

    public int getCommentType() {
        return commentType;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor; relationDetail is serialized to
        // bytes rather than passed as a special object.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(staffNickName);
        dest.writeString(mediaUrl);
        dest.writeString(staffAppUserId);
        dest.writeString(authStatus);
        dest.writeLong(relationId);
        dest.writeString(staffImgUrl);
        // writeSerializable stores the class name followed by the Java-serialized bytes, so this
        // slot is much larger than the plain string and number slots around it.
        dest.writeSerializable(relationDetail);
        dest.writeString(createTimeShow);
        dest.writeString(staffLvName);
        dest.writeString(content);
        dest.writeString(soundDuration);
        dest.writeLong(createTime);
        dest.writeString(staffCurrentPoint);
        dest.writeInt(commentType);
        dest.writeString(commentId);
        dest.writeString(rank);
    }

    /**
     * Android finds this static field by name when unparceling; createFromParcel delegates to the
     * Parcel constructor, and newArray returns an array of the given size filled with nulls.
     */
    public static final Creator<CircleCommentsBean> CREATOR = new Creator<CircleCommentsBean>() {
        @Override
        public CircleCommentsBean createFromParcel(Parcel in) {
            return new CircleCommentsBean(in);
        }

        @Override
        public CircleCommentsBean[] newArray(int size) {
            return new CircleCommentsBean[size];
        }
    };
}
