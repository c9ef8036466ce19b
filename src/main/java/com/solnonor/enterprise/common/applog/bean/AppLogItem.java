/*
 * Mutable holder for one browsing record; every field is a string with a getter and setter, and
 * nothing is validated.
 */
package com.solnonor.enterprise.common.applog.bean;

/**
 * 一条浏览记录：博文、类型、是否视频、开始/暂停时间（毫秒）及时长（秒），均以文本保存
 */
public class AppLogItem {

    private String id;
    private String blogId;
    private String blogType;
    /**
     * A string flag, not a boolean, so callers compare it as text.
     */
    private String isVideo;
    private String startTime;
    private String pauseTime;
    /**
     * The unit differs from the times above. For example, start "1000" and pause "6000" are 5000
     * ms apart, which corresponds to "5" here. This class does not keep the two consistent.
     */
    private String duration;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBlogId() {
        return blogId;
    }

    public void setBlogId(String blogId) {
        this.blogId = blogId;
    }

    public String getBlogType() {
        return blogType;
    }

    public void setBlogType(String blogType) {
        this.blogType = blogType;
    }

    public String getIsVideo() {
        return isVideo;
    }

    public void setIsVideo(String isVideo) {
        this.isVideo = isVideo;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getPauseTime() {
        return pauseTime;
    }

    public void setPauseTime(String pauseTime) {
        this.pauseTime = pauseTime;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
