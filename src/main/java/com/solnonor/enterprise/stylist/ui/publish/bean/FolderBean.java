/*
 * Describes one album folder for the picker: its name, how many resources it holds, and the path
 * of its first image or video.
 */
package com.solnonor.enterprise.stylist.ui.publish.bean;

/**
 * 相册文件夹：名称、资源数和首个资源(图片或视频)
 */
public class FolderBean {
    private String folderName;
    private int itemCounts;
    /**
     * The cover can come from an image or a video, so either path may be null and callers need to
     * check both.
     */
    private String topImagePath;
    private String topVideoPath;

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public int getItemCounts() {
        return itemCounts;
    }

    public void setItemCounts(int itemCounts) {
        this.itemCounts = itemCounts;
    }

    public String getTopImagePath() {
        return topImagePath;
    }

    public void setTopImagePath(String topImagePath) {
        this.topImagePath = topImagePath;
    }

    public String getTopVideoPath() {
        return topVideoPath;
    }

    public void setTopVideoPath(String topVideoPath) {
        this.topVideoPath = topVideoPath;
    }
}
