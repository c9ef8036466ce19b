/*
 * Immutable record of one media store video, with each value kept exactly as the cursor returned
 * it as a string, which may be null when the media store has no value.
 */
package com.solnonor.enterprise.stylist.ui.vedio.publishvideo;

/**
 * 本地视频：名称、路径、大小（字节）、时长（毫秒），取自媒体库
 */
public class LocalVideoBean {

    private String name;
    private String path;
    private String size;
    private String duration;

    /**
     * Fields are only set here and have no setters, so a record never changes after it is built.
     */
    public LocalVideoBean(String name, String path, String size, String duration) {
        this.name = name;
        this.path = path;
        this.size = size;
        this.duration = duration;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getSize() {
        return size;
    }

    public String getDuration() {
        return duration;
    }
}
