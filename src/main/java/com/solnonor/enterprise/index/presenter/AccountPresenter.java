/*
 * Presenter that turns account actions into requests on AccountService and CommonService and
 * reports the results to one AccountContract.View. Each method builds a map of parameters, passes
 * it through ParamsUtils.encoded, subscribes on the io scheduler and observes on the main thread,
 * so view calls run on the UI thread. Most methods show the loading indicator before the request
 * and hide it in onNext, onError or onComplete. Logins store the session through keepSession, and
 * later calls such as updatePhone and regUserToOpenIM read the current user back from
 * CommonResources.
 */
package com.solnonor.enterprise.index.presenter;

import android.peafowl.doubibi.com.user.baseInfo.bean.UserInfoBean;
import android.peafowl.doubibi.com.user.common.UserCommonTask;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.LoginCustomer;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.network.CommonService;
import com.solnonor.enterprise.common.network.HttpResultFunc;
import com.solnonor.enterprise.common.utils.DigestUtil;
import com.solnonor.enterprise.common.utils.LogUtils;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.data.remote.AccountService;
import com.solnonor.enterprise.index.contract.AccountContract;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户相关接口请求类
 */

public class AccountPresenter implements AccountContract.Presenter {

    /**
     * Tag used for the LogUtils output in login.
     */
    private static final String TAG = "AccountPresenter";

    @NonNull
    private final AccountContract.View lginView;  // 视图接口

    private AccountService service;          // 登录服务
    CommonService commonService;             // 公共接口

    /**
     * Both service proxies are created once here and reused for every request this presenter
     * makes.
     */
    public AccountPresenter(@NonNull AccountContract.View view) {
        this.lginView = view;
        service = ApiManager.create(AccountService.class);
        commonService = ApiManager.create(CommonService.class);
    }


