/*
 * Holds the state of one pending post and its upload: author id, text, tags, location, topic, a
 * JSON string of notified users, upload and file keys, the local video path, a progress value, a
 * saved-failure marker, a type code, image paths, two time fields and video metadata. It is
 * Serializable with plain getters and setters and no logic, so any combination of values can be
 * stored; nothing ties the type code to whether the image paths or the video fields are filled.
 */
package com.solnonor.enterprise.stylist.ui.publish.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;

public class VideoPublishBean implements Serializable {
    private String mAppUserId;
    private String mContent;
    private String mTagsNames;
    private String mPosition;
    /**
     * Latitude and longitude are kept as strings, so no numeric parsing or range check happens
     * here.
     */
    private String mLatitude;
    private String mLongitude;
    private String mTopicName;
    /**
     * Mentioned users are stored already serialized into one JSON string rather than as a list of
     * beans.
     */
    private String mNoticeUserListJson;

    private String mUploadKey;
    private String mFileKey;
    private String mVideoPath;
    /**
     * Progress is stored as given, with no clamp to any range.
     */
    private int mPercentage;// 进度

    //失败后保存的状态
    private String mIsSaveFailed;

    private boolean isCheckNineGrid;//是否点击了九宫格


    //0 图片,1 视频,2 纯文字视频,9移除
    private int type;
    /**
     * Starts as null, and setImagePaths keeps the caller's list object, so later changes to that
     * list show up here.
     */
    private ArrayList<String> imagePaths;


    /**
     * Two time fields coexist: currentTime is a preformatted string and mSaveTime a Calendar;
     * setting one never updates the other.
     */
    private String currentTime;
    private Calendar mSaveTime;


    private String mVideoResolution;//视频分辨率
    private String mVideoCoverImg;
    /**
     * The rotation angle is kept as a string, not a number.
     */
    private String mPlayAngle;//视频旋转角

    public String getVideoResolution() {
        return mVideoResolution;
    }

    public void setVideoResolution(String string) {
        this.mVideoResolution = string;
    }

    public String getPlayAngle() {
        return mPlayAngle;
    }

    public void setPlayAngle(String string) {
        this.mPlayAngle = string;
    }

    public String getVideoCoverImg() {
        return mVideoCoverImg;
    }

    public void setVideoCoverImg(String videoCoverImg) {
        this.mVideoCoverImg = videoCoverImg;
    }

    public String getAppUserId() {
        return mAppUserId;
    }

    public void setAppUserId(String appUserId) {
        this.mAppUserId = appUserId;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    public String getTagsNames() {
        return mTagsNames;
    }

    public void setTagsNames(String tagsNames) {
        this.mTagsNames = tagsNames;
    }

    public String getPosition() {
        return mPosition;
    }

    public void setPosition(String position) {
        this.mPosition = position;
    }

    public String getLatitude() {
        return mLatitude;
    }

    public void setLatitude(String latitude) {
        this.mLatitude = latitude;
    }

    public String getLongitude() {
        return mLongitude;
    }

    public void setLongitude(String longitude) {
        this.mLongitude = longitude;
    }

    public String getTopicName() {
        return mTopicName;
    }

    public void setTopicName(String topicName) {
        this.mTopicName = topicName;
    }

    public String getNoticeUserListJson() {
        return mNoticeUserListJson;
    }

    public void setNoticeUserListJson(String noticeUserListJson) {
        this.mNoticeUserListJson = noticeUserListJson;
    }

    public String getUploadKey() {
        return mUploadKey;
    }

    public void setUploadKey(String uploadKey) {
        this.mUploadKey = uploadKey;
    }

    public String getFileKey() {
        return mFileKey;
    }

    public void setFileKey(String fileKey) {
        this.mFileKey = fileKey;
    }

    public String getVideoPath() {
        return mVideoPath;
    }

    public void setVideoPath(String videoPath) {
        this.mVideoPath = videoPath;
    }

    public int getPercentage() {
        return mPercentage;
    }

    public void setPercentage(int percentage) {
        this.mPercentage = percentage;
    }

    /**
     * Despite the is prefix this returns the stored String, which is null until setSaveFailed is
     * called.
     */
    public String isSaveFailed() {
        return mIsSaveFailed;
    }

    public void setSaveFailed(String saveFailed) {
        this.mIsSaveFailed = saveFailed;
    }

    public ArrayList<String> getImagePaths() {
        return imagePaths;
    }

    public void setImagePaths(ArrayList<String> imagePaths) {
        this.imagePaths = imagePaths;
    }

    public int getType() {
        return type;
    }

    /**
     * Any int is accepted; a new bean has type 0 until it is set.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    /**
     * Returns the stored Calendar object itself, so calling add or set on it also changes this
     * bean's save time.
     */
    public Calendar getmSaveTime() {
        return mSaveTime;
    }


    public void setmSaveTime(Calendar mSaveTime) {
        this.mSaveTime = mSaveTime;
    }

    /**
     * Defaults to false until setCheckNineGrid is called.
     */
    public boolean isCheckNineGrid() {
        return isCheckNineGrid;
    }

    public void setCheckNineGrid(boolean checkNineGrid) {
        isCheckNineGrid = checkNineGrid;
    }
}
