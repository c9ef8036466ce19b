/*
 * Keeps the logged-in user's session in step across the app's static CommonResources, stored
 * preferences, analytics, IM and Alibaba Cloud push. initUserInfo copies a server UserInfoBean
 * into those stores, saves the login credentials and the user as JSON, signs in to analytics, IM
 * and push, then posts a sticky login event. userLogout undoes most of that and also sends a local
 * broadcast. checkLoginStatus reads the saved credentials and, if the server answers with the
 * success code, runs initUserInfo again. The rest are stateless helpers: WeChat auth requests,
 * input checks that mostly show a toast on failure, and mapping of server status codes to
 * messages.
 */
package android.peafowl.doubibi.com.user.common;

import android.content.Context;
import android.content.Intent;
import android.peafowl.doubibi.com.user.baseInfo.bean.UserBaseInfoBean;
import android.peafowl.doubibi.com.user.baseInfo.bean.UserInfoBean;
import android.peafowl.doubibi.com.user.baseInfo.contract.AccountContract;
import android.peafowl.doubibi.com.user.common.eventbus.LogIn;
import android.peafowl.doubibi.com.user.common.eventbus.Logout;
import android.peafowl.doubibi.com.user.common.im.MessageLoginHelper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.solnonor.enterprise.common.R;
import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.GsonUtils;
import com.solnonor.enterprise.common.utils.LogUtils;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.common.utils.SPUtils;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * 放置用户相关操作逻辑的 工具类 或者逻辑代码放在此处
 */

public class UserCommonTask {

    /**
     * Used as the WeChat auth state, which the SDK hands back in its response, so a handler can
     * tell an info request from a login; WX_INFO and WX_LOGIN must stay distinct.
     */
    public static final String WX_INFO = "WX_INFO";
    public static final String WX_LOGIN = "WX_LOGIN";
    /**
     * Action of the local broadcast sent by userLogout; receivers must register with
     * LocalBroadcastManager for this exact string.
     */
    public static final String USER_LOGOUT = "user_logout"; // 退出登陆的广播

    /**
     * Precondition: userInfo, its role and getStaffAppUserInfo() must be non-null, because they
     * are dereferenced without checks. Order matters: the mapping block sets currentStaffId before
     * the fallback that fills it from the customer id.
     */
    public static void initUserInfo(UserInfoBean userInfo) {
        CommonResources.currentRoleId = String.valueOf(userInfo.getRole().getId());
        //用户是否是第一次登陆
        CommonResources.setFirstReg(userInfo.getFirstReg());
        //用户是否设置密码。
        CommonResources.setPwd(userInfo.getSetPwd());
        UserBaseInfoBean tempUser = userInfo.getStaffAppUserInfo();
        CommonResources.setStaffJobType(tempUser.getStaffJobType());
        CommonResources.setStaffIsShare(tempUser.getIsShare());
        CommonResources.setCustomerId(tempUser.getCustomerId());
        CommonResources.setUserType(tempUser.getUserType());
        CommonResources.setNickName(tempUser.getNickName());
        CommonResources.setShowActivity(tempUser.isShowActivity());
        // An empty value or the literal text "null" is stored as "0"; for example, a level name of
        // "null" becomes "0", while "V3" is kept.
        CommonResources.setStaffLvName(TextUtils.isEmpty(tempUser.getStaffLvName())
                || "null".equals(tempUser.getStaffLvName()) ? "0" : tempUser.getStaffLvName());
        CommonResources.setMedalCount(tempUser.getMedalCount());
        CommonResources.setNeedPointNextLv(tempUser.getNeedPointNextLv());
        CommonResources.setName(tempUser.getName());
        CommonResources.setHeadImageUrl(tempUser.getImgUrl());
        CommonResources.setManagementId(tempUser.getManagementId());
        CommonResources.setMappingDetail(tempUser.getMappingDetail());
        CommonResources.setSex(tempUser.getSex());
        CommonResources.setPhone(tempUser.getPhone());
        CommonResources.setPassword(tempUser.getPassword());
        CommonResources.setRemark(tempUser.getRemark());
        CommonResources.setRank(tempUser.getRank());
        CommonResources.setAuthStatus(tempUser.getAuthStatus());
        CommonResources.setCheckStatus(tempUser.getCheckStatus());
        CommonResources.setType(tempUser.getType());
        CommonResources.setFansCount(tempUser.getFansCount());
        CommonResources.setFollowCount(tempUser.getFollowCount());
        CommonResources.setIsAdmin(tempUser.getIsAdmin());
        CommonResources.setCurrentStoreCount(tempUser.getStoreCount());
        CommonResources.setSolnonorUserId(tempUser.getSolnonorUserId());
        // Only the first entry of the mapping list is used; with an empty or null list, the
        // current* fields below are not touched here.
        if (tempUser.getMappingDetail() != null && !tempUser.getMappingDetail().isEmpty()) {
            Map<String, String> map = tempUser.getMappingDetail().get(0);
            CommonResources.setServicePrice(map.get("service_price"));
            CommonResources.setCompanyId(map.get("company_id"));
            CommonResources.currentCompanyId = map.get("company_id");
            CommonResources.currentStaffId = map.get("staff_id");
            CommonResources.currentStoreId = map.get("store_id");
            CommonResources.currentPosition = map.get("position");
            CommonResources.currentStoreName = map.get("store_name");
            CommonResources.currentStaffCategory = map.get("typeBaseId");
            CommonResources.currentCityCode = map.get("city_code");
        }
        // Example: if the first mapping has no staff_id, currentStaffId becomes the customer id,
        // e.g. "123".
        if (CommonResources.currentStaffId == null || CommonResources.currentStaffId.isEmpty()) {
            CommonResources.currentStaffId = tempUser.getCustomerId();
        }
        CommonResources.setSubAccountList(tempUser.getSubAppAccount());
        //设置用户是否是老板。
        CommonResources.setIsMaster(userInfo.getIsMaster());
        // These three keys are what checkLoginStatus reads back to log in again without user
        // input.
        SPUtils.put("userPhone", tempUser.getPhone());
        SPUtils.put("userPwd", tempUser.getPassword());
        SPUtils.put("wxId", tempUser.getWxId());
        // 登录用户另存为 currentUser，启动页和 CommonResources.getCurrentLoginUser 从这里读取
        SPUtils.put("currentUser", GsonUtils.toJson(tempUser));
        /**
         * value is customerId
         */
        MobclickAgent.onProfileSignIn(tempUser.getCustomerId());
        /**
         * value is customerId_userType
         */
        MessageLoginHelper.getInstance().imLogin(tempUser.getCustomerId() + "_" + tempUser.getUserType());

        // Push is bound to the bare customer id, unlike the IM id above, which appends "_" and the
        // user type, e.g. "123" versus "123_2".
        pushBinding(tempUser.getCustomerId());

        //发送登录事件
        EventBus.getDefault().postSticky(LogIn.getIntance());

    }

