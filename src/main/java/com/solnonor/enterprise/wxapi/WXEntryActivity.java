/*
 * Receives WeChat authorization callbacks and routes them by the request's state string.
 * "WX_LOGIN" sends the code to the app's backend through WxLoginPresenter, which answers through
 * the WxLoginContract.View callbacks. New users have their tokens stored in SPUtils and are bound
 * by phoneBinding, while existing users go straight to the post-login routing. "WX_INFO" instead
 * trades the code with WeChat's API for an access token, fetches the profile, stores nickname,
 * avatar and open id, and broadcasts "GET_WX_INFO". Response types other than 1 go to the parent
 * class.
 */
package com.solnonor.enterprise.wxapi;

import android.content.Intent;
import android.peafowl.doubibi.com.user.baseInfo.activity.MulAccountsChoiceActivity;
import android.peafowl.doubibi.com.user.baseInfo.activity.NewUserInfoPerfectActivity;
import android.peafowl.doubibi.com.user.baseInfo.bean.UserInfoBean;
import android.peafowl.doubibi.com.user.baseInfo.bean.WxLoginBean;
import android.peafowl.doubibi.com.user.baseInfo.contract.WxLoginContract;
import android.peafowl.doubibi.com.user.baseInfo.presenter.WxLoginPresenter;
import android.peafowl.doubibi.com.user.common.UserCommonTask;

import com.google.gson.JsonObject;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.solnonor.enterprise.R;
import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.AccountItemBean;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.utils.DeviceUtils;
import com.solnonor.enterprise.common.utils.SPUtils;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 微信授权
 */

public class WXEntryActivity extends WXCallbackActivity implements WxLoginContract.View {
    /**
     * Created in showLoading; a second showLoading dismisses the previous dialog before replacing
     * it.
     */
    private KProgressHUD hud;

