/*
 * Read-only holder for one account in the main and sub-account list.
 */
package com.solnonor.enterprise.common.model;

import java.io.Serializable;

/**
 * 主子账号列表中的一个账号，isMaster 为 1 表示主账号
 */
public class AccountItemBean implements Serializable {

    private String appUserId;

    private String nickName;

    private String imgUrl;

    private String phone;

    private String password;

    /**
     * An int, so an absent value reads as 0, which is not 1 and so marks a sub-account.
     */
    private int isMaster;

    public String getAppUserId() {
        return appUserId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getPhone() {
        return phone;
    }

    public String getPassword() {
        return password;
    }

    public int getIsMaster() {
        return isMaster;
    }
}
