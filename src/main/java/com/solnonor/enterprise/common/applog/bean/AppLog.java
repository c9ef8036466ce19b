/*
 * Mutable holder for one user's browsing log over a time span: user id, start and end times, and
 * the list of items.
 */
package com.solnonor.enterprise.common.applog.bean;

import java.util.List;

/**
 * 一个用户的浏览日志：记录时段及各条浏览记录，整体以 JSON 上传
 */
public class AppLog {

    private String appUserId;
    /**
     * Start and end are text; nothing here checks their format or that the end comes after the
     * start.
     */
    private String recordStartTime;
    private String recordEndTime;
    private List<AppLogItem> browseBlogLogItemList;

    public String getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    public String getRecordStartTime() {
        return recordStartTime;
    }

    public void setRecordStartTime(String recordStartTime) {
        this.recordStartTime = recordStartTime;
    }

    public String getRecordEndTime() {
        return recordEndTime;
    }

    public void setRecordEndTime(String recordEndTime) {
        this.recordEndTime = recordEndTime;
    }

    public List<AppLogItem> getBrowseBlogLogItemList() {
        return browseBlogLogItemList;
    }

    /**
     * Stores the caller's list itself and the getter returns that same object, so later additions
     * by either side appear in this log.
     */
    public void setBrowseBlogLogItemList(List<AppLogItem> browseBlogLogItemList) {
        this.browseBlogLogItemList = browseBlogLogItemList;
    }
}
