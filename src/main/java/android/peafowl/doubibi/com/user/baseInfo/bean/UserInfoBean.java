/*
 * Holds the outcome of a login as a plain mutable bean: a list of permission beans, a role bean, a
 * base-info bean and three flags kept as strings. Each getter and setter only stores or returns
 * the reference. Java serialization of this object succeeds only if the nested bean types are
 * serializable too.
 */
package android.peafowl.doubibi.com.user.baseInfo.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @describe 用户登录信息
 */

public class UserInfoBean implements Serializable {

    /**
     * The setter keeps the caller's list and the getter returns that same list, so a change made
     * through either side shows up in this bean.
     */
    private ArrayList<UserPermissionBean> moduleList;
    private UserTypeBean                  role;
    private UserBaseInfoBean              staffAppUserInfo;
    /**
     * These flags are raw strings and are not parsed here, so callers must compare the exact text;
     * each stays null until set.
     */
    private String firstReg;
    private String setPwd;
    private String isMaster;

    public void setModuleList(ArrayList<UserPermissionBean> moduleList) {
        this.moduleList = moduleList;
    }

    public ArrayList<UserPermissionBean> getModuleList() {
        return this.moduleList;
    }

    public void setRole(UserTypeBean role) {
        this.role = role;
    }

    public UserTypeBean getRole() {
        return this.role;
    }

    public void setStaffAppUserInfo(UserBaseInfoBean staffAppUserInfo) {
        this.staffAppUserInfo = staffAppUserInfo;
    }


    public UserBaseInfoBean getStaffAppUserInfo() {
        return this.staffAppUserInfo;
    }

    public String getFirstReg() {
        return firstReg;
    }

    public void setFirstReg(String firstReg) {
        this.firstReg = firstReg;
    }

    public String getSetPwd() {
        return setPwd;
    }

    public void setSetPwd(String setPwd) {
        this.setPwd = setPwd;
    }

    public String getIsMaster() {
        return isMaster;
    }

    public void setIsMaster(String isMaster) {
        this.isMaster = isMaster;
    }
}
