/*
 * Holds the short fields of a parsed push message, the staff and activity ids, and the whole
 * message text. Every field except extraStr is read-only; setExtraStr lets the full message text
 * be stored after the other fields are filled.
 */
package com.solnonor.enterprise.stylist.model.push;

import java.io.Serializable;

/**
 * 推送消息：t 消息类型，v 消息内容，p 参数，sid 员工ID，activityId 活动ID，extraStr 整条消息
 */
public class PushMessage implements Serializable {

    private String t;
    private String v;
    private String p;
    private String sid;
    private String activityId;
    private String extraStr;

    public String getT() {
        return t;
    }

    public String getV() {
        return v;
    }

    public String getP() {
        return p;
    }

    public String getSid() {
        return sid;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getExtraStr() {
        return extraStr;
    }

    public void setExtraStr(String extraStr) {
        this.extraStr = extraStr;
    }
}
