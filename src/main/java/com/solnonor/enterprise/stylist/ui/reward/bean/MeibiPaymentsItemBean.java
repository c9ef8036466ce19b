/*
 * Serializable record of one coin income or expense entry. It has getters only, so its values are
 * filled from outside this class.
 */
package com.solnonor.enterprise.stylist.ui.reward.bean;

import java.io.Serializable;

/**
 * 金币收支明细：type 1 收入，2 支出
 */
public class MeibiPaymentsItemBean implements Serializable {

    private String scene; // 收支场景
    private String createTime;
    private int type;
    private int coinNum; // 金币数，支出为负

    public String getScene() {
        return scene;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getType() {
        return type;
    }

    public int getCoinNum() {
        return coinNum;
    }
}
