/*
 * Sends the group-buy delete, cancel, publish and end-time extension actions, plus the group-buy
 * info lookup, through a service built by ApiManager.create, and reports each outcome to one View.
 * Every public method follows the same path. The map goes through ParamsUtils.encoded and the call
 * runs on a new thread. Callbacks return on the Android main thread, where onNext sends a success
 * code's data to a method-specific View callback and anything else to view.failed. The methods
 * share no state beyond the service and view, so they may be called in any order.
 */
package com.solnonor.enterprise.stylist.ui.marketing.groupbuying.presenter;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.bean.GroupBuyInfoBean;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.contract.GroupBuyActionContract;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class GroupBuyActionPresenter {

    /**
     * Created once from the contract interface in the constructor; every request below goes
     * through it.
     */
    private GroupBuyActionContract.Service service;
    /**
     * Receives every result on the main thread; the presenter keeps it for its whole life, since
     * no subscription is stored or disposed here.
     */
    private GroupBuyActionContract.View view;

    public GroupBuyActionPresenter(GroupBuyActionContract.View view) {
        this.service = ApiManager.create(GroupBuyActionContract.Service.class);
        this.view = view;
    }

    /**
     * 请求【删除拼团】
     */
    public void deleteGroupBuyItem(HashMap<String, String> map) {
        // Each request gets a fresh thread from Schedulers.newThread rather than a pooled one;
        // observeOn moves all callbacks to the main thread so the View may touch widgets, and
        // unsubscribeOn runs disposal on the io scheduler.
        service.deleteGroupBuyItem(ParamsUtils.encoded(map)).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<BackResult<String>>() {

                    // The Disposable is not kept, so once started the request cannot be cancelled
                    // from this presenter.
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(BackResult<String> result) {
                        // The success constant is the receiver of equals, so a null code counts as
                        // failure instead of throwing; that code, null or not, is what view.failed
                        // receives.
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {
                            view.successDeleteGroupBuy(result.getData());
                        } else {
                            view.failed(result.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error in the stream passes null, so view.failed sees null both here
                        // and when the server reply carried no code.
                        view.failed(null);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * 请求【取消拼团】
     */
    public void cancelGroupBuyItem(HashMap<String, String> map) {
        // Same flow as deleteGroupBuyItem; only the service call and the success callback differ.
        service.cancelGroupBuyItem(ParamsUtils.encoded(map)).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<BackResult<String>>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(BackResult<String> result) {
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {
                            view.successCancelGroupBuy(result.getData());
                        } else {
                            view.failed(result.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.failed(null);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 请求【开始拼团】
     */
    public void publishGroupBuy(HashMap<String, String> map) {
        // Same flow as deleteGroupBuyItem, with success reported through successPublishGroupBuy.
        service.publishGroupBuy(ParamsUtils.encoded(map)).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<BackResult<String>>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(BackResult<String> result) {
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {
                            view.successPublishGroupBuy(result.getData());
                        } else {
                            view.failed(result.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.failed(null);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * 请求【拼团延时】
     */
    public void delayGroupBuyEndTime(HashMap<String, String> map) {
        // Same flow again; the extension's parameters travel only inside the encoded map, and
        // success goes to successGroupBuyDelayTime.
        service.delayGroupBuyEndTime(ParamsUtils.encoded(map)).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<BackResult<String>>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(BackResult<String> result) {
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {
                            view.successGroupBuyDelayTime(result.getData());
                        } else {
                            view.failed(result.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.failed(null);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 请求【获取拼团信息】
     */
    public void getGroupBuyInfo(HashMap<String, String> map) {
        // Unlike the other four methods, the payload is a GroupBuyInfoBean rather than a String,
        // and it is passed unchanged to successGroupBuyInfo.
        service.getGroupBuyInfo(ParamsUtils.encoded(map)).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<BackResult<GroupBuyInfoBean>>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(BackResult<GroupBuyInfoBean> result) {
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {
                            view.successGroupBuyInfo(result.getData());
                        } else {
                            view.failed(result.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.failed(null);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
