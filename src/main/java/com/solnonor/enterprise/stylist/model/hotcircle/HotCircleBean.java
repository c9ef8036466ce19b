/*
 * Holds one blog entry with its author details, counters, image and video links, topics, comments
 * and nested related entries, and moves it between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel handle every field in one fixed sequence, so the two must always
 * be changed together. CREATOR hands the constructor to the framework. Nullable Integer and Long
 * fields travel behind a presence byte, and lists go as typed lists. The original entry of a
 * forward and the two recommended lists are themselves HotCircleBean instances, so the same code
 * parcels them recursively.
 */
package com.solnonor.enterprise.stylist.model.hotcircle;

import android.os.Parcel;
import android.os.Parcelable;

import com.solnonor.enterprise.stylist.ui.publish.bean.ContentAtUserBean;
import com.solnonor.enterprise.stylist.ui.topic.bean.TopicItemBean;
import com.solnonor.enterprise.stylist.ui.vblogvideo.common.QiNiuVideoUrlsBean;

import java.util.ArrayList;

/**
 * Most flags and counters are Strings, so callers compare or parse them as text. Only blogType,
 * blogCreateTime, the three ids and the full-text flag are numeric or boolean.
 */
public class HotCircleBean implements Parcelable {


    /**
     * Boxed so an absent id stays null. The parcel code writes a 0 byte for null, or a 1 byte
     * followed by the long value.
     */
    private Long blogId;//null,
    private String staffNickName;
    private String staffAppUserId;
    /**
     * Boxed so that null survives a parcel round trip, using the same presence-byte scheme as the
     * ids.
     */
    private Integer blogType;//1,
    private String isLiked;
    private String countOfLike;//6,
    private String blogContent;//"#话题111#321 www 432432 5433254 32ssfsf",
    private String staffImgUrl;
    private String blogImgUrl;//"002f91006af20a60751287d74579d847;9;16||818c05b382b09624d7e66db01b214589;16;9||",
    private String createTimeShow;//"1小时前",
    private String blogWaterImgUrl;
    /**
     * Primitive, so an unset value is 0. It is written with writeLong every time, with no presence
     * byte.
     */
    private long blogCreateTime;//1512377477000,
    private String position;//null,
    private Long blogOriginalId;//null,
    private Long blogForwardId;//null,
    /**
     * Nested entry of this same class, parcelled with writeParcelable. A null round-trips as null,
     * and a non-null value is written in full with its own nested fields.
     */
    private HotCircleBean originalBlogDetail;//null,
    private String isCollected;
    private String isFollowed;
    private String isCustomAttention;
    private String isVisiable;
    private String authStatus;//2"
    private String stick;//置顶
    /**
     * A null list is read back as null rather than as an empty list, because writeTypedList
     * records null as length -1 and createTypedArrayList returns null for it.
     */
    private ArrayList<AttentionRecomendBean> data;
    private String countOfFans;
    private String countOfWorks;
    private String staffLvName;//"襄阳二级技术设计"
    private String systemSource;//"实名认证平台 | 优秀设计师"
    private String rank;
    private String medalBackground;
    private String showImg;
    private String countOfForword;
    private String countOfComment;//评论数量
    private String showTitle;
    private String status;
    private String coinNum;
    private String avgScore;//分数
    private ArrayList<CircleCommentsBean> comments;
    private String contentType;//{"1":"设计款","2":"文章"}
    private ArrayList<TopicItemBean> topics; // 话题信息
    private String countOfShare;
    private TopicInfoBean topicInfo;//单个话题信息
    private String countOfReward;
    private ArrayList<ContentAtUserBean> noticeUser; // @的用户信息
    private MergeImageBean mergeMainImgInfo;
    private String blogImgInfo; //图片多尺寸  0x0| 【1-原图, 2-450, 3-90，4-160,5-768,6-1224,7-768,8-768】
    private String blogVideoResolution; // "1920x1080", // 视频的分辨率
    private String blogVideoUrl; //原视频
    private String blogVideoCoverImg; //视频封面地址
    private String countOfView; //视频播放计数
    private String playMode; //播放模式
    /**
     * Display flag kept alongside the data. It still crosses the parcel as a single byte, 1 for
     * true and 0 for false.
     */
    private boolean mIsShowFullText; //是否需要显示全文
    /**
     * Parcelled with writeSerializable rather than as a Parcelable, so QiNiuVideoUrlsBean has to
     * stay Serializable for that call and the matching cast to compile.
     */
    private QiNiuVideoUrlsBean blogQiNiuVideoUrls;
    private String blogShortVideoUrl; //精简视频
    private String topicBlogType; //1(话题详情)，用于区分话题详情和其他 内容
    private String playAngle; //1(播放角度)，用于内容视频播放角度
    private ArrayList<RecommendStaffBean> recommendFriends;//同城推荐
    /**
     * Entries are of this same class and are rebuilt through CREATOR, so each one carries all of
     * its own fields, including its own recommended lists.
     */
    private ArrayList<HotCircleBean> recommendHotArticle;//同城推荐----(热门文章)
    private ArrayList<HotCircleBean> recommendHotVideo;//同城推荐----(热门视频 )
    /**
     * Required by the Parcelable contract. createFromParcel delegates to the protected Parcel
     * constructor, and newArray only allocates an array of nulls of the requested size.
     */
    public static final Creator<HotCircleBean> CREATOR = new Creator<HotCircleBean>() {
        @Override
        public HotCircleBean createFromParcel(Parcel in) {
            return new HotCircleBean(in);
        }

        @Override
        public HotCircleBean[] newArray(int size) {
            return new HotCircleBean[size];
        }
    };

