/*
 * Runs the two gift requests for a MyGiftContract.View, with the network work on the io scheduler
 * and results delivered on the Android main thread. Each request sends the current customer id,
 * shows loading first and hides it on every outcome. A response whose code differs from the
 * success constant goes to the query-specific failure callback. A transport error goes to the
 * generic failed callback.
 */
package com.solnonor.enterprise.stylist.ui.mygift;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.stylist.model.gift.GiftFromBean;
import com.solnonor.enterprise.stylist.model.gift.MyGiftBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

public class MyGiftPresenter {

    private MyGiftContract.View view;
    /**
     * Creates one API instance per presenter through ApiManager and reuses it for every call.
     */
    private MyGiftContract.Api api = ApiManager.create(MyGiftContract.Api.class);

    public MyGiftPresenter(MyGiftContract.View view) {
        this.view = view;
    }

    /**
     * An empty or null gift list counts as a failure, so successQueryMyGift only ever receives at
     * least one item.
     */
    public void QueryMyGift() {
        HashMap<String, String> options = new HashMap<>();
        options.put("appUserId", CommonResources.getCustomerId());
        view.showLoading();
        api.queryMyGift(ParamsUtils.encoded(options)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BackResult<ArrayList<MyGiftBean>>>() {

            @Override
            public void onError(Throwable e) {
                // Errors go to failed rather than failedQueryMyGift, so the view's empty-state
                // handling for query failures does not run here.
                view.hiddenLoading();
                view.failed(null);
            }

            @Override
            public void onComplete() {
                view.hiddenLoading();
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(BackResult<ArrayList<MyGiftBean>> backResult) {
                // Loading is hidden both here and in onComplete, so on success hiddenLoading runs
                // twice and views must tolerate repeated calls.
                view.hiddenLoading();
                if (!AppConstant.BACK_CODE_SUCCESS.value.equals(backResult.getCode())) {
                    view.failedQueryMyGift(null);
                } else {
                    ArrayList<MyGiftBean> data = backResult.getData();
                    if (data != null && data.size() > 0) {
                        view.successQueryMyGift(data);
                    } else {
                        view.failedQueryMyGift(null);
                    }
                }
            }

        });

    }

    /**
     * Numbers become strings for the query map. For example, pageSize 10 and pageNo 2 are sent as
     * "10" and "2" with the gift id.
     */
    public void queryGiftFromList(int pageSize, int pageNo, String giftId) {
        HashMap<String, String> options = new HashMap<>();
        options.put("appUserId", CommonResources.getCustomerId());
        options.put("pageSize", String.valueOf(pageSize));
        options.put("pageNo", String.valueOf(pageNo));
        options.put("giftId", giftId);
        view.showLoading();
        api.queryGiftFromList(ParamsUtils.encoded(options)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BackResult<Pager<GiftFromBean>>>() {

            @Override
            public void onError(Throwable e) {
                view.hiddenLoading();
                view.failed(null);
            }

            @Override
            public void onComplete() {
                view.hiddenLoading();
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(BackResult<Pager<GiftFromBean>> backResult) {
                view.hiddenLoading();
                if (!AppConstant.BACK_CODE_SUCCESS.value.equals(backResult.getCode())) {
                    view.failedQueryGiftFromList(null);
                } else {
                    Pager<GiftFromBean> data = backResult.getData();
                    // A null pager produces no callback at all. The result list inside it may be
                    // null, which the detail screen checks before use.
                    if (data != null ) {
                        view.successQueryGiftFromList(data.getResult(), data.getTotalItems());
                    }
                }
            }

        });
    }
}