    @Override
    public void onResp(BaseResp baseResp) {
        // Type 1 responses are handled here, and the ERR_OK branch casts them to SendAuth.Resp;
        // every other type is left to WXCallbackActivity.
        if (baseResp.getType() == 1) {
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    //授权拒绝或取消
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    SendAuth.Resp sendAuthResp = (SendAuth.Resp) baseResp;
                    String code = sendAuthResp.code;
                    String state = sendAuthResp.state;
                    // state carries the value set when authorization was requested, so it selects
                    // which flow the code belongs to; an unknown state just closes the screen.
                    if (UserCommonTask.WX_LOGIN.equals(state)) {
                        wxLogin(code);
                    } else if (UserCommonTask.WX_INFO.equals(state)) {
                        getWxAccessToken(code);
                    } else {
                        finish();
                    }
                    break;

                case BaseResp.ErrCode.ERR_UNSUPPORT:
                case BaseResp.ErrCode.ERR_COMM:
                default:
                    finish();
                    break;
            }
        } else {
            super.onResp(baseResp);
        }
    }

    /**
     * First step of the "WX_INFO" flow: trades the one-time code for access_token and openid, then
     * chains into getWxInfo.
     */
    private void getWxAccessToken(final String code) {
        HashMap<String, String> map = new HashMap<>();

        map.put("appid", AppConstant.WX_APP_KEY.value);
        map.put("secret", "YOUR_WX_APP_SECRET");
        map.put("code", code);
        map.put("grant_type", "authorization_code");

        // The request runs on a new thread and results come back on the main thread, where the
        // toasts and finish() are called.
        WxApiManager.create(WxContract.Service.class).getAccessToken(map)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {

                    }

                    @Override
                    public void onNext(JsonObject response) {
                        if (response != null) {
                            getWxInfo(response);
                        } else {
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        ToastUtils.showStringToast("微信授权失败！");
                        finish();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Second step: reads the token and open id out of the token response and requests the user
     * profile with them.
     */
    private void getWxInfo(JsonObject response) {
        if (!response.has("access_token") || !response.has("openid")) {
            ToastUtils.showStringToast("微信授权失败！");
            finish();
            return;
        }
        String accessToken = response.get("access_token").getAsString();
        String openId = response.get("openid").getAsString();

        HashMap<String, String> map = new HashMap<>();
        map.put("access_token", accessToken);
        map.put("openid", openId);

        WxApiManager.create(WxContract.Service.class).getWeixinInfo(map).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {

                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        if (jsonObject != null && jsonObject.has("openid")) {
                            String nickname = jsonObject.get("nickname").getAsString();
                            String headimgurl = jsonObject.get("headimgurl").getAsString();
                            String open_id = jsonObject.get("openid").getAsString();

                            // Written before the broadcast goes out, so whoever listens for
                            // "GET_WX_INFO" can read them from SPUtils.
                            SPUtils.put("wx_nick_name", nickname);
                            SPUtils.put("wx_head_img_url", headimgurl);
                            SPUtils.put("wx_open_id", open_id);
                            sendBroadcast(new Intent("GET_WX_INFO"));
                        }
                        finish();
                    }

                    @Override
                    public void onError(Throwable t) {
                        ToastUtils.showStringToast("微信授权失败！");
                        finish();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Overloaded with wxLogin(UserInfoBean). This one starts the backend login with the code, and
     * the other routes the user once login succeeds. Results arrive in loginSuccess or failed.
     */
    private void wxLogin(final String wxCode) {
        WxLoginPresenter presenter = new WxLoginPresenter(this);

        HashMap<String, String> params = new HashMap<>();
        params.put("wxCode", wxCode);
        params.put("type", "stylist");
        presenter.wxLogin(params);
    }


    /**
     * Reads back the tokens that loginSuccess saved for a new user, so it must run after those
     * SPUtils.put calls; the result arrives in bindingSuccess.
     */
    private void phoneBinding() {
        WxLoginPresenter presenter = new WxLoginPresenter(this);
        final HashMap<String, String> params = new HashMap<>();
        params.put("accessToken", (String) SPUtils.get("accessToken", ""));
        params.put("openId", (String) SPUtils.get("openId", ""));
        params.put("refreshToken", (String) SPUtils.get("refreshToken", ""));

        params.put("type", "stylist");
        params.put("loginCityCode", (String) SPUtils.getAppAttr("location_city_code", ""));
        params.put("deviceId", DeviceUtils.getDeviceId());
        presenter.wxBinding(params);
    }

    public void hideLoading() {
        if (hud != null && hud.isShowing()) {
            hud.dismiss();
        }
    }

    @Override
    public void showEmptyTips() {

    }


    @Override
    public void failed(String msg) {
        // Any failure reported by the presenter shows the network error and closes the screen; the
        // no-argument overload below does the same.
        ToastUtils.showLongToast(R.string.net_error);
        finish();
    }

    @Override
    public void success(Object o) {

    }


    /**
     * The previous dialog is dismissed before a new one is created, so at most one is open at a
     * time.
     */
    @Override
    public void showLoading() {
        hiddenLoading();

        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true);
        hud.show();
    }

    @Override
    public void hiddenLoading() {
        hideLoading();
    }

    @Override
    public void loginSuccess(BackResult<WxLoginBean> resultInfo) {
        // newUserTag "0" stores the tokens and starts phoneBinding, and "1" builds a UserInfoBean
        // from the login data and routes it. Any other tag does nothing more. A non-success code
        // only shows a toast, and finish() runs on every path.
        if (AppConstant.BACK_CODE_SUCCESS.value.equals(resultInfo.getCode())) {
            WxLoginBean wxLoginBean = resultInfo.getData();
            String newUserTag = wxLoginBean.getNewUserTag();
            if ("0".equals(newUserTag)) { // 新用户
                SPUtils.put("accessToken", wxLoginBean.getAccessToken());
                SPUtils.put("openId", wxLoginBean.getOpenId());
                SPUtils.put("refreshToken", wxLoginBean.getRefreshToken());
                phoneBinding();
            } else if ("1".equals(newUserTag)) {
                UserInfoBean userInfoBean = new UserInfoBean();
                userInfoBean.setModuleList(wxLoginBean.getModuleList());
                userInfoBean.setRole(wxLoginBean.getRole());
                userInfoBean.setStaffAppUserInfo(wxLoginBean.getStaffAppUserInfo());

                wxLogin(userInfoBean);
            }
        } else {
            ToastUtils.showStringToast("微信登录失败！");
        }
        finish();
    }

    @Override
    public void failedVerify() {
    }

    @Override
    public void bindingSuccess(BackResult<UserInfoBean> resultInfo) {
        String backCode = resultInfo.getCode();
        // Only the success code routes the user and finishes; the error branches show a toast and
        // leave the activity open.
        if ("8010".equals(backCode)) { // 绑定验证码错误
            ToastUtils.showStringToast("验证码错误");
        } else if ("8002".equals(backCode)) { // 注册失败
            ToastUtils.showStringToast("新用户创建失败");
        } else {
            if (AppConstant.BACK_CODE_SUCCESS.value.equals(backCode)) {
                UserInfoBean userInfoBean = resultInfo.getData();
                wxLogin(userInfoBean);

                finish();
            } else {
                ToastUtils.showStringToast("获取数据异常，请检查网络设置");
            }
        }
    }

    @Override
    public void successVerify(BackResult backResultInfo) {

    }

    /**
     * Broadcasts "FINISH_ACTION" first, then picks the next screen. A first registration
     * initializes user info, opens NewUserInfoPerfectActivity with is_first, then resets the flag
     * to "0". Otherwise, a non-empty sub-account list opens MulAccountsChoiceActivity with that
     * list, and a null or empty list only initializes user info.
     */
    private void wxLogin(UserInfoBean userInfoBean) {
        sendBroadcast(new Intent("FINISH_ACTION"));

        /**
         * 首次注册的用户跳转到完善资料界面，
         * 否则根据是否是多账号处理
         */
        if ("1".equals(userInfoBean.getFirstReg())) {
            // 初始化用户信息
            UserCommonTask.initUserInfo(userInfoBean);
            Intent userInfoPerfectIntent = new Intent(WXEntryActivity.this, NewUserInfoPerfectActivity.class);
            userInfoPerfectIntent.putExtra("is_first", true);
            startActivity(userInfoPerfectIntent);
            // 标记为非首次注册
            CommonResources.setFirstReg("0");
        } else {
            // 根据是否是多账号确定跳转界面
            ArrayList<AccountItemBean> mulAccounts = userInfoBean.getStaffAppUserInfo().getSubAppAccount();
            // 如果是多账号
            if (mulAccounts != null && !mulAccounts.isEmpty()) {
                Intent mulAccountChoiceIntent = new Intent(WXEntryActivity.this, MulAccountsChoiceActivity.class);
                // 这里把账号信息传递过去了
                mulAccountChoiceIntent.putExtra("account_list", mulAccounts);
                startActivity(mulAccountChoiceIntent);
            } else {
                // 初始化用户信息
                UserCommonTask.initUserInfo(userInfoBean);
            }
        }
    }

    @Override
    public void failed() {
        ToastUtils.showLongToast(R.string.net_error);
        finish();
    }
}
