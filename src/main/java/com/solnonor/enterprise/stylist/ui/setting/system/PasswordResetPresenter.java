/*
 * Drives the three password reset requests for the current user. queryVcode asks CommonService to
 * send a forgot-password code to the stored phone. verifyVcode checks a code through
 * AccountService, and updatePassword submits the new password, hashed with SHA-1, together with
 * the code. Each request runs on the io scheduler and answers on the main thread; a network error
 * always ends in view.failed(null), and response codes are handled separately for each request.
 */
package com.solnonor.enterprise.stylist.ui.setting.system;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.network.CommonService;
import com.solnonor.enterprise.common.utils.DigestUtil;
import com.solnonor.enterprise.common.utils.LogUtils;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.stylist.data.remote.AccountService;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 忘记密码 验证码信息
 */
public class PasswordResetPresenter implements PasswordResertContract.Presenter {
    AccountService accountService;
    PasswordResertContract.View view;
    /**
     * Used only for sending the code; the other two requests go through accountService.
     */
    CommonService commonService;
    private static final String TAG = "PasswordResetPresenter";


    public PasswordResetPresenter(PasswordResertContract.View view) {
        this.accountService = ApiManager.create(AccountService.class);
        this.commonService = ApiManager.create(CommonService.class);
        this.view = view;
    }

    @Override
    public void queryVcode() {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("phone", CommonResources.getPhone());
        paramsMap.put("source",  AppConstant.VCODE_TYPE_FORGETPWD.value);
        // The user type here is the fixed stylist constant, whereas updatePassword sends the
        // stored user type.
        paramsMap.put("userType", AppConstant.USER_TYPE_STYLIST.value);

        commonService.sendVerifyCode(ParamsUtils.encoded(paramsMap)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BackResult<String>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(BackResult<String> model) {
                // Every response is only logged, whatever its code, so the view hears nothing
                // unless the request errors.
                LogUtils.d(TAG, "获取验证码成功");
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.d(TAG, "获取验证码失败");
                // Leads the activity to show a toast and stop its countdown.
                view.failed(null);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void verifyVcode(String phone, String vcode) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("phone", phone);
        paramsMap.put("verifyCode", vcode);

        accountService.verifyVcode(ParamsUtils.encoded(paramsMap)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BackResult<String>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(BackResult<String> model) {
                // A non-success code goes to failedVerifyVcode, which keeps a wrong code apart
                // from a network error, since errors go to failed.
                if (AppConstant.BACK_CODE_SUCCESS.value.equals(model.getCode())) {
                    view.successVerifyVcode();
                } else {
                    view.failedVerifyVcode();
                }
            }

            @Override
            public void onError(Throwable e) {
               view.failed(null);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void updatePassword(String password, String vcode) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("customerId", CommonResources.getCustomerId());
        // Only the result of DigestUtil.encode with "SHA-1" is put in the map, under newPwd.
        paramsMap.put("newPwd", DigestUtil.encode(password, "SHA-1"));
        paramsMap.put("phone", CommonResources.getPhone());
        paramsMap.put("verifyCode",vcode);
        paramsMap.put("userType", CommonResources.getUserType());

        accountService.updatePwd(ParamsUtils.encoded(paramsMap)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BackResult<String>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(BackResult<String> model) {
                if (AppConstant.BACK_CODE_SUCCESS.value.equals(model.getCode())) {
                    // The whole response is passed to success, unlike the other two requests.
                    view.success(model);
                } else {
                    // A rejected request passes an empty message, while a network error passes
                    // null.
                    view.failed("");
                }
            }

            @Override
            public void onError(Throwable e) {
                view.failed(null);
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
