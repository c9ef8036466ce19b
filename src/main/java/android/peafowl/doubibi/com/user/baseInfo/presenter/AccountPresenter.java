/*
 * Runs the account requests for phone verification, login, quick login, password reset, phone
 * verification and phone update. Every method follows the same path: it builds a string parameter
 * map and encodes it with ParamsUtils. It calls the matching service method on the io scheduler
 * and delivers results on the Android main thread to one AccountContract.View. Loading is shown
 * before each request except queryVcode, which shows it first of all. A success code leads to
 * view.success and anything else to view.failed with the code; a thrown error is reported as an
 * exception code.
 */
package android.peafowl.doubibi.com.user.baseInfo.presenter;

import android.peafowl.doubibi.com.user.baseInfo.bean.UserInfoBean;
import android.peafowl.doubibi.com.user.baseInfo.contract.AccountContract;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.DeviceUtils;
import com.solnonor.enterprise.common.utils.DigestUtil;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.common.utils.SPUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class AccountPresenter {

    private final static String TAG = "AccountPresenter";
    @NonNull
    private final AccountContract.View mView;
    /**
     * Each presenter instance creates its own service proxy through ApiManager when it is
     * constructed.
     */
    private AccountContract.Service service = ApiManager.create(AccountContract.Service.class);

    public AccountPresenter(@NonNull AccountContract.View view) {
        mView = view;
    }

    /**
     * 获取验证码
     *
     * @param phone
     * @param source
     * @param captchaCode
     */
    public void queryVcode(String phone, String source, String captchaCode) {
        // The loading indicator is shown before the map is built; onNext or onError hides it
        // again.
        mView.showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("source", source);
        map.put("deviceId", DeviceUtils.getDeviceId());

        // captchaCode is sent only when non-empty, so both null and "" omit the key entirely.
        if (!TextUtils.isEmpty(captchaCode)) {
            map.put("captchaCode", captchaCode);
        }
        map.put("userType", AppConstant.USER_TYPE_STYLIST.value);

        // The work runs on the io scheduler and the callbacks run on the main thread, so the view
        // methods below may touch UI directly.
        service.sendVerifyCode(ParamsUtils.encoded(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<String>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull BackResult<String> response) {
                        mView.hiddenLoading();
                        // The response code is forwarded unchecked; even a non-success code goes
                        // to getVerifyCodeSuccess, not failed.
                        mView.getVerifyCodeSuccess(response.getCode());
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        // Here failed is called before hiddenLoading; the other methods hide the
                        // indicator first.
                        mView.failed(AppConstant.BACK_CODE_EXCEPTION.value);
                        mView.hiddenLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 登录
     *
     * @param loginName
     * @param password
     */
    public void login(String loginName, String password) {
        HashMap<String, String> map = new HashMap<>();
        map.put("loginName", loginName);
        map.put("password", password);
        // Same stored city code and device id that VerifyCodeInputFragment adds to its quick-login
        // parameters.
        map.put("loginCityCode", (String) SPUtils.getAppAttr("location_city_code", ""));
        map.put("deviceId", DeviceUtils.getDeviceId());

        mView.showLoading();
        service.queryUserInfo(ParamsUtils.encoded(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<UserInfoBean>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull BackResult<UserInfoBean> response) {
                        mView.hiddenLoading();
                        // The data payload reaches the view only for the success code; otherwise
                        // only the code string is passed.
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(response.getCode())) {
                            mView.success(response.getData());
                        } else {
                            mView.failed(response.getCode());
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        mView.hiddenLoading();
                        mView.failed(AppConstant.BACK_CODE_EXCEPTION.value);
                    }

                    @Override
                    public void onComplete() {
                        // hiddenLoading can run twice per request, once in onNext and again here,
                        // so the view's hide must tolerate repeats.
                        mView.hiddenLoading();
                    }
                });
    }

    /**
     * 验证码登录
     *
     * @param params
     */
    public void quickLogin(HashMap<String, String> params) {
        // params arrive fully built by the caller and are encoded as they are, with no keys added
        // here.
        mView.showLoading();
        service.quickLogin(ParamsUtils.encoded(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<UserInfoBean>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull BackResult<UserInfoBean> response) {
                        // Unlike the other handlers, onNext leaves the indicator up. It is hidden
                        // in onComplete, so view.success runs while loading still shows.
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(response.getCode())) {
                            mView.success(response.getData());
                        } else {
                            mView.failed(response.getCode());
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        mView.hiddenLoading();
                        mView.failed(AppConstant.BACK_CODE_EXCEPTION.value);
                    }

                    @Override
                    public void onComplete() {
                        mView.hiddenLoading();
                    }
                });
    }

    /**
     * 重置密码
     *
     * @param phone
     * @param pwd
     */
    public void resetPwd(String phone, String pwd) {
        HashMap<String, String> map = new HashMap<>();
        // The reset is sent as a single "customer" parameter holding a JSON string with phone,
        // status "0" and the password.
        JsonObject customer = new JsonObject();
        customer.addProperty("phone", phone);
        customer.addProperty("status", "0");
        // The plain password never leaves the device; only its SHA-1 digest from DigestUtil goes
        // into the JSON.
        customer.addProperty("password", DigestUtil.encode(pwd, "SHA-1"));
        map.put("customer", customer.toString());

        mView.showLoading();
        service.resetPwd(ParamsUtils.encoded(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<Map<String, String>>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull BackResult<Map<String, String>> response) {
                        mView.hiddenLoading();
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(response.getCode())) {
                            // Success carries null, so the view can tell a reset apart from the
                            // other success payloads only by context.
                            mView.success(null);
                        } else {
                            mView.failed(response.getCode());
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        mView.hiddenLoading();
                        // Errors here report the literal "7000" rather than
                        // AppConstant.BACK_CODE_EXCEPTION.
                        mView.failed("7000");
                    }

                    @Override
                    public void onComplete() {
                        mView.hiddenLoading();
                    }
                });
    }

    /**
     * 验证手机号码
     *
     * @param phone
     * @param code
     */
    public void verificationUser(String phone, String code) {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("verifycode", code);

        mView.showLoading();
        service.varificationUser(ParamsUtils.encoded(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<String>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull BackResult<String> response) {
                        mView.hiddenLoading();
                        // This check compares against BACK_SMS_SUCCESS, not BACK_CODE_SUCCESS as
                        // every other method here does.
                        if (AppConstant.BACK_SMS_SUCCESS.value.equals(response.getCode())) {
                            mView.success("success");
                        } else {
                            mView.failed(response.getCode());
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        mView.hiddenLoading();
                        mView.failed("7000");
                    }

                    @Override
                    public void onComplete() {
                        mView.hiddenLoading();
                    }
                });
    }

    /**
     * 设置手机号
     *
     * @param phone
     * @param code
     */
    public void updatePhone(String phone, String code) {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("verifycode", code);
        // The current customer id from CommonResources is attached, so a customer id must already
        // be set before this is called.
        map.put("appuserId", CommonResources.getCustomerId());

        mView.showLoading();
        service.updatePhone(ParamsUtils.encoded(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<String>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull BackResult<String> response) {
                        mView.hiddenLoading();
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(response.getCode())) {
                            mView.success("success");
                        } else {
                            mView.failed(response.getCode());
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        mView.hiddenLoading();
                        mView.failed("7000");
                    }

                    @Override
                    public void onComplete() {
                        mView.hiddenLoading();
                    }
                });
    }
}
