/*
 * Read-only login reply holding the staff member's ids, job and user kinds, profile fields and
 * password. Only the password has a setter.
 */
package com.solnonor.enterprise.common.model;

/**
 * 登录返回的员工信息；staffJobType 为 1 是店长，0、2 是设计师
 */
public class LoginCustomer {

    private String code;

    private String customerId;

    private String companyId;

    /**
     * Text, so the job-kind checks are string comparisons.
     */
    private String staffJobType;

    private String userType;

    private String nickName;

    private String imgUrl;

    private String phone;

    private String password;

    public String getCode() {
        return code;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getStaffJobType() {
        return staffJobType;
    }

    public String getUserType() {
        return userType;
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

    /**
     * The only setter, so the password can be replaced after parsing while every other field keeps
     * its received value.
     */
    public void setPassword(String password) {
        this.password = password;
    }
}
