/*
 * Runs the group-buy create, update, list query and sales-info query requests, wrapping each in
 * the View's loading indicator. Every method first shows loading, then sends the encoded parameter
 * map on a new thread. On the main thread it hides loading and passes a success code's data to the
 * matching View callback, or the code to view.failed. Only the two query methods register their
 * subscription in a shared CompositeDisposable, so detachView cancels those while create and
 * update keep running.
 */
package com.solnonor.enterprise.stylist.ui.marketing.groupbuying.presenter;

import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.bean.GroupBuyingItemBean;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.contract.GroupBuyingContract;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 拼团
 */
public class GroupBuyPresenter {

    private GroupBuyingContract.Service service;
    private GroupBuyingContract.View view;
    /**
     * Holds subscriptions from queryGroupBuyList and queryGroupBuySellInfo only; clear() disposes
     * them but leaves the container usable, so new requests still work after detachView.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public GroupBuyPresenter(GroupBuyingContract.View view) {
        this.service = ApiManager.create(GroupBuyingContract.Service.class);
        this.view = view;
    }

    /**
     * 界面销毁时调用，取消未完成的请求
     */
    public void detachView() {
        // A disposed query delivers no further callbacks, so the View gets neither hiddenLoading
        // nor a result for it; create and update requests are not affected.
        disposables.clear();
    }

    /**
     * 新增拼团 组合商品
     */
    public void createGroupBuy(HashMap<String, String> map) {
        // Loading is shown before subscribing, so this must be called on the main thread while the
        // View is attached.
        view.showLoading();
        service.createGroupBuy(ParamsUtils.encoded(map)).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<BackResult<String>>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(BackResult<String> result) {
                        // On a normal response hiddenLoading runs here and again in onComplete, so
                        // the View's implementation must accept repeated calls.
                        view.hiddenLoading();
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {
                            view.createGroupBuySuccess(result.getData());
                        } else {
                            view.failed(result.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        // The indicator is hidden before the failure is shown; null marks a stream
                        // error rather than a server code.
                        view.failed(null);
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();

                    }
                });
    }

    /**
     * 修改拼团 组合商品
     */
    public void updateGroupBuy(HashMap<String, String> map) {
        view.showLoading();
        // Same flow as createGroupBuy, with success reported through updateGroupBuySuccess.
        service.updateGroupBuy(ParamsUtils.encoded(map)).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<BackResult<String>>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(BackResult<String> result) {
                        view.hiddenLoading();
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {
                            view.updateGroupBuySuccess(result.getData());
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

    /**
     * 查询拼团列表
     */
    public void queryGroupBuyList(HashMap<String, String> map) {
        view.showLoading();
        // The data is a Pager of GroupBuyingItemBean, handed whole to queryGroupBuySuccess.
        service.queryGroupBuyList(ParamsUtils.encoded(map)).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<BackResult<Pager<GroupBuyingItemBean>>>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // onSubscribe is called on the calling thread before the request is sent,
                        // so detachView can cancel this query from the start.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(BackResult<Pager<GroupBuyingItemBean>> result) {
                        view.hiddenLoading();
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {
                            view.queryGroupBuySuccess(result.getData());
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

    /**
     * 查询拼团销售信息
     */
    public void queryGroupBuySellInfo(HashMap<String, String> map) {
        view.showLoading();
        // The service method is queryGroupSellInfo; its raw JsonObject data goes to view.success
        // without being mapped to a bean.
        service.queryGroupSellInfo(ParamsUtils.encoded(map)).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<BackResult<JsonObject>>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(BackResult<JsonObject> result) {
                        view.hiddenLoading();
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {
                            view.success(result.getData());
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
