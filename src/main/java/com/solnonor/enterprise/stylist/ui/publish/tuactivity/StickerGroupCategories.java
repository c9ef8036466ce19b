/*
 * Groups TuSDK sticker groups under one category name.
 */
package com.solnonor.enterprise.stylist.ui.publish.tuactivity;

import org.lasque.tusdk.modules.view.widget.sticker.StickerGroup;

import java.io.Serializable;
import java.util.List;

/**
 * 贴纸分类: 分类名称及其贴纸组
 */
public class StickerGroupCategories implements Serializable {
    private String categoryName;
    /**
     * Null until set. Serializing this object also needs every StickerGroup in the list to be
     * serializable.
     */
    private List<StickerGroup> stickerGroupList;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public List<StickerGroup> getStickerGroupList() {
        return stickerGroupList;
    }

    public void setStickerGroupList(List<StickerGroup> stickerGroupList) {
        this.stickerGroupList = stickerGroupList;
    }
}
