/*
 * Immutable event describing a chosen local video. Size and duration are kept as the strings they
 * were given, with no parsing.
 */
package com.solnonor.enterprise.stylist.common.eventbus;

/**
 * eventbus事件：选中的本地视频（名字、路径、大小、时长）
 */
public class LocalVideoPath {
    private String name;
    private String path;
    private String size;
    private String duration;

    /**
     * The constructor is private, so this factory is the only way to build one.
     */
    public static LocalVideoPath getIntance(String name, String path, String size, String duration) {
        return new LocalVideoPath(name, path, size, duration);
    }

    private LocalVideoPath(String name, String path, String size, String duration) {
        this.name = name;
        this.path = path;
        this.size = size;
        this.duration = duration;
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
