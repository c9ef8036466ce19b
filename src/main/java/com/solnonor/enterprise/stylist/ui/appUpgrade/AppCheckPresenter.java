/*
 * Runs the app update check: builds the request parameters, calls the Retrofit service created
 * through ApiManager, and reports the outcome to the view. The request runs on the IO scheduler
 * and results are observed on the Android main thread, so the view callbacks can touch the UI.
 */
package com.solnonor.enterprise.stylist.ui.appUpgrade;

import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.ParamsUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class AppCheckPresenter {

    private AppCheckContract.View baseView;
    private AppCheckContract.Api service;

    public AppCheckPresenter(AppCheckContract.View view){
        this.service = ApiManager.create(AppCheckContract.Api.class);
        this.baseView = view;
    }


    public void checkUpdate() {
        HashMap<String, String> params = new HashMap<>();
        // The only parameter is the client type, passed through ParamsUtils.encoded before it
        // becomes the query map.
        params.put("t", "android_stylist");
        Observable<BackResult<JsonObject>> obs = service.checkUpdate(ParamsUtils.encoded(params));
        obs.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BackResult<JsonObject>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(BackResult<JsonObject> jsonElementBackResult) {
                // Success needs the response code to equal BACK_CODE_SUCCESS; any other code, like
                // a network error in onError below, ends in failedAppCheck.
                if (AppConstant.BACK_CODE_SUCCESS.value.equals(jsonElementBackResult.getCode())){
                    JsonObject jsonObject = jsonElementBackResult.getData();
                    baseView.successAppCheck(jsonObject);
                }else {
                    baseView.failedAppCheck();
                }
            }

            @Override
            public void onError(Throwable e) {
                baseView.failedAppCheck();
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