    public String getCountOfView() {
        return countOfView;
    }

    public void setCountOfView(String countOfView) {
        this.countOfView = countOfView;
    }

    /**
     * Leaves every reference field null, blogCreateTime 0 and the full-text flag false until
     * setters fill them.
     */
    public HotCircleBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so adding, removing or reordering a field on one side alone shifts every later read
     * and yields wrong values or an exception.
     */
    protected HotCircleBean(Parcel in) {
        this.staffNickName = in.readString();
        this.staffAppUserId = in.readString();
        // Presence byte. With blogType 2 the stream holds byte 1 then int 2, and this branch reads
        // the int. With null it holds only byte 0, so no int is read.
        if (in.readByte() == 0) {
            this.blogType = null;
        } else {
            this.blogType = in.readInt();
        }
        this.isLiked = in.readString();
        this.blogContent = in.readString();
        this.staffImgUrl = in.readString();
        this.blogVideoCoverImg = in.readString();
        this.blogImgUrl = in.readString();
        this.createTimeShow = in.readString();
        this.blogImgInfo = in.readString();
        this.blogWaterImgUrl = in.readString();
        this.blogCreateTime = in.readLong();
        this.blogVideoUrl = in.readString();
        this.position = in.readString();
        if (in.readByte() == 0) {
            this.blogOriginalId = null;
        } else {
            this.blogOriginalId = in.readLong();
        }
        if (in.readByte() == 0) {
            this.blogForwardId = null;
        } else {
            this.blogForwardId = in.readLong();
        }
        // Reads the nested original entry with this class's loader; readParcelable gives null when
        // null was written.
        this.originalBlogDetail = in.readParcelable(HotCircleBean.class.getClassLoader());
        // blogId's flag and value sit after the nested original entry, not first, because that is
        // where writeToParcel puts them.
        if (in.readByte() == 0) {
            blogId = null;
        } else {
            blogId = in.readLong();
        }
        isCollected = in.readString();
        isFollowed = in.readString();
        isVisiable = in.readString();
        isCustomAttention = in.readString();
        status = in.readString();
        showTitle = in.readString();
        countOfForword = in.readString();
        showImg = in.readString();
        rank = in.readString();
        authStatus = in.readString();
        stick = in.readString();
        // Yields null when the writer had a null list, so getComments and the other list getters
        // can return null after a round trip.
        comments = in.createTypedArrayList(CircleCommentsBean.CREATOR);
        countOfWorks = in.readString();
        countOfFans = in.readString();
        staffLvName = in.readString();
        systemSource = in.readString();
        avgScore = in.readString();
        coinNum = in.readString();
        data = in.createTypedArrayList(AttentionRecomendBean.CREATOR);
        medalBackground = in.readString();
        contentType = in.readString();
        topics = in.createTypedArrayList(TopicItemBean.CREATOR);
        noticeUser = in.createTypedArrayList(ContentAtUserBean.CREATOR);
        countOfShare = in.readString();
        countOfReward = in.readString();
        countOfComment = in.readString();
        countOfLike = in.readString();
        blogVideoResolution = in.readString();
        playMode = in.readString();
        // Any non-zero byte counts as true; the writer only ever emits 1 or 0.
        mIsShowFullText = in.readByte() != 0;
        blogShortVideoUrl = in.readString();
        topicBlogType = in.readString();
        playAngle = in.readString();
        recommendFriends = in.createTypedArrayList(RecommendStaffBean.CREATOR);
        // Uses this class's own CREATOR, so each recommended entry is rebuilt through this
        // constructor in turn.
        recommendHotArticle = in.createTypedArrayList(CREATOR);
        recommendHotVideo = in.createTypedArrayList(CREATOR);
        // The cast is needed because readSerializable returns a Serializable. The object is
        // rebuilt from its serialized bytes, so it is a new instance.
        blogQiNiuVideoUrls = ( QiNiuVideoUrlsBean) in.readSerializable();
        countOfView = in.readString();
        // readValue uses the type tag written by writeValue to rebuild the object with the given
        // loader. These two must stay the final reads because they are the final writes.
        topicInfo = (TopicInfoBean) in.readValue(TopicInfoBean.class.getClassLoader());
        mergeMainImgInfo = (MergeImageBean) in.readValue(MergeImageBean.class.getClassLoader());
    }

