/*
 * Holds one watched-video entry: the course it belongs to, with name and image, and the video's
 * id, name, URL and chapter, plus an isCrawler flag string. Every value is a string with a getter
 * only, so an entry never changes after filling.
 */
package com.solnonor.enterprise.stylist.model.vedio;

import java.io.Serializable;

/**
 * 看过的视频
 */
public class VideoHistory implements Serializable {

    private String courseId;
    private String courseName;
    private String courseImgUrl;
    private String videoId;
    private String videoName;
    private String videoUrl;
    private String chapter;
    private String isCrawler;

    public String getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCourseImgUrl() {
        return courseImgUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getChapter() {
        return chapter;
    }

    public String getIsCrawler() {
        return isCrawler;
    }
}
