/*
 * Runs the payment network calls for the SMS-power screen and reports each outcome back to the
 * view. Every method shows the loading indicator, encodes the params with ParamsUtils.encoded,
 * calls the matching OnLineApi endpoint, and subscribes on a new thread with delivery on the
 * Android main thread, so all view callbacks run on the UI thread. Two methods start a payment
 * (alipay, weixinPay) and two ask the backend to confirm one (checkAliPayResult,
 * checkWeiXinPayResult). The only state shared between calls is the api read from PayApiManager at
 * construction and the view passed in.
 */
package com.solnonor.enterprise.stylist.ui.marketing;

import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.utils.LogUtils;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.stylist.data.remote.OnLineApi;
import com.solnonor.enterprise.stylist.data.remote.PayApiManager;
import com.solnonor.enterprise.stylist.model.payment.WeixinModel;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class SMSPowerPresenter implements SMSPowerContract.Presenter {
    private static final String TAG = "SMSPowerPresenter";
    private OnLineApi api;
    private SMSPowerContract.View view;

    public SMSPowerPresenter(SMSPowerContract.View view) {
        // The api reference is read once from PayApiManager's static field, so later changes to
        // that field are not seen by this presenter.
        this.api = PayApiManager.onLineApi;
        this.view = view;
    }

    @Override
    public void alipay(HashMap<String, String> params) {
        // The indicator is shown before subscribing, and each terminal path (onError, onNext,
        // onComplete) hides it again, so on success hiddenLoading is called twice.
        view.showLoading();
        Observable<Map<String, String>> call = api.alipay(ParamsUtils.encoded(params));
        // Work starts on a fresh thread per call, results are delivered on the main thread so the
        // view can be touched directly, and disposal runs on the io scheduler.
        call
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<Map<String, String>>() {
                    // The Disposable is not stored, so nothing in this presenter cancels a request
                    // once it has started.
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.faildAliPay();
                        LogUtils.e(TAG, "onError: " + e);
                        view.hiddenLoading();
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }

                    @Override
                    public void onNext(Map<String, String> it) {
                        // The response map goes to the view without any code check, so deciding
                        // whether the payment really succeeded is left to aliPaySuccess.
                        view.aliPaySuccess(it);
                        LogUtils.e(TAG, "onNext: " + it);
                        view.hiddenLoading();
                    }
                });
    }

    @Override
    public void weixinPay(HashMap<String, String> params) {
        view.showLoading();
        Observable<BackResult<WeixinModel>> call = api.weixinPay(ParamsUtils.encoded(params));
        call
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<BackResult<WeixinModel>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // An empty code is passed, so the view gets no server code for a transport
                        // or parsing error.
                        view.failed("");
                        LogUtils.e(TAG, "onNext: " + e);
                        view.hiddenLoading();
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }

                    @Override
                    public void onNext(BackResult<WeixinModel> it) {
                        // Loading is hidden before the branch so both outcomes leave the indicator
                        // off.
                        view.hiddenLoading();
                        LogUtils.e(TAG, "onNext: " + it.getCode());
                        // Only the exact code "6000" counts as success. Any other code, for
                        // example "6001" or a null code, goes to faildWXPay; the literal is first,
                        // so a null code cannot throw.
                        if ("6000".equals(it.getCode())) {
                            view.wxPaySuccess(it.getData());
                        } else {
                            view.faildWXPay();
                        }
                    }
                });
    }

    /**
     * 微信支付成功后，调用后台接口判断支付结构
     */
    public void checkWeiXinPayResult(HashMap<String, String> params) {
        //显示滚动加载
        view.showLoading();
        Observable<BackResult<JsonObject>> call = api.checkWeiXinPayResult(ParamsUtils.encoded(params));
        call
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<BackResult<JsonObject>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or parsing error reports the same faildWXPay as a non-success
                        // code, so the view cannot tell the two apart.
                        view.faildWXPay();
                        view.hiddenLoading();
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }

                    @Override
                    public void onNext(BackResult<JsonObject> backResult) {
                        // Success here is judged by AppConstant.BACK_CODE_SUCCESS rather than the
                        // literal used in weixinPay; any other code goes to faildWXPay.
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(backResult.getCode())) {
                            view.checkWxPaySuccess(backResult);
                        } else {
                            view.faildWXPay();
                        }
                        view.hiddenLoading();
                    }
                });

    }


    /**
     * 支付宝支付成功后，调用后台接口判断支付结构
     */
    public void checkAliPayResult(HashMap<String, String> params) {
        //显示滚动加载
        view.showLoading();
        Observable<BackResult<JsonObject>> call = api.checkAliResult(ParamsUtils.encoded(params));
        call
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<BackResult<JsonObject>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.faildAliPay();
                        view.hiddenLoading();
                        LogUtils.e(TAG, "onError: " + e);
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }

                    @Override
                    public void onNext(BackResult<JsonObject> backResult) {
                        // Only a confirmed payment (success code) reaches checkAliPaySuccess; any
                        // other code goes to faildAliPay, as in checkWeiXinPayResult.
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(backResult.getCode())) {
                            view.checkAliPaySuccess(backResult);
                        } else {
                            view.faildAliPay();
                        }
                        view.hiddenLoading();
                    }
                });

    }
}
