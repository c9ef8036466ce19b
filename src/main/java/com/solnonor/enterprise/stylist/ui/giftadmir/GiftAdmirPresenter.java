/*
 * Runs the four network calls behind the gift dialog and turns each reply into a View callback.
 * Each call builds a parameter map, encodes it with ParamsUtils, runs the request on the io
 * scheduler and delivers the result on the Android main thread, so callbacks can touch views. A
 * reply counts as success only when its code equals AppConstant.BACK_CODE_SUCCESS; any other code
 * goes to the matching failure callback. Sending a gift takes two calls in order:
 * getTokenForAdmir, then goForAdmir, which uses the decrypted token as the key for its encrypted
 * payload.
 */
package com.solnonor.enterprise.stylist.ui.giftadmir;

import android.text.TextUtils;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.DesUtil;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.stylist.ui.works.bean.GiftBean;
import com.solnonor.enterprise.stylist.ui.works.bean.MyCountBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftAdmirPresenter {

    private GiftAdmirContract.View mView;
    private GiftAdmirContract.Api mApi;

    public GiftAdmirPresenter(GiftAdmirContract.View view) {
        mView = view;
        // The Api proxy is created once per presenter and reused for every call.
        mApi = ApiManager.create(GiftAdmirContract.Api.class);
    }


    public void getTokenForAdmir() {
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        // The user id is added only when it is non-empty; otherwise the map is sent without it.
        if (!TextUtils.isEmpty(CommonResources.getCustomerId())) {
            stringStringHashMap.put("appUserId", CommonResources.getCustomerId());
        }
        mView.showLoading();
        // Loading is hidden in onNext, onError and onComplete, so the view can receive
        // hiddenLoading more than once per call.
        mApi.getTokenForAdmir(ParamsUtils.encoded(stringStringHashMap)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<String> backResult) {
                        mView.hiddenLoading();
                        String code = backResult.getCode();
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(code)) {
                            String data = backResult.getData();
                            // Only a non-empty payload is decrypted with DesUtil.key and handed to
                            // the view as the token.
                            if (!TextUtils.isEmpty(data)) {
                                String token = DesUtil.decryptDES(data, DesUtil.key);
                                mView.successGetTokenForAdmir(token);
                            }
                        } else {
                            mView.failedGetTokenForAdmir(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hiddenLoading();
                        // Transport errors report through the same failure callback as a bad code,
                        // with a null message.
                        mView.failedGetTokenForAdmir(null);
                    }

                    @Override
                    public void onComplete() {
                        mView.hiddenLoading();
                    }
                });
    }

    public void queryMyCount() {
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        if (!TextUtils.isEmpty(CommonResources.getCustomerId())) {
            stringStringHashMap.put("appUserId", CommonResources.getCustomerId());
        }
        mView.showLoading();
        mApi.queryMyCount(ParamsUtils.encoded(stringStringHashMap)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<MyCountBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<MyCountBean> backResult) {
                        mView.hiddenLoading();
                        String code = backResult.getCode();
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(code)) {
                            mView.successQueryMyCount(backResult.getData());
                        } else {
                            mView.failedQueryMyCount(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hiddenLoading();
                        // Transport errors go to the generic failed callback, not to
                        // failedQueryMyCount.
                        mView.failed(null);
                    }

                    @Override
                    public void onComplete() {
                        mView.hiddenLoading();
                    }
                });
    }

    /**
     * Puts the blog and gift ids into a JSON object, encrypts it with the token as the key, and
     * sends it as paramStr next to the plain user id. If building the JSON throws, paramStr is
     * left out and the request is sent without it.
     */
    public void goForAdmir(String blogId, String clearweedId, String token) {
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        //加密的内容
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("blogId", blogId);
            jsonObject.put("giftId", clearweedId);
            String s = DesUtil.encryptDES(jsonObject.toString(), token);
            stringStringHashMap.put("paramStr", s);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(CommonResources.getCustomerId())) {
            stringStringHashMap.put("appUserId", CommonResources.getCustomerId());
        }
        mView.showLoading();
        mApi.goForAdmir(ParamsUtils.encoded(stringStringHashMap)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<String> backResult) {
                        mView.hiddenLoading();
                        String code = backResult.getCode();
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(code)) {
                            // The view receives the response code, not the response data.
                            mView.successGoForAdmir(backResult.getCode());
                        } else {
                            mView.failedGoForAdmir(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hiddenLoading();
                        // Transport errors here also use the generic failed callback rather than
                        // failedGoForAdmir.
                        mView.failed(null);
                    }

                    @Override
                    public void onComplete() {
                        mView.hiddenLoading();
                    }
                });
    }

    public void queryGift() {
        // The gift list needs no user id, so an empty map is encoded and sent.
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        mView.showLoading();
        mApi.queryGift(ParamsUtils.encoded(stringStringHashMap)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<ArrayList<GiftBean>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<ArrayList<GiftBean>> backResult) {
                        mView.hiddenLoading();
                        String code = backResult.getCode();
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(code)) {
                            // The data may be null or empty here; the view decides how to handle
                            // that.
                            mView.successQueryGift(backResult.getData());
                        } else {
                            mView.failedQueryGift(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hiddenLoading();
                        mView.failed(null);
                    }

                    @Override
                    public void onComplete() {
                        mView.hiddenLoading();
                    }
                });
    }
}
