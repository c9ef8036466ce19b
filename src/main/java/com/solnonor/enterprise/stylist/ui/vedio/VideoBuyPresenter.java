/*
 * Sends Alipay and WeChat Pay payment requests and payment-result checks to a remote payment API,
 * and reports each outcome back to the view. Every method follows the same path: show the loading
 * indicator, encode the parameter map with ParamsUtils, run the request on a new thread, and
 * deliver the result on the Android main thread so that view callbacks run on the UI thread. The
 * only shared state is the view reference and the api instance. The methods do not depend on each
 * other, and nothing here enforces calling a payment method before its result check.
 */
package com.solnonor.enterprise.stylist.ui.vedio;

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

public class VideoBuyPresenter implements VideoBuyContract.Presenter {

    /**
     * 关联的对象
     */
    private VideoBuyContract.View view;

    /**
     * Read from PayApiManager's static field when the presenter is constructed, so every method of
     * this instance uses the same API object.
     */
    private OnLineApi api = PayApiManager.onLineApi;

    public VideoBuyPresenter(VideoBuyContract.View view){
        this.view = view;
    }

    private static final String TAG = "SMSPowerPresenter";


    /**
     * Any map the server returns is passed straight to aliPaySuccess without checking a result
     * code, so the view has to decide whether the payment order is usable. Only a thrown error
     * reaches faildAliPay.
     */
    @Override
    public void alipay(HashMap<String, String> param) {
        view.showLoading();
        Observable <Map<String, String>> call = api.alipay(ParamsUtils.encoded(param));

        // With subscribeOn(newThread) each request runs on a fresh thread, and with
        // observeOn(mainThread) the callbacks below can touch the view. On a normal response,
        // hiddenLoading is called both in onNext and again in onComplete, so the view must
        // tolerate being hidden twice.
        call.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<Map<String, String>>() {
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
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(Map<String, String> map) {
                        view.aliPaySuccess(map);
                        LogUtils.e(TAG, "onNext: " + map);
                        view.hiddenLoading();
                    }
                });
    }

    /**
     * The server answer is judged by its code. For example, a code of "6000" sends the WeixinModel
     * data to wxPaySuccess, while "5000" or a null code goes to faildWXPay.
     */
    @Override
    public void weixinPay(HashMap<String, String> param) {
        view.showLoading();
        Observable<BackResult <WeixinModel>> call = api.weixinPay(ParamsUtils.encoded(param));
        call.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<BackResult<WeixinModel>>() {
                    @Override
                    public void onError(Throwable e) {
                        // A transport error is reported through faildWXPay, the same as a server
                        // refusal, so the view sees one failure path.
                        view.faildWXPay();
                        LogUtils.e(TAG, "onNext: " + e);
                        view.hiddenLoading();
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<WeixinModel> backResult) {
                        // The loading indicator is hidden before branching, so it is cleared
                        // whichever callback the view receives next.
                        view.hiddenLoading();
                        LogUtils.e(TAG, "onNext: " + backResult.getCode());
                        // This compares against the literal "6000", not
                        // AppConstant.BACK_CODE_SUCCESS as the result checks do. Putting the
                        // literal on the left means a null code is treated as failure instead of
                        // throwing.
                        if ("6000".equals(backResult.getCode())) {
                            view.wxPaySuccess(backResult.getData());

                        } else {
                            view.faildWXPay();
                        }
                    }
                });
    }

    /**
     * Checks a WeChat payment's result. On success the whole BackResult is passed to
     * checkWxPaySuccess, not just its data, so the view also gets the code and any other fields.
     */
    public void checkWeiXinPayResult(HashMap<String, String> param) {
        view.showLoading();
        Observable<BackResult <JsonObject>> call = api.checkWeiXinPayResult(ParamsUtils.encoded(param));

        call.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<BackResult<JsonObject>>() {
                    @Override
                    public void onError(Throwable e) {
                        view.faildWXPay();
                        view.hiddenLoading();
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<JsonObject> jsonObjectBackResult) {
                        // A code that does not match the success constant, including null, is
                        // reported through faildWXPay, the same callback used for payment
                        // failures.
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(jsonObjectBackResult.getCode())) {
                            view.checkWxPaySuccess(jsonObjectBackResult);
                        } else {
                            view.faildWXPay();
                        }
                        view.hiddenLoading();
                    }
                });

    }

    /**
     * Checks an Alipay payment's result. Unlike the WeChat check, the response code is not checked
     * here.
     */
    public void checkAliPayResult(HashMap <String, String> param) {
        view.showLoading();
        Observable<BackResult <JsonObject>> call = api.checkAliResult(ParamsUtils.encoded(param));
        call.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<BackResult <JsonObject>>() {
                    @Override
                    public void onError(Throwable e) {
                        // Only transport or parsing errors reach this point. They are reported
                        // through faildAliPay, the same callback used when creating the payment
                        // fails.
                        view.faildAliPay();
                        view.hiddenLoading();
                        LogUtils.e(TAG, "onError: " + e);
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<JsonObject> jsonObjectBackResult) {
                        // Every response is forwarded, including one with a failure code, so
                        // checkAliPaySuccess must look at the code itself.
                        view.checkAliPaySuccess(jsonObjectBackResult);
                        view.hiddenLoading();
                    }
                });
    }

}
