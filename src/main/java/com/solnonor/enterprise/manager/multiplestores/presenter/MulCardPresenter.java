/*
 * Runs the card-related queries for a MulCardContract.View and reports each outcome back to it.
 * All four query methods follow one pattern: show loading, encode the map with ParamsUtils, run
 * the request on the io scheduler and deliver on the Android main thread. A result whose code
 * equals the success constant goes to the matching success callback, and any other code goes to
 * view.failed. Transport errors call view.failed with null. Loading is hidden on every path.
 */
package com.solnonor.enterprise.manager.multiplestores.presenter;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.manager.multiplestores.bean.TimeCardBalanceBean;
import com.solnonor.enterprise.manager.multiplestores.bean.TimeCardProjectBean;
import com.solnonor.enterprise.manager.multiplestores.bean.VipCardBalanceBean;
import com.solnonor.enterprise.manager.multiplestores.contract.MulCardContract;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 【集团管理 --卡项】
 */

public class MulCardPresenter {
    /**
     * One service proxy per presenter, shared by all four queries.
     */
    private MulCardContract.Services service = ApiManager.create(MulCardContract.Services.class);
    /**
     * Every callback reaches this view on the main thread because of observeOn.
     */
    private MulCardContract.View view;

    public MulCardPresenter(MulCardContract.View view) {
        this.view = view;
    }

    /**
     * Card summary; success data arrives as an untyped map.
     */
    public void queryCardInfo(HashMap<String , String> map){
        view.showLoading();
        // The request runs on the io scheduler and its result is observed on the main thread, so
        // view calls can touch UI.
        service.queryCardInfo(ParamsUtils.encoded(map)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BackResult<HashMap<String,Object>>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(BackResult<HashMap<String,Object>> result) {
                // The constant is on the left of equals, so a null result code counts as failure
                // instead of throwing.
                if (AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {
                    view.successCardInfo(result.getData());
                } else {
                    // The raw result code, not a message, is what the view receives on failure.
                    view.failed(result.getCode());
                }
                // onComplete calls this again after a normal result, so the view must tolerate
                // hiding loading twice.
                view.hiddenLoading();
            }

            @Override
            public void onError(Throwable e) {
                // A null argument marks a transport or parsing error, as opposed to a server code;
                // the view must accept null.
                view.failed(null);
                view.hiddenLoading();
            }

            @Override
            public void onComplete() {
                view.hiddenLoading();
            }
        });
    }

    /**
     * Member card balance, delivered as a VipCardBalanceBean.
     */
    public void queryVipCardBalance(HashMap<String , String> map){
        view.showLoading();
        service.queryVipCardBalance(ParamsUtils.encoded(map)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BackResult<VipCardBalanceBean>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(BackResult<VipCardBalanceBean> result) {
                if (AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {
                    view.successVipCardBalance(result.getData());
                } else {
                    view.failed(result.getCode());
                }
                view.hiddenLoading();
            }

            @Override
            public void onError(Throwable e) {
                view.failed(null);
                view.hiddenLoading();
            }

            @Override
            public void onComplete() {
                view.hiddenLoading();
            }
        });
    }

    /**
     * Time card balance, delivered as a TimeCardBalanceBean.
     */
    public void queryTimeCardBalance(HashMap<String , String> map){
        view.showLoading();
        service.queryTimeCardBalance(ParamsUtils.encoded(map)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BackResult<TimeCardBalanceBean>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(BackResult<TimeCardBalanceBean> result) {
                if (AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {
                    view.successTimeCardBalance(result.getData());
                } else {
                    view.failed(result.getCode());
                }
                view.hiddenLoading();
            }

            @Override
            public void onError(Throwable e) {
                view.failed(null);
                view.hiddenLoading();
            }

            @Override
            public void onComplete() {
                view.hiddenLoading();
            }
        });
    }

    /**
     * Per-project time card balance, delivered as a list of TimeCardProjectBean.
     */
    public void queryTimeCardProjectBalance(HashMap<String , String> map){
        view.showLoading();
        service.queryTimeCardProjectBalance(ParamsUtils.encoded(map)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BackResult<ArrayList<TimeCardProjectBean>>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(BackResult<ArrayList<TimeCardProjectBean>> result) {
                if (AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {
                    view.successTimeCardProjectBalance(result.getData());
                } else {
                    view.failed(result.getCode());
                }
                view.hiddenLoading();
            }

            @Override
            public void onError(Throwable e) {
                view.failed(null);
                view.hiddenLoading();
            }

            @Override
            public void onComplete() {
                view.hiddenLoading();
            }
        });
    }
}
