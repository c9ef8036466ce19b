/*
 * Groups two tag lists, recently used tags and channel-recommended tags, in a Serializable bean.
 * Both lists start as null, and the setters keep the caller's list object instead of copying it.
 */
package com.solnonor.enterprise.stylist.ui.publish.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class TagResultBean implements Serializable {
    //最近使用标签
    private ArrayList<String> nearestUseTag;
    //频道推荐标签
    private ArrayList<String> channelTag;

    public ArrayList<String> getNearestUseTag() {
        return nearestUseTag;
    }

    public void setNearestUseTag(ArrayList<String> nearestUseTag) {
        this.nearestUseTag = nearestUseTag;
    }

    public ArrayList<String> getChannelTag() {
        return channelTag;
    }

    public void setChannelTag(ArrayList<String> channelTag) {
        this.channelTag = channelTag;
    }
}
