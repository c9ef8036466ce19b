/*
 * Sends payment requests through the remote payment API and reports each outcome back to an
 * OnlinePayContract.View. Every method follows the same steps: show loading, encode the parameter
 * map with ParamsUtils, run the call on a new thread, deliver results on the Android main thread,
 * and map the response to a success or failure callback. Starting a payment and checking its
 * result are separate calls that the caller makes.
 */
package com.solnonor.enterprise.stylist.ui.vedio;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.utils.LogUtils;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.stylist.data.remote.OnLineApi;
import com.solnonor.enterprise.stylist.data.remote.PayApiManager;
import com.solnonor.enterprise.stylist.model.payment.WeixinModel;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class OnlinePayPresenter implements OnlinePayContract.Presenter {
    private OnlinePayContract.View view;
    private static final String TAG = "SMSPowerPresenter";
    /**
     * Taken from the shared PayApiManager field when the presenter is built.
     */
    private OnLineApi api = PayApiManager.onLineApi;

    public OnlinePayPresenter(OnlinePayContract.View view){
        this.view = view;
    }
    @Override
    public void alipay(HashMap<String, String> param) {
        view.showLoading();
        // onNext, onError and onComplete each call hiddenLoading, so on a successful call it runs
        // twice.
        api.alipay(ParamsUtils.encoded(param))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<Map<String, String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(Map<String, String> value) {
                        // Any emitted map counts as success; no code inside it is checked here.
                        view.aliPaySuccess(value);
                        LogUtils.e(TAG, "onNext: "+ value);
                        view.hiddenLoading();
                    }
                    @Override
                    public void onError(Throwable e) {
                        view.faildAliPay();
                        LogUtils.e(TAG, "onError: "+ e);
                        view.hiddenLoading();
                    }
                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }


    @Override
    public void weixinPay(HashMap<String, String> param) {
        view.showLoading();
        api.weixinPay(ParamsUtils.encoded(param))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<BackResult<WeixinModel>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(BackResult<WeixinModel> value) {
                        view.hiddenLoading();
                        LogUtils.e(TAG, "onNext: "+ value.getCode());
                        // Success is recognised only by the literal code "6000". Any other code,
                        // including a null one, goes to faildWXPay.
                        if ("6000".equals(value.getCode())){
                            view.wxPaySuccess(value.getData());
                        }else {
                            view.faildWXPay();
                        }

                    }
                    @Override
                    public void onError(Throwable e) {
                        // A transport error goes to the generic failed callback with an empty
                        // message, not to faildWXPay.
                        view.failed("");
                        LogUtils.e(TAG, "onNext: "+ e);
                        view.hiddenLoading();
                    }
                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }

    /**
     * Not part of OnlinePayContract.Presenter, so callers need the concrete type.
     */
    public void checkWeiXinPayResult(HashMap<String, String> param) {
        view.showLoading();
        api.checkWeiXinPayResult(ParamsUtils.encoded(param))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<BackResult>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(BackResult model) {

                        // Success means the code equals AppConstant.BACK_CODE_SUCCESS; any other
                        // code passes the whole result to checkWxPayFailed.
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(model.getCode())) {
                            view.checkWxPaySuccess(model);
                        } else {
                            view.checkWxPayFailed(model);

                        }
                        view.hiddenLoading();
                    }
                    @Override
                    public void onError(Throwable e) {
                        // On a transport error the failure callback receives null, so there is no
                        // result object to read in that case.
                        view.checkWxPayFailed(null);
                        view.hiddenLoading();
                    }
                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });

    }

    public void checkAliPayResult(HashMap<String, String> param) {
        view.showLoading();
        api.checkAliResult(ParamsUtils.encoded(param))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<BackResult>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(BackResult model) {
                        // Here loading is hidden before the callback, while the WeChat check hides
                        // it afterwards.
                        view.hiddenLoading();
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(model.getCode())) {
                            view.checkAliPaySuccess(model);
                        } else {
                            view.checkAliPayFailed(model);

                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // As in the WeChat check, a transport error passes null instead of a
                        // result.
                        view.checkAliPayFailed(null);
                        view.hiddenLoading();
                        LogUtils.e(TAG, "onError: "+ e);
                    }
                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }
}
