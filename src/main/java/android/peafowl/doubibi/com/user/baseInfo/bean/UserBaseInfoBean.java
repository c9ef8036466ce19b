/*
 * Carries the logged-in user's profile, counts, level details, job mappings and sub-accounts as
 * received. Every member is a private field with a getter and no setter. It is a read-only
 * snapshot: to change a value, replace the whole bean rather than edit a field.
 */
package android.peafowl.doubibi.com.user.baseInfo.bean;

import com.solnonor.enterprise.common.model.AccountItemBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @describe 登录用户的基本信息（staffAppUserInfo），UserCommonTask.initUserInfo 据此填充 CommonResources
 */
public class UserBaseInfoBean implements Serializable {

    private String customerId;
    /**
     * The user, job and admin kinds are all strings, so callers compare them as text.
     */
    private String userType;
    private String staffJobType;
    private String isShare;
    private String nickName;
    private String name;
    private String imgUrl;
    private String sex;
    private String phone;
    private String password;
    private String wxId;
    private String remark;
    private String rank;
    private String authStatus;
    private String checkStatus;
    private String type;
    /**
     * Counts such as fans, follows and stores are strings and must be parsed before any
     * arithmetic; a malformed value would fail at the caller, not here.
     */
    private String fansCount;
    private String followCount;
    private String isAdmin;
    private String storeCount;
    private String managementId;
    // 只随登录用户一起保存（currentUser），由 CommonResources.getCurrentLoginUser 读取
    private String companyId;
    private String solnonorUserId;
    private String staffLvName;
    /**
     * This is the one numeric count. If the value is absent it stays at Java's default of 0, while
     * the string counts above stay null.
     */
    private int medalCount;
    private String needPointNextLv;
    /**
     * If the value is absent it stays false.
     */
    private boolean showActivity;
    // 每项为一个任职：company_id、staff_id、store_id、store_name、position、typeBaseId、city_code、service_price
    private List<Map<String, String>> mappingDetail;
    // 主子账号列表，不为空时登录后先选择账号
    private ArrayList<AccountItemBean> subAppAccount;

    public String getCustomerId() {
        return customerId;
    }

    public String getUserType() {
        return userType;
    }

    public String getStaffJobType() {
        return staffJobType;
    }

    public String getIsShare() {
        return isShare;
    }

    public String getNickName() {
        return nickName;
    }

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getSex() {
        return sex;
    }

    public String getPhone() {
        return phone;
    }

    public String getPassword() {
        return password;
    }

    public String getWxId() {
        return wxId;
    }

    public String getRemark() {
        return remark;
    }

    public String getRank() {
        return rank;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public String getCheckStatus() {
        return checkStatus;
    }

    public String getType() {
        return type;
    }

    public String getFansCount() {
        return fansCount;
    }

    public String getFollowCount() {
        return followCount;
    }

    public String getIsAdmin() {
        return isAdmin;
    }

    public String getStoreCount() {
        return storeCount;
    }

    public String getManagementId() {
        return managementId;
    }

    public String getSolnonorUserId() {
        return solnonorUserId;
    }

    public String getStaffLvName() {
        return staffLvName;
    }

    public int getMedalCount() {
        return medalCount;
    }

    public String getNeedPointNextLv() {
        return needPointNextLv;
    }

    public boolean isShowActivity() {
        return showActivity;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it or its maps show
     * up in this bean.
     */
    public List<Map<String, String>> getMappingDetail() {
        return mappingDetail;
    }

    /**
     * A null or empty list both mean there are no sub-accounts to choose from; callers must check
     * for null before testing emptiness.
     */
    public ArrayList<AccountItemBean> getSubAppAccount() {
        return subAppAccount;
    }
}
