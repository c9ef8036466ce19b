/*
 * Carries the WeChat login response. One shape holds both outcomes: for a new user only the token
 * fields matter, and for an existing user the module list, role and user info matter. Callers
 * branch on newUserTag before reading the rest.
 */
package android.peafowl.doubibi.com.user.baseInfo.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @describe 微信登录结果：newUserTag 为 "0" 表示新用户（需绑定手机号，带回微信的 token），
 * 为 "1" 表示已有用户（带回登录信息）
 */
public class WxLoginBean implements Serializable {

    private String newUserTag;
    private String accessToken;
    private String openId;
    private String refreshToken;
    /**
     * Null or empty when the token branch applies; check this before iterating.
     */
    private ArrayList<UserPermissionBean> moduleList;
    private UserTypeBean role;
    private UserBaseInfoBean staffAppUserInfo;

    public String getNewUserTag() {
        return newUserTag;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public ArrayList<UserPermissionBean> getModuleList() {
        return moduleList;
    }

    public UserTypeBean getRole() {
        return role;
    }

    public UserBaseInfoBean getStaffAppUserInfo() {
        return staffAppUserInfo;
    }
}