    public String getPlayAngle() {
        return playAngle;
    }

    public void setPlayAngle(String playAngle) {
        this.playAngle = playAngle;
    }

    public TopicInfoBean getTopicInfo() {
        return topicInfo;
    }

    public void setTopicInfo(TopicInfoBean topicInfo) {
        this.topicInfo = topicInfo;
    }

    public ArrayList<TopicItemBean> getTopics() {
        return topics;
    }

    /**
     * Counterpart of getTopics. It stores the list reference as given, without copying.
     */
    public void setTopiclist(ArrayList<TopicItemBean> topics) {
        this.topics = topics;
    }

    public String getCountOfShare() {
        return countOfShare;
    }

    public void setCountOfShare(String countOfShare) {
        this.countOfShare = countOfShare;
    }

    public String getCountOfReward() {
        return countOfReward;
    }

    public void setCountOfReward(String countOfReward) {
        this.countOfReward = countOfReward;
    }

    public String getIsCustomAttention() {
        return isCustomAttention;
    }

    public void setIsCustomAttention(String isCustomAttention) {
        this.isCustomAttention = isCustomAttention;
    }

    public String getMedalBackground() {
        return medalBackground;
    }

    public void setMedalBackground(String medalBackground) {
        this.medalBackground = medalBackground;
    }

    public String getIsVisiable() {
        return isVisiable;
    }

