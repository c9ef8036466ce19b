/*
 * Sends the follow-up actions on an existing discount through a service proxy built by ApiManager
 * and reports each outcome to one DiscountActionContract.View. These actions are extending its end
 * time, publishing, voiding, deleting and loading its details. Every method encodes the params map
 * with ParamsUtils.encoded, subscribes on a new thread, delivers on the Android main thread, and
 * sorts the BackResult by its code. A code equal to BACK_CODE_SUCCESS calls that action's own
 * success callback with the payload. Any other code calls view.failed with that code, and a stream
 * error calls view.failed(null). No loading state is shown and no Disposable is kept, so calls are
 * independent and may overlap.
 */
package com.solnonor.enterprise.stylist.ui.marketing.discount.presenter;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.stylist.ui.marketing.discount.bean.DiscountInfoBean;
import com.solnonor.enterprise.stylist.ui.marketing.discount.contract.DiscountActionContract;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 促销公用Presenter
 */
public class DiscountActionPresenter {

    /**
     * Receives every callback from every action; set once in the constructor and never replaced.
     */
    private DiscountActionContract.View view;
    /**
     * Created once per presenter and shared by all five actions.
     */
    private DiscountActionContract.Service service;

    public DiscountActionPresenter(DiscountActionContract.View view) {
        service = ApiManager.create(DiscountActionContract.Service.class);
        this.view = view;
    }

    /**
     * 延时
     */
    public void delayDiscountEndTime(HashMap<String, String> params) {
        // The request is only built here; nothing is sent until subscribe is called below.
        Observable<BackResult<String>> observable = service.delayDiscountEndTime(ParamsUtils.encoded(params));
        // Subscription work runs on a freshly created thread per call, results hop to the main
        // thread so view callbacks may touch widgets, and disposal is moved to the io scheduler.
        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<BackResult<String>>() {
                    // The Disposable is dropped, so nothing here can stop this request once it has
                    // started.
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<String> backResult) {
                        // The constant is the receiver of equals, so a null code falls to the
                        // failure branch instead of throwing.
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(backResult.getCode())) {
                            view.successDiscountDelayTime(backResult.getData());
                        } else {
                            // Passing the server's code lets the view tell a rejected request
                            // apart from a stream error, which arrives as null.
                            view.failed(backResult.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or parsing failures end here; null marks a failure that
                        // carries no server code.
                        view.failed(null);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 发布
     */
    public void publishDiscount(HashMap<String, String> params) {
        // Publishing follows the same request, threading and result path as the end-time extension
        // above.
        Observable<BackResult<String>> observable = service.publishDiscount(ParamsUtils.encoded(params));
        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<BackResult<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<String> backResult) {
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(backResult.getCode())) {
                            // Only this success callback differs from the other actions; its
                            // payload is the response's string data.
                            view.successPublishDiscount(backResult.getData());
                        } else {
                            view.failed(backResult.getCode());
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
     * 废除
     */
    public void cancelDiscountItem(HashMap<String, String> params) {
        // Voiding an item uses the same pipeline, with the params map sent after
        // ParamsUtils.encoded.
        Observable<BackResult<String>> observable = service.cancelDiscountItem(ParamsUtils.encoded(params));
        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<BackResult<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<String> backResult) {
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(backResult.getCode())) {
                            // Success goes to successCancelDiscount, a separate callback from the
                            // delete path below.
                            view.successCancelDiscount(backResult.getData());
                        } else {
                            view.failed(backResult.getCode());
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
     * 删除
     */
    public void deleteDiscountItem(HashMap<String, String> params) {
        // A failed delete reaches the same view.failed as every other action, so the callback
        // alone does not say which action failed.
        Observable<BackResult<String>> observable = service.deleteDiscountItem(ParamsUtils.encoded(params));
        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<BackResult<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<String> backResult) {
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(backResult.getCode())) {
                            view.successDeleteDiscount(backResult.getData());
                        } else {
                            view.failed(backResult.getCode());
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
     * 编辑或者查看
     */
    public void getDiscountInfo(HashMap<String, String> params) {
        // Unlike the other four actions, the payload here is typed as a DiscountInfoBean rather
        // than a plain string.
        Observable<BackResult<DiscountInfoBean>> observable = service.getDiscountInfo(ParamsUtils.encoded(params));
        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<BackResult<DiscountInfoBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<DiscountInfoBean> backResult) {
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(backResult.getCode())) {
                            // getData is passed on without a null check, so the view receives
                            // whatever the response carried.
                            view.successDiscountInfo(backResult.getData());
                        } else {
                            view.failed(backResult.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.failed(null);
                    }

                    // Nothing to clear on completion, since these actions show no loading state.
                    @Override
                    public void onComplete() {
                    }
                });
    }
}
