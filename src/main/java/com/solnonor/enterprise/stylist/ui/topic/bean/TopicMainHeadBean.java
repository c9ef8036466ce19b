/*
 * Holds the header data of a topic's main page: identity, text, image, post and follower counts,
 * and whether the current user follows it. Only the follow count and follow flag can change after
 * loading besides the descriptive fields, since countOfBlog has no setter.
 */
package com.solnonor.enterprise.stylist.ui.topic.bean;

import java.io.Serializable;

/**
 * 话题主页头部信息
 */
public class TopicMainHeadBean implements Serializable {
    private String id;
    private String name;
    private String description;
    private String imgUrl;
    /**
     * The primitive int counts default to 0 when the source data does not supply them.
     */
    private int countOfBlog;//动态数
    private int countOfFollow;//关注数
    /**
     * Compare as text, for example "1".equals(getIsFollowed()) to test whether the topic is
     * followed.
     */
    private String isFollowed;//0：未关注，1：已关注

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getCountOfBlog() {
        return countOfBlog;
    }

    public int getCountOfFollow() {
        return countOfFollow;
    }

    /**
     * Together with setIsFollowed, this lets a caller update the held object after a follow change
     * without reloading it.
     */
    public void setCountOfFollow(int countOfFollow) {
        this.countOfFollow = countOfFollow;
    }

    public String getIsFollowed() {
        return isFollowed;
    }

    public void setIsFollowed(String isFollowed) {
        this.isFollowed = isFollowed;
    }
}
