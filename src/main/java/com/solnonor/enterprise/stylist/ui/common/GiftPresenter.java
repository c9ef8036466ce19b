/*
 * Fetches the gift list for a GiftContract view with parameters encoded by ParamsUtils. The
 * request runs on a new thread and the results come back on the main thread. A success code hands
 * getData(), which may be null, to queryGiftListSuccess. Any other code or an error calls
 * failed(null), and hiddenLoading runs on every terminal path.
 */
package com.solnonor.enterprise.stylist.ui.common;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.ParamsUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

public class GiftPresenter {
    private GiftContract.View view;
    private GiftContract.Service service;

    public GiftPresenter(GiftContract.View view) {
        this.view = view;
        service = ApiManager.create(GiftContract.Service.class);
    }

    /**
     * Calls queryGiftList with the encoded map; GiftPopupView passes a map that holds only blogId.
     */
    public void queryCategoryItem(HashMap<String, String> params) {
        view.showLoading();

        service.queryGiftList(ParamsUtils.encoded(params))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<BackResult<ArrayList<GiftItemBean>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<ArrayList<GiftItemBean>> response) {
                        // Hiding the loader here and again in onComplete covers success, error and
                        // completion alike. GiftPopupView's hiddenLoading does nothing, so both
                        // calls leave it unchanged.
                        view.hiddenLoading();
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(response.getCode())) {
                            view.queryGiftListSuccess(response.getData());
                        } else {
                            view.failed(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        view.failed(null);
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }
}
