/*
 * Holds app-wide session state in static fields that any code reads and writes directly or through
 * plain getters and setters, with no locking. init must run first: it registers the IWXAPI
 * instance, keeps the Context, creates a fresh uniqueCode and loads beanMap. The stored Context is
 * what the SPUtils-backed methods need: the current login user and the two verify codes. hasSwitch
 * answers feature-switch queries against switchJson, which other code must assign. The find
 * methods resolve staff or store ids through the mappingDetail list, and the two name getters
 * percent-decode their stored value on every read.
 */
package com.solnonor.enterprise.common.base;

import android.content.Context;
import android.net.Uri;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.model.AccountItemBean;
import com.solnonor.enterprise.common.model.ActivityBean;
import com.solnonor.enterprise.common.model.LoginCustomer;
import com.solnonor.enterprise.common.utils.GsonUtils;
import com.solnonor.enterprise.common.utils.SPUtils;
import com.solnonor.enterprise.common.utils.XmlParser;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class CommonResources {
    /**
     * Filled by init from XmlParser.parse(context); stays null until init has run.
     */
    public static Map<String,ActivityBean> beanMap;
    public static String htmlReqUrl;
    public static String allImageReqUrls;


    private static String staffJobType;

    public static void setType(String type) {
        CommonResources.type = type;
    }

    private static String type;

    public static String currentStoreId;
    public static String currentCompanyId;

    public static String currentRoleId;

    public static String currentStoreName;

    public static String currentStoreStaffNo;

    public static String currentPosition;

    private static String customerId;
    public static String currentCustomerId;
    private static String userType;


    private static String companyId;


    private static String nickName;
    private static String headImageUrl;
    private static String managementId;  //主账号id
    private static List<Map<String, String>> mappingDetail;
    public static String currentStaffId;
    public static String currentStaffCategory;


    public static String currentStaffJobNumber;
    public static String name;
    private static String sex;
    private static int medalCount;
    private static String staffLvName;
    private static String servicePrice;
    private static String phone;

    private static IWXAPI mWxApi;

    private static String uniqueCode;

    private static String password;

    private static String remark;
    private static String authStatus;

    private static String rank;

    private static String storeName;
    private static String fansCount;
    private static String isAdmin;

    public static String currentCityCode;
    public static String currentCityName;

    private static String followCount;

    private static String checkStatus;  //审核状态

    private static String needPointNextLv; //升级所需要的分值

    private static String isShare;


    public static String getType() {
        return type;
    }

    /**
     * Set by init; every method that goes through SPUtils passes this, so those calls depend on
     * init having been called first.
     */
    public static Context context;

    /**
     * Order matters only in that the IWXAPI is created and registered with AppConstant.WX_APP_KEY
     * before anything can call getWxApi. Calling init again replaces the API instance and the
     * Context, generates a new uniqueCode and reparses beanMap.
     */
    public static void init(Context context) {
        mWxApi = WXAPIFactory.createWXAPI(context, null);
        mWxApi.registerApp(AppConstant.WX_APP_KEY.value);
        CommonResources.context= context;
        uniqueCode = UUID.randomUUID().toString();
        beanMap= XmlParser.parse(context);
    }


    /**
     * Returns the default locale's language code, for example "en"; getCountry gives the matching
     * region code, for example "US".
     */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    /**
     * 当前登录用户：登录成功时以 "currentUser" 保存的 JSON
     */
    public static LoginCustomer getCurrentLoginUser() {
        // Reads the JSON stored under "currentUser", defaulting to the empty string, and rebuilds
        // it with GsonUtils. It round-trips with setCurrentLoginUser, which writes the same key.
        return GsonUtils.fromJson((String) SPUtils.get(context, "currentUser", ""), LoginCustomer.class);
    }

    /**
     * 保存当前登录用户；null 清除
     */
    public static void setCurrentLoginUser(LoginCustomer user) {
        SPUtils.put(context, "currentUser", user == null ? "" : GsonUtils.toJson(user));
    }

    /**
     * A random UUID string made by init, so it differs on each init call unless setUniqueCode
     * overwrites it.
     */
    public static String getUniqueCode() {
        return uniqueCode;
    }


    public static void setUniqueCode(String uniqueCode) {
        CommonResources.uniqueCode = uniqueCode;
    }


    /**
     * Returns "" when nothing has been saved under "vcode"; the new-order code uses the separate
     * key "newordervcode" in the same way.
     */
    public static String getVerifyCode() {
        return (String) SPUtils.get(context,"vcode","");
    }

    public static String getNewOrderVerifyCode() {
        return (String) SPUtils.get(context, "newordervcode", "");
    }

    /**
     * 检测动态开关
     * @param module 模块
     * @param action 动作
     * @param closedName 关闭的名字
     */
    public static boolean hasSwitch(String module, String action, String closedName) {
        // With no switch JSON assigned, every switch reads as absent.
        if (CommonResources.switchJson == null || CommonResources.switchJson.isJsonNull()) {
            return false;
        }

        // Only the presence of the key is tested, never its value. For example, module "order",
        // action "Add" and closedName "X" look up "orderAddX" first.
        JsonElement switchElement = CommonResources.switchJson.get(module + action + closedName);
        if (switchElement != null) {
            return true;
        }

        // Fallback: the same action and closedName under the global prefix from
        // AppConstant.SWITCH_GLOBAL, so a global entry applies to every module.
        switchElement = CommonResources.switchJson.get(AppConstant.SWITCH_GLOBAL.value + action + closedName);
        return !(switchElement == null);
    }

    public static void setVerifyCode(String vcode) {
        SPUtils.put(context,"vcode" , vcode);
    }

    public static void setNewOrderVerifyCode(String vcode) {
        SPUtils.put(context, "newordervcode", vcode);
    }

    //动态开关的json串
    public static JsonObject switchJson;
    /** 应用配置里的 formatTypes（common/appconf） */
    public static JsonObject formatTypes;

    public static IWXAPI getWxApi() {
        return mWxApi;
    }

    /**
     * Writes both the private field and the public currentCustomerId so they agree; assigning
     * currentCustomerId directly would leave getCustomerId returning the old value.
     */
    public static void setCustomerId(String customerId) {
        CommonResources.customerId = customerId;
        currentCustomerId = customerId;
    }

    public static String getCustomerId() {
        return customerId;
    }

    public static void setUserType(String userType) {
        CommonResources.userType = userType;
    }

    /**
     * 功能注释:--获取当前用户类型
     */
    public static String getUserType() {
        return userType;
    }

    public static void setCompanyId(String companyId) {
        CommonResources.companyId = companyId;
    }

    public static String getCompanyId() {
        return companyId;
    }

    public static void setNickName(String nickName) {
        CommonResources.nickName = nickName;
    }

    public static String getNickName() {
        // Uri.decode turns percent-escapes back into characters on each read, for example "a%20b"
        // becomes "a b"; the field itself keeps the encoded form.
        return Uri.decode(nickName);
    }

    public static void setHeadImageUrl(String headImageUrl) {
        CommonResources.headImageUrl = headImageUrl;
    }

    public static String getHeadImageUrl() {
        return headImageUrl;
    }


    public static void setManagementId(String managementId) {
        CommonResources.managementId = managementId;
    }

    public static String getManagementId() {
        return managementId;
    }

    public static void setMappingDetail(List<Map<String, String>> mappingDetail) {
        CommonResources.mappingDetail = mappingDetail;
    }

    public static List<Map<String, String>> getMappingDetail() {
        return mappingDetail;
    }

    public static void setStaffJobType(String staffJobType) {
        CommonResources.staffJobType = staffJobType;
    }

    public static void setStaffIsShare(String staffIsShare) {
        isShare = staffIsShare;
    }

    public static String getStaffIsShare() {
        return isShare;
    }

    public static String getStaffJobType() {
        return staffJobType;
    }

    public static void setName(String name) {
        CommonResources.name = name;
    }

    public static String getName() {
        // Decodes like getNickName, but the field is public, so code reading CommonResources.name
        // directly gets the undecoded value.
        return Uri.decode(name);
    }


    public static void setSex(String sex) {
        CommonResources.sex = sex;
    }

    public static String getSex() {
        return sex;
    }


    public static void setServicePrice(String servicePrice) {
        CommonResources.servicePrice = servicePrice;
    }

    public static String getStaffLvName() {
        return staffLvName;
    }

    public static void setStaffLvName(String staffLvName) {
        CommonResources.staffLvName = staffLvName;
    }

    public static int getMedalCount() {
        return medalCount;
    }

    public static void setMedalCount(int medalCount) {
        CommonResources.medalCount = medalCount;
    }

    public static String getServicePrice() {
        return servicePrice;
    }

    public static void setPhone(String phone) {
        CommonResources.phone = phone;
    }

    public static String getPhone() {
        return phone;
    }

    public static void setPassword(String password) {
        CommonResources.password = password;
    }

    public static String getPassword() {
        return password;
    }

    public static void setRemark(String remark) {
        CommonResources.remark = remark;
    }

    public static String getRemark() {
        return remark;
    }

    public static void setAuthStatus(String authStatus) {
        CommonResources.authStatus = authStatus;
    }

    public static String getAuthStatus() {
        return authStatus;
    }


    public static void setRank(String rank) {
        CommonResources.rank = rank;
    }

    public static String getRank() {
        return rank;
    }

    public static void setStoreName(String storeName) {
        CommonResources.storeName = storeName;
    }

    public static String getStoreName() {
        return storeName;
    }

    public static void setFansCount(String fansCount) {
        CommonResources.fansCount = fansCount;
    }

    public static String getFansCount() {
        return fansCount;
    }

    public static String getIsAdmin() {
        return isAdmin;
    }

    public static void setIsAdmin(String isAdmin) {
        CommonResources.isAdmin = isAdmin;
    }

    public static void setFollowCount(String followCount) {
        CommonResources.followCount = followCount;
    }

    public static String getFollowCount() {
        return followCount;
    }

    public static void setCheckStatus(String checkStatus) {
        CommonResources.checkStatus = checkStatus;
    }

    public static String getCheckStatus() {
        return CommonResources.checkStatus;
    }

    public static String getNeedPointNextLv() {
        return needPointNextLv;
    }

    public static void setNeedPointNextLv(String needPointNextLv) {
        CommonResources.needPointNextLv = needPointNextLv;
    }

    /**
     * Linear scan of mappingDetail where the first entry whose "staff_id" equals staffId wins.
     * setMappingDetail must have been called and staffId must be non-null, because both are
     * dereferenced without checks. Returns "" when nothing matches.
     */
    public static String findStoreIdByStaffId(String staffId) {
        for (Map<String, String> map : mappingDetail) {
            if (staffId.equals(map.get("staff_id"))) {
                return map.get("store_id");
            }
        }
        return "";
    }

    public static String findStoreNameAndPositionByStaffId(String staffId) {
        for (Map<String, String> map : mappingDetail) {
            if (staffId.equals(map.get("staff_id"))) {
                // Builds a quoted label: with store_name "Main" and position "Manager" the result
                // is "\" Main - Manager\" ". A missing key is concatenated as the text "null".
                return "\" " + map.get("store_name") + " - " + map.get("position") + "\" ";
            }
        }
        return "";
    }

    /**
     * Same lookup and label format as the staff-id version, but matches on "store_id" and needs a
     * non-null storeId.
     */
    public static String findStoreNameAndPositionByStoreId(String storeId) {
        for (Map<String, String> map : mappingDetail) {
            if (storeId.equals(map.get("store_id"))) {
                return "\" " + map.get("store_name") + " - " + map.get("position") + "\" ";
            }
        }
        return "";
    }

    public static boolean mShowActivity;

    public static void setShowActivity(boolean showActivity) {
        CommonResources.mShowActivity = showActivity;
    }

    public static String getCurrentStoreCount() {
        return currentStoreCount;
    }

    public static void setCurrentStoreCount(String currentStoreCount) {
        CommonResources.currentStoreCount = currentStoreCount;
    }

    public static String currentStoreCount; //当前登录用户店铺的数量，用于标识用户所在店铺是多店还是单店

    private static int appMaxMemory;

    public static int getAppMaxMemory() {
        return appMaxMemory;
    }

    public static void setAppMaxMemory(int appMaxMemory) {
        CommonResources.appMaxMemory = appMaxMemory;
    }

    private static String firstReg;

    public static void setFirstReg(String firstReg) {
        CommonResources.firstReg = firstReg;
    }

    public static String getFirstReg() {
        return firstReg;
    }

    private static String setPwd;

    /**
     * Setter for the setPwd field, which is read back through getSetPwd rather than a getter with
     * a matching name.
     */
    public static void setPwd(String setPwd) {
        CommonResources.setPwd = setPwd;
    }

    public static String getSetPwd() {
        return setPwd;
    }

    private static ArrayList<AccountItemBean> subAccountList;

    public static void setSubAccountList(ArrayList<AccountItemBean> subAccountList) {
        CommonResources.subAccountList = subAccountList;
    }

    public static ArrayList<AccountItemBean> getSubAccountList() {
        return subAccountList;
    }

    private static String isMaster;

    public static void setIsMaster(String isMaster) {
        CommonResources.isMaster = isMaster;
    }

    public static String getIsMaster() {
        return CommonResources.isMaster;
    }

    public static String nowifiRecording = "nowifiRecording";   // 非wifi环境下是否提示语音播放


    public static int getIs4GPlay() {
        return is4GPlay;
    }

    public static void setIs4GPlay(int is4GPlay) {
        CommonResources.is4GPlay = is4GPlay;
    }

    private static int is4GPlay;

    //妙谷id
    public static String getSolnonorUserId() {
        return solnonorUserId;
    }

    public static void setSolnonorUserId(String solnonorUserId) {
        CommonResources.solnonorUserId = solnonorUserId;
    }

    private static String solnonorUserId;
}