    public void setIsVisiable(String isVisiable) {
        this.isVisiable = isVisiable;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this bean and in
     * any parcel written afterwards.
     */
    public ArrayList<AttentionRecomendBean> getData() {
        return data;
    }

    public void setData(ArrayList<AttentionRecomendBean> data) {
        this.data = data;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(String avgScore) {
        this.avgScore = avgScore;
    }

    public String getCoinNum() {
        return coinNum;
    }

    public void setCoinNum(String coinNum) {
        this.coinNum = coinNum;
    }

    public String getSystemSource() {
        return systemSource;
    }

    public void setSystemSource(String systemSource) {
        this.systemSource = systemSource;
    }

    public String getStaffLvName() {
        return staffLvName;
    }

    public void setStaffLvName(String staffLvName) {
        this.staffLvName = staffLvName;
    }

    public String getBlogWaterImgUrl() {
        return blogWaterImgUrl;
    }

    public void setBlogWaterImgUrl(String blogWaterImgUrl) {
        this.blogWaterImgUrl = blogWaterImgUrl;
    }

    public String getStick() {
        return stick;
    }

    public void setStick(String stick) {
        this.stick = stick;
    }

    public ArrayList<CircleCommentsBean> getComments() {
        return comments;
    }

    public void setComments(ArrayList<CircleCommentsBean> comments) {
        this.comments = comments;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getShowImg() {
        return showImg;
    }

    public void setShowImg(String showImg) {
        this.showImg = showImg;
    }

    public String getCountOfForword() {
        return countOfForword;
    }

    public void setCountOfForword(String countOfForword) {
        this.countOfForword = countOfForword;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }

    public String getIsFollowed() {
        return isFollowed;
    }

    public void setIsFollowed(String isFollowed) {
        this.isFollowed = isFollowed;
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

    public Integer getBlogType() {
        return blogType;
    }

    public void setBlogType(Integer blogType) {
        this.blogType = blogType;
    }

    public String getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(String isLiked) {
        this.isLiked = isLiked;
    }

    public String getCountOfLike() {
        return countOfLike;
    }

    public void setCountOfLike(String countOfLike) {
        this.countOfLike = countOfLike;
    }

    public String getBlogContent() {
        return blogContent;
    }

    public void setBlogContent(String blogContent) {
        this.blogContent = blogContent;
    }

    public String getStaffImgUrl() {
        return staffImgUrl;
    }

    public void setStaffImgUrl(String staffImgUrl) {
        this.staffImgUrl = staffImgUrl;
    }

    public String getBlogVideoCoverImg() {
        return blogVideoCoverImg;
    }

    public void setBlogVideoCoverImg(String blogVideoCoverImg) {
        this.blogVideoCoverImg = blogVideoCoverImg;
    }

    public String getBlogImgUrl() {
        return blogImgUrl;
    }

    public void setBlogImgUrl(String blogImgUrl) {
        this.blogImgUrl = blogImgUrl;
    }

    public String getCreateTimeShow() {
        return createTimeShow;
    }

    public void setCreateTimeShow(String createTimeShow) {
        this.createTimeShow = createTimeShow;
    }

    public String getBlogImgInfo() {
        return blogImgInfo;
    }

    public void setBlogImgInfo(String blogImgInfo) {
        this.blogImgInfo = blogImgInfo;
    }

    /**
     * Returns 0 when the time was never set, because the field is a primitive.
     */
    public long getBlogCreateTime() {
        return blogCreateTime;
    }

    public void setBlogCreateTime(long blogCreateTime) {
        this.blogCreateTime = blogCreateTime;
    }

    public String getBlogVideoUrl() {
        return blogVideoUrl;
    }

    public void setBlogVideoUrl(String blogVideoUrl) {
        this.blogVideoUrl = blogVideoUrl;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public Long getBlogOriginalId() {
        return blogOriginalId;
    }

    public void setBlogOriginalId(Long blogOriginalId) {
        this.blogOriginalId = blogOriginalId;
    }

    public Long getBlogForwardId() {
        return blogForwardId;
    }

    public void setBlogForwardId(Long blogForwardId) {
        this.blogForwardId = blogForwardId;
    }

    /**
     * Null when there is no original entry, including after a null was parcelled.
     */
    public HotCircleBean getOriginalBlogDetail() {
        return originalBlogDetail;
    }

    public void setOriginalBlogDetail(HotCircleBean originalBlogDetail) {
        this.originalBlogDetail = originalBlogDetail;
    }

    /**
     * May be null, so callers that unbox to long must check first.
     */
    public Long getBlogId() {
        return blogId;
    }

    public void setBlogId(Long blogId) {
        this.blogId = blogId;
    }

    public QiNiuVideoUrlsBean getBlogQiNiuVideoUrls() {
        return blogQiNiuVideoUrls;
    }

    public void setBlogQiNiuVideoUrls(QiNiuVideoUrlsBean blogQiNiuVideoUrls) {
        this.blogQiNiuVideoUrls = blogQiNiuVideoUrls;
    }


    public String getIsCollected() {
        return isCollected;
    }

    public void setIsCollected(String isCollected) {
        this.isCollected = isCollected;
    }

    public String getCountOfComment() {
        return countOfComment;
    }

    public void setCountOfComment(String countOfComment) {
        this.countOfComment = countOfComment;
    }

    public String getCountOfWorks() {
        return countOfWorks;
    }

    public void setCountOfWorks(String countOfWorks) {
        this.countOfWorks = countOfWorks;
    }

    public String getCountOfFans() {
        return countOfFans;
    }

    public void setCountOfFans(String countOfFans) {
        this.countOfFans = countOfFans;
    }

    public void setMergeMainImgInfo(MergeImageBean mergeMainImgInfo) {
        this.mergeMainImgInfo = mergeMainImgInfo;
    }

    public MergeImageBean getMergeMainImgInfo() {
        return mergeMainImgInfo;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public ArrayList<ContentAtUserBean> getNoticeUser() {
        return noticeUser;
    }

    public void setNoticeUser(ArrayList<ContentAtUserBean> noticeUser) {
        this.noticeUser = noticeUser;
    }

    public String getBlogVideoResolution() {
        return blogVideoResolution;
    }

    public void setBlogVideoResolution(String blogVideoResolution) {
        this.blogVideoResolution = blogVideoResolution;
    }

    public String getPlayMode() {
        return playMode;
    }

    public void setPlayMode(String playMode) {
        this.playMode = playMode;
    }

    /**
     * Changes only this instance. The flag is copied into any parcel written afterwards, so set it
     * before handing the bean on.
     */
    public void setIsShowFullText(boolean isShowFullText) {
        mIsShowFullText = isShowFullText;
    }

    public boolean getIsShowFullText() {
        return mIsShowFullText;
    }

    public String getBlogShortVideoUrl() {
        return blogShortVideoUrl;
    }

    public void setBlogShortVideoUrl(String blogShortVideoUrl) {
        this.blogShortVideoUrl = blogShortVideoUrl;
    }

    public String getTopicBlogType() {
        return topicBlogType;
    }

    public void setTopicBlogType(String topicBlogType) {
        this.topicBlogType = topicBlogType;
    }
    public ArrayList<RecommendStaffBean> getRecommendFriends() {
        return recommendFriends;
    }

    public void setRecommendFriends(ArrayList<RecommendStaffBean> recommendFriends) {
        this.recommendFriends = recommendFriends;
    }
    public ArrayList<HotCircleBean> getRecommendHotArticle() {
        return recommendHotArticle;
    }

    public void setRecommendHotArticle(ArrayList<HotCircleBean> recommendHotArticle) {
        this.recommendHotArticle = recommendHotArticle;
    }
    public ArrayList<HotCircleBean> getRecommendHotVideo() {
        return recommendHotVideo;
    }

    public void setRecommendHotVideo(ArrayList<HotCircleBean> recommendHotVideo) {
        this.recommendHotVideo = recommendHotVideo;
    }
    /**
     * No file descriptors are among the contents, so the CONTENTS_FILE_DESCRIPTOR bit is not set.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the fixed order the Parcel constructor reads them. The flags argument is
     * passed on only to the nested original entry.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.staffNickName);
        dest.writeString(this.staffAppUserId);
        // A null writes just byte 0. A value writes byte 1 and then the int, which the reader
        // takes only after seeing the 1.
        if (this.blogType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.blogType);
        }
        dest.writeString(this.isLiked);
        dest.writeString(this.blogContent);
        dest.writeString(this.staffImgUrl);
        dest.writeString(this.blogVideoCoverImg);
        dest.writeString(this.blogImgUrl);
        dest.writeString(this.createTimeShow);
        dest.writeString(this.blogImgInfo);
        dest.writeString(this.blogWaterImgUrl);
        dest.writeLong(this.blogCreateTime);
        dest.writeString(this.blogVideoUrl);
        dest.writeString(this.position);
        if (this.blogOriginalId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.blogOriginalId);
        }
        if (this.blogForwardId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.blogForwardId);
        }
        // writeParcelable records the class name and then the nested entry's fields, or a null
        // marker, so a forward and its original go in the same parcel.
        dest.writeParcelable(this.originalBlogDetail, flags);
        // Presence byte for blogId, written here so that it matches the point where the
        // constructor reads it.
        if (this.blogId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(blogId);
        }
        dest.writeString(this.isCollected);
        dest.writeString(this.isFollowed);
        dest.writeString(this.isVisiable);
        dest.writeString(this.isCustomAttention);
        dest.writeString(this.status);
        dest.writeString(this.showTitle);
        dest.writeString(this.countOfForword);
        dest.writeString(this.showImg);
        dest.writeString(this.rank);
        dest.writeString(this.authStatus);
        dest.writeString(this.stick);
        // writeTypedList writes -1 for a null list and otherwise the size followed by each
        // element, which createTypedArrayList reverses.
        dest.writeTypedList(this.comments);
        dest.writeString(this.countOfWorks);
        dest.writeString(this.countOfFans);
        dest.writeString(this.staffLvName);
        dest.writeString(this.systemSource);
        dest.writeString(this.avgScore);
        dest.writeString(this.coinNum);
        dest.writeTypedList(this.data);
        dest.writeString(this.medalBackground);
        dest.writeString(this.contentType);
        dest.writeTypedList(this.topics);
        dest.writeTypedList(this.noticeUser);
        dest.writeString(this.countOfShare);
        dest.writeString(this.countOfReward);
        dest.writeString(this.countOfComment);
        dest.writeString(this.countOfLike);
        dest.writeString(this.blogVideoResolution);
        dest.writeString(this.playMode);
        // The boolean is stored as one byte, because it is read back with readByte.
        dest.writeByte((byte) (mIsShowFullText ? 1 : 0));
        dest.writeString(this.blogShortVideoUrl);
        dest.writeString(this.topicBlogType);
        dest.writeString(this.playAngle);
        dest.writeTypedList(this.recommendFriends);
        // Each recommended entry goes through its own writeToParcel, so the whole tree of entries
        // ends up in this single parcel and adds to its size.
        dest.writeTypedList(this.recommendHotArticle);
        dest.writeTypedList(this.recommendHotVideo);
        // The object is serialized to bytes inside the parcel; readSerializable on the other side
        // produces a fresh copy.
        dest.writeSerializable(this.blogQiNiuVideoUrls);
        dest.writeString(this.countOfView);
        // writeValue adds a type tag before each value, which the matching readValue calls depend
        // on. MergeImageBean is Serializable, so it goes through the serializable path.
        dest.writeValue(this.topicInfo);
        dest.writeValue(this.mergeMainImgInfo);
    }
}
