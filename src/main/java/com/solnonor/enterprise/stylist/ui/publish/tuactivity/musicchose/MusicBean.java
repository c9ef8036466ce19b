/*
 * Serializable record for one music list entry: id, name, play address, duration text and tag
 * name. playUrl and tagName have no setter here, so they hold only what a deserializer writes,
 * else null.
 */
package com.solnonor.enterprise.stylist.ui.publish.tuactivity.musicchose;

import java.io.Serializable;

/**
 * 音乐列表条目
 */
public class MusicBean implements Serializable {
    private int id;
    private String name;
    private String playUrl;
    private String duration;
    private String tagName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getTagName() {
        return tagName;
    }
}
