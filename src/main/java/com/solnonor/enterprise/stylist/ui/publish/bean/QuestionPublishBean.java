/*
 * Carries only the publish type whose publish or answer has succeeded.
 */
package com.solnonor.enterprise.stylist.ui.publish.bean;

/**
 * 话题发布/回答成功的消息：type 为 QuestionPublishActivity 的发布类型
 */
public class QuestionPublishBean {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
