/*
 * Serializable holder for one video in a course. Every field is read-only except the playing flag,
 * which callers set to mark the item being played.
 */
package com.solnonor.enterprise.common.network.cachebeanindexfragment;

import java.io.Serializable;

/**
 * 课程里的一节视频
 */
public class CourseVideo implements Serializable {

    private String id;
    private String chapter;
    private String videoName;
    private String videoUrl;
    private String videoDuration;
    private String fileId;
    /**
     * This is a string flag, not a boolean; the value "1" marks a crawled video.
     */
    private String isCrawler;  // 1：爬取的视频，播放前取新的地址
    /**
     * Unless setPlaying has been called, the field keeps the int default 0, which is neither 1 nor
     * -1.
     */
    private int playing;  // 1：正在播放，-1：没有播放

    public String getId() {
        return id;
    }

    public String getChapter() {
        return chapter;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public String getFileId() {
        return fileId;
    }

    public String getIsCrawler() {
        return isCrawler;
    }

    public int getPlaying() {
        return playing;
    }

    public void setPlaying(int playing) {
        this.playing = playing;
    }
}
