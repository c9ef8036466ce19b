/*
 * Runs three network calls for WeChat one-tap login, verification codes and WeChat-to-user
 * binding, and passes each response to the view given at construction. Each public method encodes
 * its parameter map with ParamsUtils and calls the matching method on the API proxy built once in
 * the constructor. The request runs on a new thread and the result is delivered on the Android
 * main thread, so every view callback may touch the UI. Login and binding show a loading state
 * before the request and hide it when a result, error or completion arrives; the verification call
 * shows none.
 */
package android.peafowl.doubibi.com.user.baseInfo.presenter;

import android.peafowl.doubibi.com.user.baseInfo.bean.UserInfoBean;
import android.peafowl.doubibi.com.user.baseInfo.bean.WxLoginBean;
import android.peafowl.doubibi.com.user.baseInfo.contract.WxLoginContract;

import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.ParamsUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * functin 微信一件登录 presenter
 */
public class WxLoginPresenter {

    /**
     * Receives every result; all callbacks arrive on the main thread because of observeOn.
     */
    private WxLoginContract.View view;
    private WxLoginContract.Api api;

    public WxLoginPresenter(WxLoginContract.View view) {
        this.view = view;
        // One API proxy per presenter, reused by all three requests.
        api = ApiManager.create(WxLoginContract.Api.class);
    }


    /**
     * @功能:发送验证码
     */
    public void sendVerify(HashMap<String, String> param) {
        // No loading indicator here; the view learns only success with the raw result or a bare
        // failure, since the Throwable is not passed on.
        api.sendVerify(ParamsUtils.encoded(param))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<BackResult>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult result) {
                        view.successVerify(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.failedVerify();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * @功能:微信登录
     */
    public void wxLogin(HashMap<String, String> param) {
        view.showLoading();
        api.getWxLoginResult(ParamsUtils.encoded(param))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<BackResult<WxLoginBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<WxLoginBean> result) {
                        // A single-value response hides loading here and again in onComplete, so
                        // hiddenLoading can run twice for one request and must tolerate that.
                        view.hiddenLoading();
                        view.loginSuccess(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        // Any error, whether network or parsing, ends as the same failed() call
                        // with no detail.
                        view.failed();
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }


    /**
     * @功能:微信绑定用户
     */
    public void wxBinding(HashMap<String, String> param) {
        view.showLoading();
        api.wxBindingPhone(ParamsUtils.encoded(param))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<BackResult<UserInfoBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<UserInfoBean> result) {
                        view.hiddenLoading();
                        view.bindingSuccess(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        // Binding shares failed() with login, so the view cannot tell from this
                        // callback alone which request failed.
                        view.failed();
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }
}
