/*
 * Serializable data holder for one entry of a topic page's grid, the paged type that
 * TopicMainContract.Api.getTopicMainList returns and TopicMainFragment lists. It carries a video
 * flag, a multi-image flag, the blog id, a view count, image and video addresses, and a further
 * QiNiuVideoUrlsBean. It has no logic: each getter returns what its setter stored, and unset
 * fields stay null, false or 0.
 */
package com.solnonor.enterprise.stylist.ui.topic.bean;

import com.solnonor.enterprise.stylist.ui.vblogvideo.common.QiNiuVideoUrlsBean;

import java.io.Serializable;

public class TopicAboutItemBean implements Serializable {
    /**
     * Set only through setIsVideo. Nothing in the class ties it to videoUrl or isMultiImg, so both
     * flags can be true at once.
     */
    private boolean isVideo;
    private boolean isMultiImg;

    private String blogId ;//博主的Id
    private String shortVideoUrl;
    /**
     * One String despite the plural name. The class never splits it, so the code that reads it
     * decides any separator format.
     */
    private String imgUrls;
    /**
     * Kept as text, not a number. It is never parsed here, so callers that need a count must
     * convert it and handle non-numeric values.
     */
    private String countOfView;//浏览总数
    private String videoUrl;//视频的播放地址
    private String showImg;//图
    /**
     * An int that reads 0 until setBlogType is called, so 0 cannot tell an unset type from a type
     * coded 0.
     */
    private int blogType;//文章的类型
    private String videoResolution;
    /**
     * A separate object next to videoUrl and shortVideoUrl. The setters fill each one on its own,
     * so any of them may be null while another is set.
     */
    private QiNiuVideoUrlsBean blogQiNiuVideoUrls;

    public String getCountOfView() {
        return countOfView;
    }

    public void setCountOfView(String countOfView) {
        this.countOfView = countOfView;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getImgUrls() {
        return imgUrls;
    }

    public void setImgUrls(String imgUrls) {
        this.imgUrls = imgUrls;
    }

    /**
     * The getter is named isIsVideo, not isVideo, so callers and any name-based mapping must use
     * that exact name.
     */
    public boolean isIsVideo() {
        return isVideo;
    }

    public void setIsVideo(boolean is_video) {
        this.isVideo = is_video;
    }

    public boolean isIsMultiImg() {
        return isMultiImg;
    }

    public void setIsMultiImg(boolean is_multi_img) {
        this.isMultiImg = is_multi_img;
    }

    public String getBlogId() {
        return blogId;
    }

    public void setBlogId(String blogId) {
        this.blogId = blogId;
    }

    public int getBlogType() {
        return blogType;
    }

    public void setBlogType(int blogType) {
        this.blogType = blogType;
    }

    public String getShowImg() {
        return showImg;
    }

    public void setShowImg(String showImg) {
        this.showImg = showImg;
    }

    public String getVideoResolution() {
        return videoResolution;
    }

    public void setVideoResolution(String videoResolution) {
        this.videoResolution = videoResolution;
    }

    public String getShortVideoUrl() {
        return shortVideoUrl;
    }

    public void setShortVideoUrl(String shortVideoUrl) {
        this.shortVideoUrl = shortVideoUrl;
    }

    public QiNiuVideoUrlsBean getBlogQiNiuVideoUrls() {
        return blogQiNiuVideoUrls;
    }

    public void setBlogQiNiuVideoUrls(QiNiuVideoUrlsBean blogQiNiuVideoUrls) {
        this.blogQiNiuVideoUrls = blogQiNiuVideoUrls;
    }
}
