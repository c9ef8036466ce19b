/*
 * Holds five counts as strings, with plain getters and setters and no checks among them. It is
 * Serializable, so it can travel as one object. The values stay as text even where the field
 * comments show numbers, so callers must parse them and handle null or non-numeric input. Nothing
 * here keeps countOfMy equal to any sum of the other counts.
 */
package com.solnonor.enterprise.stylist.model.hotcircle;

import java.io.Serializable;

public class MyDiscoverNumBean implements Serializable {
    private String countOfMyCourse;//"0", //我的课程：整个发现模块总的发布作品和作品下评论的数量
    private String countOfMyVideo;//4, //我的视频：所有的视频
    private String countOfMyArticle;//"1", //我的文章：所有的文章
    private String countOfMyWork;//3, //我的作品：所有的作品
    private String countOfMy;//4//我的：所有我的作品和视频的总数

    public String getCountOfMyCourse() {
        return countOfMyCourse;
    }

    public void setCountOfMyCourse(String countOfMyCourse) {
        this.countOfMyCourse = countOfMyCourse;
    }

    public String getCountOfMyVideo() {
        return countOfMyVideo;
    }

    public void setCountOfMyVideo(String countOfMyVideo) {
        this.countOfMyVideo = countOfMyVideo;
    }

    public String getCountOfMyArticle() {
        return countOfMyArticle;
    }

    public void setCountOfMyArticle(String countOfMyArticle) {
        this.countOfMyArticle = countOfMyArticle;
    }

    public String getCountOfMyWork() {
        return countOfMyWork;
    }

    public void setCountOfMyWork(String countOfMyWork) {
        this.countOfMyWork = countOfMyWork;
    }

    public String getCountOfMy() {
        return countOfMy;
    }

    public void setCountOfMy(String countOfMy) {
        this.countOfMy = countOfMy;
    }
}
