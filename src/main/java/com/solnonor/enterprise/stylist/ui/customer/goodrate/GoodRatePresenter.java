/*
 * Fetches rate data for one staff id and time range and passes it to a GoodRateContract.View.
 * queryGoodRate shows loading, then sends staffId, startTime and endTime through
 * ParamsUtils.encoded. It runs the call on the io scheduler and handles the reply on the main
 * thread. A reply whose code equals the success constant goes to GoodRateSuccess; any other code
 * goes to GoodRateFailed with null.
 */
package com.solnonor.enterprise.stylist.ui.customer.goodrate;

import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.ParamsUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class GoodRatePresenter {

    private GoodRateContract.Api service;
    private GoodRateContract.View view;

    public GoodRatePresenter(GoodRateContract.View view) {
        this.service = ApiManager.create(GoodRateContract.Api.class);
        this.view = view;
    }

    public void queryGoodRate(String staffId, String startTime, String endTime) {
        view.showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("staffId", staffId);
        params.put("startTime",startTime);
        params.put("endTime",endTime);
        service.queryGoodRate(ParamsUtils.encoded(params)).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<BackResult<JsonObject>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // onComplete does not follow an error, so loading is hidden here; failed
                        // receives null, not the exception text.
                        view.hiddenLoading();
                        view.failed(null);
                    }

                    @Override
                    public void onNext(BackResult<JsonObject> result) {
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {
                            view.GoodRateSuccess(result.getData());
                        } else {
                            view.GoodRateFailed(null);
                        }
                    }

                    // On a normal finish loading is hidden only here, after onNext, so
                    // GoodRateSuccess runs while the loading view is still showing.
                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }
}
