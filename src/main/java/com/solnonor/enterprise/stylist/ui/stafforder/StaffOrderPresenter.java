/*
 * Runs the three ranking requests against a StaffOrderService built by ApiManager. Network work
 * happens on the io scheduler and results come back on the Android main thread. The branch ranking
 * goes through ApiManager's cache providers and unwraps the response with HttpResultFunc. The two
 * same-level requests call the service directly and pass on BackResult.getData(). Each request
 * shows loading first, hides it on next, complete or error, and reports failures with a null
 * message.
 */
package com.solnonor.enterprise.stylist.ui.stafforder;

import android.content.Context;

import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.network.HttpResultFunc;
import com.solnonor.enterprise.common.network.cachebeanindexfragment.StaffOrderBean;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.stylist.data.remote.StaffOrderService;
import com.solnonor.enterprise.stylist.model.order.StaffOrderSameLevelBean;
import com.solnonor.enterprise.stylist.model.order.StaffOrderSameLevelStartBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictDynamicKey;

import java.util.ArrayList;
import java.util.HashMap;

public class StaffOrderPresenter implements StaffOrderContract.Presenter {
    private StaffOrderService service;
    private StaffOrderContract.View view;
    private Context context;

    public StaffOrderPresenter(Context context, StaffOrderContract.View view) {
        // One service instance is created per presenter and reused for all three queries.
        service = ApiManager.create(StaffOrderService.class);
        this.context = context;
        this.view = view;
    }

    @Override
    public void queryStaffOrder(final HashMap<String, String> params) {
        view.showLoading();
        // The cache key joins the four parameter values with a "|" separator. For example, values
        // "a", "b", "c" and "d" give the key "a|b|c|d", and a missing entry adds the text "null".
        // EvictDynamicKey(false) leaves any entry stored for that key in place, so the same key
        // may be answered from the cache.
        ApiManager.getCacheProviders().queryStaffOrder(service.queryStaffOrder(ParamsUtils.encoded(params)).map(new HttpResultFunc<>()),
                new DynamicKey(params.get("staffId") + "|" + params.get("companyId") + "|" + params.get("date") + "|" + params.get("storeId")), new EvictDynamicKey(false))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<StaffOrderBean>() {
                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        view.hiddenLoading();
                        // The error is dropped and null is passed on, so the view cannot tell why
                        // the request failed.
                        view.failStaffOrder(null);
                    }

                    @Override
                    public void onNext(@NonNull StaffOrderBean backResult) {
                        // hiddenLoading runs here and again in onComplete, so the view's hide must
                        // tolerate being called twice.
                        view.hiddenLoading();
                        view.successStaffOrder(backResult);
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }
                });
    }

    @Override
    public void queryStaffOrderSanmeLevel(HashMap<String, String> params) {
        view.showLoading();
        // Unlike queryStaffOrder, this request has no cache and no HttpResultFunc mapping, so the
        // raw BackResult arrives in onNext.
        service.queryStaffOrderSanmeLevel(ParamsUtils.encoded(params)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BackResult<StaffOrderSameLevelBean>>() {
            @Override
            public void onError(Throwable e) {
                view.hiddenLoading();
                view.failStaffOrderSanmeLevel(null);
            }

            @Override
            public void onComplete() {
                view.hiddenLoading();
            }

            @Override
            public void onNext(BackResult<StaffOrderSameLevelBean> sameLevelBeanBackResult) {
                view.hiddenLoading();
                // When the result is null, loading is hidden but no callback reaches the view;
                // getData() may still be null and is passed on as is.
                if (sameLevelBeanBackResult != null)
                    view.successStaffOrderSanmeLevel(sameLevelBeanBackResult.getData());
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }
        });
    }

    @Override
    public void queryStaffOrderSanmeLevelStart(HashMap<String, String> params) {
        view.showLoading();
        // Follows the same pattern as queryStaffOrderSanmeLevel but delivers a list of
        // StaffOrderSameLevelStartBean.
        service.queryStaffOrderSanmeLevelStart(ParamsUtils.encoded(params)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BackResult<ArrayList<StaffOrderSameLevelStartBean>>>() {
            @Override
            public void onError(Throwable e) {
                view.hiddenLoading();
                view.failStaffOrderSanmeLevelStart(null);
            }

            @Override
            public void onComplete() {
                view.hiddenLoading();
            }

            @Override
            public void onNext(BackResult<ArrayList<StaffOrderSameLevelStartBean>> startBeanBackResult) {
                view.hiddenLoading();
                // A null result hides loading without telling the view anything.
                if (startBeanBackResult != null)
                    view.successStaffOrderSanmeLevelStart(startBeanBackResult.getData());
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }
        });
    }
}
