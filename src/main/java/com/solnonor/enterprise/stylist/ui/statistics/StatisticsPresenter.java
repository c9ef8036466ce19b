/*
 * Sends a share statistic to the remote statistics service without waiting for an answer. The
 * three arguments and the current customer id are put into a map and encoded with ParamsUtils. The
 * request is subscribed on the io scheduler and observed on the main thread. Its result never
 * reaches the view.
 */
package com.solnonor.enterprise.stylist.ui.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.stylist.data.remote.StatisticsService;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 分享统计动作
 */
public class StatisticsPresenter implements StatisticsContract.Presenter {
    private Context context;
    private StatisticsContract.View view;
    /**
     * One service proxy is created per presenter when it is constructed, and every call reuses it.
     */
    private StatisticsService service = ApiManager.create(StatisticsService.class);

    public StatisticsPresenter(Context context, StatisticsContract.View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void statisticsShare(String  sourceType, String sourceId, String action) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sourceType", sourceType);
        map.put("sourceId", sourceId);
        map.put("action", action);
        // If there is no customer id, nothing is sent and the call returns quietly.
        if (!TextUtils.isEmpty(CommonResources.getCustomerId())) {
            map.put("appUserId", CommonResources.getCustomerId());
            Observable<BackResult<String>> observable = service.statisticsShare(ParamsUtils.encoded(map));
            // Every observer callback is empty, so success, failure and completion all leave the
            // presenter and view unchanged.
            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BackResult<String>>() {

                @Override
                public void onSubscribe(@NonNull Disposable disposable) {

                }

                @Override
                public void onNext(BackResult<String> stringBackResult) {

                }


                @Override
                public void onError(Throwable throwable) {
                }

                @Override
                public void onComplete() {
                }

            });
        }

    }
}
