/*
 * Describes one course video the user has uploaded or is uploading. Fields that come only from the
 * server (course id, cover, crawler flag, status and its messages) have getters only, while the
 * fields the user edits, the local file details and the upload progress have setters as well. A
 * course being uploaded is kept locally, using fileKey and uploadKey to tie the local record to
 * the uploaded file.
 */
package com.solnonor.enterprise.stylist.ui.vedio.bean;

import java.io.Serializable;

/**
 * 我的课程（上传的视频）：上传中的课程也存在本地（fileKey 本地的标识，uploadKey 上传后的地址）
 */
public class MyCourseBean implements Serializable {

    /**
     * Has no setter, so a course made on the device has a null id until data from the server fills
     * it.
     */
    private String courseId;
    private String courseName;
    private String courseDesc;
    private String categoryId;
    private String categoryName;
    private String categoryType;
    private String imgUrl;
    private String filePath;
    /**
     * File size and duration are kept as strings, so parse them before comparing or formatting.
     */
    private String fileSize;
    private String duration;
    private String fileKey;
    private String uploadKey;
    /**
     * The primitive boolean defaults to false, so a new object counts as not uploading until
     * setIsUploading(true).
     */
    private boolean isUploading;
    /**
     * Upload progress value; the primitive int starts at 0 for a new object.
     */
    private int percentage;
    private String isCrawler;
    /**
     * Status and the three messages below are read-only here; they explain the review result for
     * the course.
     */
    private String status;
    private String statusMessage;
    private String putDownMessage;
    private String rejectMessage;

    public String getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseDesc() {
        return courseDesc;
    }

    public void setCourseDesc(String courseDesc) {
        this.courseDesc = courseDesc;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getFileKey() {
        return fileKey;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public String getUploadKey() {
        return uploadKey;
    }

    public void setUploadKey(String uploadKey) {
        this.uploadKey = uploadKey;
    }

    /**
     * Named getIsUploading rather than isUploading, so anything that looks up the getter by name
     * must use this form.
     */
    public boolean getIsUploading() {
        return isUploading;
    }

    public void setIsUploading(boolean isUploading) {
        this.isUploading = isUploading;
    }

    public int getPercentage() {
        return percentage;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }

    public String getIsCrawler() {
        return isCrawler;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public String getPutDownMessage() {
        return putDownMessage;
    }

    public String getRejectMessage() {
        return rejectMessage;
    }
}
