/*
 * Requests stylist details, works, group-buy lists and discount lists from OpenStylistService and
 * reports each outcome to the View. Every method follows the same sequence: call showLoading,
 * encode the parameters with ParamsUtils, run the request off the main thread and observe it on
 * the main thread. The reply code is then compared with BACK_CODE_SUCCESS to choose between the
 * success and failure callbacks. hiddenLoading runs in onNext and again in onComplete, so the View
 * must handle repeated calls.
 */
package com.solnonor.enterprise.stylist.ui.openstylist.staylistmain;

import android.content.Context;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.stylist.data.remote.OpenStylistService;
import com.solnonor.enterprise.stylist.model.openstylist.staffinfo.OpenStylistStaffInfoBean;
import com.solnonor.enterprise.stylist.model.openstylist.staffinfo.OpenStylistStaffMainWorksBean;
import com.solnonor.enterprise.stylist.ui.marketing.discount.bean.DiscountItemBean;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.bean.GroupBuyingItemBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 开店美容师详情Presenter
 */

public class OpenStylistPresenter implements OpenStylistContract.Presenter {

    private OpenStylistService service;
    private OpenStylistContract.View view;
    private Context context;


    public OpenStylistPresenter(Context context, OpenStylistContract.View view) {
        // The service is created once per presenter and shared by all four queries.
        service = ApiManager.create(OpenStylistService.class);
        this.context = context;
        this.view = view;
    }


    @Override
    public void queryOpenStylistInfoDetail() {
        HashMap<String, String> maps = new HashMap<>();
        // Sends the customer id and the current staff id taken from CommonResources.
        maps.put("staffAppUserId", CommonResources.getCustomerId());
        maps.put("staffId", CommonResources.currentStaffId);

        view.showLoading();
        // subscribeOn(io) moves the network call off the main thread, and observeOn(mainThread)
        // lets the callbacks update views directly.
        service.queryOpenStylistInfoDetail(ParamsUtils.encoded(maps))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<OpenStylistStaffInfoBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<OpenStylistStaffInfoBean> result) {
                        view.hiddenLoading();
                        // Calling equals on the constant means a null code counts as failure
                        // instead of throwing.
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {
                            view.successQueryOpenStylistInfoDetail(result.getData());
                        } else {
                            view.failedQueryOpenStylistInfoDetail(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        view.failedQueryOpenStylistInfoDetail(null);
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }

    @Override
    public void queryOpenStylistMainWorks() {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("staffAppUserId", CommonResources.getCustomerId());
        // Always asks for the first page of 15 works.
        maps.put("pageNo", "1");
        maps.put("pageSize", "15");

        view.showLoading();
        service.queryOpenStylistMainWorks(ParamsUtils.encoded(maps))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<Pager<OpenStylistStaffMainWorksBean>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<Pager<OpenStylistStaffMainWorksBean>> result) {
                        view.hiddenLoading();
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {
                            // Unwraps the Pager and passes only its result list to the View.
                            view.successQueryOpenStylistMainWorks(result.getData().getResult());
                        } else {
                            view.failedQueryOpenStylistMainWorks(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        view.failedQueryOpenStylistMainWorks(null);
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });

    }

    /**
     * 查询 拼团活动信息
     */
    public void queryGroupBuyList(HashMap<String, String> maps) {
        // The caller builds the parameter map; it is encoded as-is.
        view.showLoading();
        // Each call subscribes on a new thread, and disposal runs on the io scheduler.
        service.queryGroupBuyList(ParamsUtils.encoded(maps))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<BackResult<Pager<GroupBuyingItemBean>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<Pager<GroupBuyingItemBean>> result) {
                        view.hiddenLoading();
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {
                            view.queryGroupBuySuccess(result.getData());
                        } else {
                            // A non-success reply passes the server's code to the generic failed
                            // callback, while a transport error passes null.
                            view.failed(result.getCode());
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

    /**
     * 查询 优惠券信息
     */
    public void queryDiscountList(HashMap<String, String> maps) {
        view.showLoading();
        // Uses the same threading and code handling as queryGroupBuyList, with discount items in
        // the Pager.
        service.queryDiscountList(ParamsUtils.encoded(maps))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<BackResult<Pager<DiscountItemBean>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<Pager<DiscountItemBean>> result) {
                        view.hiddenLoading();
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {
                            view.queryDiscountSuccess(result.getData());
                        } else {
                            view.failed(result.getCode());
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
