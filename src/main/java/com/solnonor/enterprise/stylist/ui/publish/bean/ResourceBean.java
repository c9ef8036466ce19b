/*
 * Describes one local media entry, where type decides whether it is an image or a video and so
 * which path applies. Video entries also carry a duration and a resolution.
 */
package com.solnonor.enterprise.stylist.ui.publish.bean;

import java.io.Serializable;

/**
 * 本地相册中的一张图片或一段视频
 */
public class ResourceBean implements Serializable {
    //资源类型(0图片，1视频)
    private int type;
    private String imageUrl;//图片path
    private String videoUrl;//视频path
    /**
     * Milliseconds as a long; it stays 0 unless set, as for images.
     */
    private long videoDuration;//视频时长(毫秒)
    /**
     * Held as free text of the form width x height; nothing here parses or checks it.
     */
    private String videoResolution;//视频分辨率(宽x高)
    private long createTime;//修改时间
    //是否显示不可选的默认图标
    private boolean showDefaultIcon;

    /**
     * A plain int rather than an enum, so any value besides 0 and 1 passes through unchecked.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public String getVideoResolution() {
        return videoResolution;
    }

    public void setVideoResolution(String videoResolution) {
        this.videoResolution = videoResolution;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public boolean isShowDefaultIcon() {
        return showDefaultIcon;
    }

    public void setShowDefaultIcon(boolean showDefaultIcon) {
        this.showDefaultIcon = showDefaultIcon;
    }
}