    @Override
    public void queryVcode(String phone, String source) {

        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("source", source);
        // userType is always the USER_TYPE_STYLIST value, whatever screen calls this.
        params.put("userType", AppConstant.USER_TYPE_STYLIST.value);

        commonService.sendVerifyCode(ParamsUtils.encoded(params))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<String> result) {

                        if (AppConstant.BACK_SMS_SUCCESS.value.equals(result.getCode())) {
                            // The "msCode" argument lets a view that also handles other calls tell
                            // this success apart.
                            lginView.success("msCode");
                        } else {
                            lginView.failed(result.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        lginView.failed(AppConstant.BACK_CODE_EXCEPTION.value);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override
    public void login(String phone, String pwd) {

        HashMap<String, String> customerMap = new HashMap<>();
        customerMap.put("loginName", phone);
        customerMap.put("password", pwd);

        lginView.showLoading();
        service.queryUserInfo(ParamsUtils.encoded(customerMap))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<UserInfoBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<UserInfoBean> customerResult) {
                        Gson gs = new Gson();
                        LogUtils.e(TAG, "onNext: " + gs.toJson(customerResult));
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(customerResult.getCode())) {
                            // If the response data is null, keepSession returns null, so success
                            // can be called with null.
                            lginView.success(keepSession(customerResult.getData()));
                        } else {
                            lginView.failed(customerResult.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onNext does not hide loading, so it is hidden here on error and in
                        // onComplete on success.
                        lginView.hiddenLoading();
                        lginView.failed(AppConstant.BACK_CODE_EXCEPTION.value);
                        LogUtils.e(TAG, "onError: "+e);
                    }

                    @Override
                    public void onComplete() {
                        lginView.hiddenLoading();
                    }
                });
    }

    /**
     * 登录成功后按用户模块的方式以登录返回的账号建立会话（UserCommonTask.initUserInfo），返回会话保存的当前用户
     */
    private LoginCustomer keepSession(UserInfoBean userInfo) {
        // A null payload skips setting up the session entirely.
        if (userInfo == null) {
            return null;
        }
        UserCommonTask.initUserInfo(userInfo);
        // The value returned is the one the session holds after initUserInfo, not the raw
        // UserInfoBean.
        return CommonResources.getCurrentLoginUser();
    }

    @Override
    public void quickLogin(String phone, String vcode) {

        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("verifycode", vcode);
        lginView.showLoading();

        Observable<BackResult<UserInfoBean>> call =
                service.quickLogin(ParamsUtils.encoded(params));

        // 转换返回结果进行消息处理
        call.map(new HttpResultFunc<UserInfoBean>())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserInfoBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(UserInfoBean customerResult) {

                        lginView.success(keepSession(customerResult));
                    }

                    @Override
                    public void onError(Throwable e) {
                        lginView.hiddenLoading();
                        lginView.failed(AppConstant.BACK_CODE_EXCEPTION.value);
                    }

                    @Override
                    public void onComplete() {
                        lginView.hiddenLoading();
                    }
                });
    }

    @Override
    public void resetPwd(String phone, String password) {

        HashMap<String, String> params = new HashMap<>();
        JsonObject object = new JsonObject();
        object.addProperty("phone", phone);
        object.addProperty("status", "0");
        object.addProperty("password", DigestUtil.encode(password, "SHA-1"));

        params.put("customer", object.toString());
        lginView.showLoading();

        Observable<BackResult<Map<String, String>>> call =
                service.resetPwd(ParamsUtils.encoded(params));

        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<Map<String, String>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<Map<String, String>> rs) {

                        lginView.hiddenLoading();
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(rs.getCode())) {
                            // Success carries no payload here; the Map in the response is ignored.
                            lginView.success(null);
                        } else {
                            lginView.failed(rs.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        lginView.hiddenLoading();
                        lginView.failed("7000");
                    }

                    @Override
                    public void onComplete() {
                        lginView.hiddenLoading();
                    }
                });

    }

    @Override
    public void verificationUser(String phone, String vcode) {

        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("verifycode", vcode);
        lginView.showLoading();

        Observable<BackResult<String>> call =
                service.varificationUser(ParamsUtils.encoded(params));

        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<String> rs) {

                        lginView.hiddenLoading();
                        if (AppConstant.BACK_SMS_SUCCESS.value.equals(rs.getCode())) {
                            lginView.success("success");
                        } else {
                            lginView.failed(rs.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        lginView.hiddenLoading();
                        lginView.failed("7000");
                    }

                    @Override
                    public void onComplete() {
                        lginView.hiddenLoading();
                    }
                });

    }

    @Override
    public void updatePhone(String phone, String vcode) {

        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("verifycode", vcode);
        params.put("appuserId", CommonResources.getCurrentLoginUser().getCustomerId()); //当前用户id
        lginView.showLoading();

        Observable<BackResult<String>> call =
                service.updatePhone(ParamsUtils.encoded(params));

        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<String> rs) {

                        lginView.hiddenLoading();
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(rs.getCode())) {
                            lginView.success("success");
                        } else {
                            lginView.failed(rs.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        lginView.hiddenLoading();
                        lginView.failed("7000");
                    }

                    @Override
                    public void onComplete() {
                        lginView.hiddenLoading();
                    }
                });

    }

    @Override
    public void updatePrice(String price) {

        HashMap<String, String> params = new HashMap<>();
        params.put("servicePrice", price);
        params.put("appuserId", CommonResources.currentCustomerId); //当前用户id
        lginView.showLoading();

        Observable<BackResult<String>> call =
                service.updatePrice(ParamsUtils.encoded(params));

        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<String> rs) {

                        lginView.hiddenLoading();
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(rs.getCode())) {
                            lginView.success("success");
                        } else {
                            lginView.failed(rs.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        lginView.hiddenLoading();
                        lginView.failed("7000");
                    }

                    @Override
                    public void onComplete() {
                        lginView.hiddenLoading();
                    }
                });

    }

    @Override
    public void regUserToOpenIM() {

        // 取本地登录用户，将其信息注册到IM服务
        LoginCustomer customer = CommonResources.getCurrentLoginUser();
        if (customer != null) {
            HashMap<String, String> params = new HashMap<>();
            // Registration sends the stored customer id, user type, image URL and nick name as
            // four parameters.
            params.put("customerId", customer.getCustomerId());
            params.put("userType", customer.getUserType());
            params.put("imageUrl", customer.getImgUrl());
            params.put("nickName", customer.getNickName());

            Observable<BackResult<String>> call =
                    commonService.regUserToIM(ParamsUtils.encoded(params));

            call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BackResult<String>>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(BackResult<String> rs) {

                            lginView.hiddenLoading();
                            if (AppConstant.BACK_CODE_SUCCESS.value.equals(rs.getCode())) {
                                // Both outcomes pass the tag "IM", so the view tells them apart
                                // only by which of success or failed is called. The server code is
                                // not passed on.
                                lginView.success("IM");
                            } else {
                                lginView.failed("IM");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                            lginView.hiddenLoading();
                            lginView.failed("IM");
                        }

                        @Override
                        public void onComplete() {
                            lginView.hiddenLoading();
                        }
                    });
        }


    }
}