    /**
     * 用户退出登录
     *
     * @param mContext
     */
    public static void userLogout(Context mContext) {
        // Clears stored preferences before resetting the in-memory fields.
        SPUtils.clear(mContext);
        // isLogin checks CommonResources.getCustomerId(), which this reset targets.
        CommonResources.setCustomerId(null);
        CommonResources.setPhone(null);
        CommonResources.setPassword(null);
        CommonResources.setNickName(null);
        CommonResources.setManagementId(null);
        CommonResources.setStaffLvName(null);
        CommonResources.setMedalCount(0);
        CommonResources.setNeedPointNextLv(null);
        CommonResources.currentStoreName = null;
        CommonResources.currentStoreId = null;
        CommonResources.currentStoreStaffNo = null;
        CommonResources.currentCityCode = null;
        CommonResources.currentPosition = null;
        CommonResources.currentStaffId = null;
        CommonResources.currentCityName = null;
        CommonResources.currentStaffCategory = null;
        CommonResources.currentStaffJobNumber = null;
        CommonResources.currentCompanyId = null;
        CommonResources.currentRoleId = null;
        CommonResources.mShowActivity = false;
        CommonResources.setStaffJobType(null);
        CommonResources.setStaffIsShare(null);
        CommonResources.setHeadImageUrl(null);
        CommonResources.setRank(null);
        CommonResources.setAuthStatus(null);
        CommonResources.setCurrentStoreCount(null);
        // Unbinds push, signs off analytics and logs out of IM, mirroring the sign-ins in
        // initUserInfo; the push result is only logged.
        pushUnbinding();
        MobclickAgent.onProfileSignOff();
        MessageLoginHelper.getInstance().imLoginOut();
        /**
         * 发送退出登录事件
         */
        EventBus.getDefault().postSticky(Logout.getIntance());
        // Sent after the sticky Logout event; only receivers in this process that are registered
        // through LocalBroadcastManager get it.
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(USER_LOGOUT));
    }

    /**
     * @return true or false
     * @功能:判断用户是否登录 true 登录    false 反之
     */
    public static boolean isLogin() {
        // Only null or "" count as logged out; whitespace such as " " counts as logged in.
        String customerId = CommonResources.getCustomerId();
        return !(customerId == null || customerId.equals(""));
    }

    // 阿里推送绑定
    public static void pushBinding(String cid) {
        // Asynchronous; the callback only logs, so a failed binding leaves no trace beyond the log
        // and is not retried.
        PushServiceFactory.getCloudPushService().bindAccount(cid, new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                LogUtils.d("login", "阿里云推送绑定成功" + s);
            }

            @Override
            public void onFailed(String s, String s1) {
                LogUtils.d("login", "阿里云推送绑定失败" + s1 + "---errorCode = " + s);
            }
        });
    }

    // 阿里推送解绑
    public static void pushUnbinding() {
        // Takes no account id; the outcome is only logged.
        PushServiceFactory.getCloudPushService().unbindAccount(new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                LogUtils.d("logout", "阿里百川推送退出成功" + s);
            }

            @Override
            public void onFailed(String s, String s1) {
                LogUtils.d("logout", "阿里百川推送退出失败" + s1);
            }
        });
    }

    /**
     * 微信登录
     */
    public static void wxLogin() {
        //使用微信一键登录
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks WeChat for the user-info scope. The answer reaches the app's WeChat
        // callback, not this method, which returns right after sending.
        req.scope = "snsapi_userinfo";
        req.state = WX_LOGIN;
        CommonResources.getWxApi().sendReq(req);
    }

    //获取微信信息
    public static void getWxInfo() {
        // 获取微信设置默认信息
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // Identical to wxLogin apart from the state value; like wxLogin, it returns before WeChat
        // answers.
        req.state = WX_INFO;
        CommonResources.getWxApi().sendReq(req);
    }


    /**
     * @功能:密码验证
     */
    public static boolean checkPasssWord(String password) {
        // password must be non-null; trimming means "   " is treated as empty and " abc123 "
        // counts as 6 characters.
        password = password.trim();
        if (password.length() == 0) {
            ToastUtils.showLongToast(R.string.peaf_login_pwd_is_empty_txt);
            return false;
        }
        // Only a minimum length of 6 is enforced, checked after trimming; e.g. "12345" fails and
        // "123456" passes.
        if (password.length() < 6) {
            ToastUtils.showLongToast(R.string.peaf_login_pwd_is_length_err_txt);
            return false;
        }
        return true;
    }

    /**
     * @功能:用户姓名 2-20个汉字、字母或空格
     * @功能:验证名字是否包含数字
     */
    public static boolean checkChineseName(String name) {
        // The whole string must be 2 to 20 characters, each a CJK ideograph in U+4E00 to U+9FA5,
        // an ASCII letter or whitespace; e.g. "Li Lei" passes, while "A" and "Tom2" fail.
        if (!name.matches("[\u4e00-\u9fa5a-zA-Z\\s]{2,20}")) {
            ToastUtils.showStringToast("请输入您的真实姓名", Gravity.CENTER);
            return false;
        }
        return true;
    }

    /**
     * @功能:特殊字符验证
     */
    //联系人姓名特殊字符验证
    public static boolean checkSpecialCharacter(String s) {
        // Same character set as checkChineseName but 1 to 20 characters and no toast; returns
        // false for digits or punctuation, e.g. "Bob!".
        if (!s.matches("[\u4e00-\u9fa5a-zA-Z\\s]{1,20}")) {
            return false;
        }
        return true;
    }


    /**
     * @功能:判断是否是数字
     */
    public static boolean isNumeric(String str) {
        // Parsing through BigDecimal first means exponents and a leading + are accepted: "1e3"
        // becomes "1000" and "+5" becomes "5", and both then match. Null, blanks or letters make
        // the constructor throw, and the method returns false.
        Pattern pattern = Pattern.compile("-?[0-9]+(\\.[0-9]+)?");
        try {
            str = new BigDecimal(str).toPlainString();
        } catch (Exception e) {
            return false;
        }
        if (!pattern.matcher(str).matches()) {
            return false;
        }
        return true;

    }

    /**
     * @功能:验证 大小写字母和数字的正则表达式
     */
    public static boolean containNumOrLetter(String s) {
        // (?i) makes the match case-insensitive. The lookahead rejects strings made only of
        // letters or only of digits, and the body allows nothing but letters and digits. E.g.
        // "abc123" is true, while "abc", "123", "ab_12" and "" are false.
        String reg = "(?i)^(?!([a-z]*|\\d*)$)[a-z\\d]+$";
        return s.matches(reg);
    }


    /**
     * 校验验证码状态码，8100 时返回 true，其余提示对应错误并返回 false
     */
    public static boolean checkVerifyCodeStatus(String codeStatus) {
        // codeStatus must be a decimal integer string; parseInt throws NumberFormatException
        // otherwise, including for null. Only 8100 returns true; every other code shows a toast
        // and falls through to false.
        switch (Integer.parseInt(codeStatus)) {
            case 8100:
                return true;
            case 8013:
                ToastUtils.showLongToast(R.string.customer_verify_code_8013);
                break;
            case 8007:
                //验证码错误
                ToastUtils.showLongToast(R.string.customer_verify_code_8007);
                break;
            case 8005:
                //用户名格式不正确
                ToastUtils.showLongToast(R.string.customer_login_code_8005);
                break;
            case 8002:
                //用户名长度不正确
                ToastUtils.showLongToast(R.string.customer_login_code_8002);
                break;
            case 8000:
                ToastUtils.showLongToast(R.string.customer_login_code_8000);
                break;
            case 8010:
                ToastUtils.showLongToast(R.string.customer_login_code_8010);
                break;
            // 9000 and the default case show the same message as 8000.
            case 9000:
                ToastUtils.showLongToast(R.string.customer_login_code_8000);
                break;
            default:
                ToastUtils.showLongToast(R.string.customer_login_code_8000);
                break;
        }
        return false;
    }

    /**
     * Shows a toast for a server status code and returns nothing. Like checkVerifyCodeStatus, it
     * throws if statusCode is not an integer string. 9000, 8000 and unknown codes all show the
     * same message.
     */
    public static void showAccountErrorCodeInfo(String statusCode) {
        switch (Integer.parseInt(statusCode)) {
            case 9000:
                //内部服务错误
                ToastUtils.showLongToast(R.string.customer_login_code_8000);
                break;
            case 7000:
                //非法的数据格式
                ToastUtils.showLongToast(R.string.customer_login_code_7000);
                break;
            case 7006:
                //账号不存在
                ToastUtils.showLongToast(R.string.customer_login_code_7006);
                break;
            case 8009:
                //用户锁定
                ToastUtils.showLongToast(R.string.customer_login_code_8009);
                break;
            case 8002:
                //用户名长度不正确
                ToastUtils.showLongToast(R.string.customer_login_code_8002);
                break;
            case 8005:
                //用户名格式不正确
                ToastUtils.showLongToast(R.string.customer_login_code_8005);
                break;
            case 8007:
                //验证码错误
                ToastUtils.showLongToast(R.string.customer_verify_code_8007);
                break;
            case 8011:
                //验证码过期
                ToastUtils.showLongToast(R.string.customer_verify_code_8011);
                break;
            case 8000:
                //返回异常，默认为内部服务错误
                ToastUtils.showLongToast(R.string.customer_login_code_8000);
                break;
            case 8010:
                //密码错误
                ToastUtils.showLongToast(R.string.customer_login_code_8010);
                break;
            default:
                //返回异常，默认为内部服务错误
                ToastUtils.showLongToast(R.string.customer_login_code_8000);
                break;
        }
    }

    //获取登录状态
    public static void checkLoginStatus() {
        // Keys written by initUserInfo; an empty string means nothing was saved.
        String phone = (String) SPUtils.get("userPhone", "");
        String pwd = (String) SPUtils.get("userPwd", "");
        String wxId = (String) SPUtils.get("wxId", "");
        HashMap<String, String> params = new HashMap<>();
        // Phone with password wins over wxId, and with neither, no request is sent. E.g. with a
        // phone and a wxId saved but no password, the wxId branch is taken.
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(pwd)) {
            params.put("loginName", phone);
            params.put("password", pwd);
        } else if (!TextUtils.isEmpty(wxId)) {
            params.put("wxId", wxId);
        } else {
            return;
        }
        // The city code comes from app attributes and defaults to "".
        params.put("loginCityCode", (String) SPUtils.getAppAttr("location_city_code", ""));
        ApiManager.create(AccountContract.Service.class)
                .queryUserInfo(ParamsUtils.encoded(params))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<BackResult<UserInfoBean>>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<UserInfoBean> back) {
                        // Only the success code refreshes the session through initUserInfo; a null
                        // code just fails the comparison. Other codes, errors and completion
                        // change nothing and show nothing.
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(back.getCode())) {
                            UserInfoBean userInfo = back.getData();
                            initUserInfo(userInfo);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
