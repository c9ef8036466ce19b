/*
 * Carries one draft post before publishing: optional text, a publish time string, a type code
 * taken from the three constants, and either a list of image paths or a video path with its
 * duration, resolution and cover. It is Serializable and defines value equality over all of these
 * fields, so two drafts compare equal only when every one of them matches.
 */
package com.solnonor.enterprise.stylist.ui.publish.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

public class BeautyPublishBean implements Serializable {
    //内容(可为空)
    private String text;
    //发布时间

    private String publishTime;


    //资源类型(0图片，1视频，2纯文字)
    public int type = IMAGE_TYPE;
    private String videoPath;//视频地址path
    private long videoDuration;// 视频时长
    private String videoResolution;//视频分辨率
    private ArrayList<String> imagePaths = new ArrayList<>();
    public static final int IMAGE_TYPE = 0;
    public static final int VIDEO_TYPE = 1;
    public static final int TEXT_TYPE = 2;
    private String videoCoverImg;


    /**
     * No check is made that the value is one of the three constants; a new bean starts as
     * IMAGE_TYPE (0).
     */
    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public void setText(String string) {
        this.text = string;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getPublishTime() {
        return publishTime;
    }

    /**
     * Replaces the contents of the bean's own list in place rather than keeping the caller's list,
     * so later changes to the argument don't reach this bean; a null argument makes addAll throw
     * NullPointerException.
     */
    public void setImagePath(ArrayList<String> string) {
        imagePaths.clear();
        imagePaths.addAll(string);
    }


    /**
     * Returns the live internal list, so adding to or removing from it changes the bean and its
     * equals and hashCode results.
     */
    public ArrayList<String> getImagePaths() {
        return imagePaths;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public void setVideoResolution(String string) {
        this.videoResolution = string;
    }

    public String getVideoResolution() {
        return videoResolution;
    }

    public String getVideoCoverImg() {
        return videoCoverImg;
    }

    public void setVideoCoverImg(String videoCoverImg) {
        this.videoCoverImg = videoCoverImg;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BeautyPublishBean that = (BeautyPublishBean) o;

        // Image paths compare by content and order, so the same paths in a different order make
        // two drafts unequal.
        return type == that.type
                && videoDuration == that.videoDuration
                && Objects.equals(text, that.text)
                && Objects.equals(imagePaths, that.imagePaths)
                && Objects.equals(publishTime, that.publishTime)
                && Objects.equals(videoPath, that.videoPath)
                && Objects.equals(videoResolution, that.videoResolution)
                && Objects.equals(videoCoverImg, that.videoCoverImg);
    }

    @Override
    public int hashCode() {
        // Hashes the same eight fields that equals compares, which keeps the two consistent;
        // changing any field after the bean is used as a HashSet element or HashMap key changes
        // its hash.
        return Objects.hash(type, videoDuration, text, imagePaths, publishTime,
                videoPath, videoResolution, videoCoverImg);
    }
}
