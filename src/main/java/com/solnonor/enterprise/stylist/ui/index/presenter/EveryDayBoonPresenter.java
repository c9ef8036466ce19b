/*
 * Loads the daily benefit list for the current customer and passes the outcome to its view. The
 * request runs on an IO thread and its callbacks run on the main thread, so view methods are
 * called on the UI thread. The loading indicator is shown before sending and hidden on every
 * outcome.
 */
package com.solnonor.enterprise.stylist.ui.index.presenter;

import android.content.Context;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.stylist.data.remote.EveryDayBoonService;
import com.solnonor.enterprise.stylist.model.everydayboon.EveryDayBoonBean;
import com.solnonor.enterprise.stylist.ui.index.contract.EveryDayBoonContract;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

public class EveryDayBoonPresenter implements EveryDayBoonContract.Presenter{

    private Context context;
    private EveryDayBoonContract.View view;
    /**
     * Service proxy built once by ApiManager in the constructor and reused for every request.
     */
    private EveryDayBoonService service;

    public EveryDayBoonPresenter(Context context, EveryDayBoonContract.View view) {
        this.context = context;
        this.view = view;
        service = ApiManager.create(EveryDayBoonService.class);
    }

    @Override
    public void updateEveryDayBoon() {
        HashMap<String, String> map = new HashMap<>();
        map.put("appUserId", CommonResources.getCustomerId());
        view.showLoading();
        service.updateEveryDayBoon(ParamsUtils.encoded(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<ArrayList<EveryDayBoonBean>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(BackResult<ArrayList<EveryDayBoonBean>> arrayListBackResult) {
                        view.hiddenLoading();
                        // A reply can arrive yet carry a non-success code; that path reports
                        // failedUpdateEveryDayBoon, while transport or parse errors go to onError
                        // and report failed instead.
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(arrayListBackResult.getCode())) {
                            view.successUpdateEveryDayBoon(arrayListBackResult.getData());
                        } else {
                            view.failedUpdateEveryDayBoon(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.failed(null);
                        view.hiddenLoading();
                    }

                    @Override
                    public void onComplete() {
                        // After a normal reply onNext has already hidden the indicator, so in that
                        // case it is hidden twice.
                        view.hiddenLoading();
                    }
                });
    }
}
