/*
 * Loads one page of pictorial items and passes the outcome to a PictorialContract.View. The
 * constructor must run first, because it stores the view and creates the request service.
 * queryPictorialList builds the parameter map, shows loading and sends the encoded parameters
 * through the service. The request runs on the IO scheduler and its callbacks run on the Android
 * main thread. A reply that has data becomes a success call carrying the page's result list; an
 * error becomes a failure call with a null message.
 */
package com.solnonor.enterprise.stylist.ui.indexpictorial;

import android.content.Context;
import android.text.TextUtils;

import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.stylist.model.pictorial.PictorialBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 画报列表
 */
public class PictorialPresenter {

    private PictorialContract.Api service;

    private Context context;
    private PictorialContract.View view;

    public PictorialPresenter(Context context, PictorialContract.View view) {
        this.context = context;
        this.view = view;
        // The service is created once per presenter from the contract's Api interface and reused
        // for every page request.
        service = ApiManager.create(PictorialContract.Api.class);
    }

    /**
     * 查询画报列表
     *
     * @param pageNo             页码
     * @param pageSize           每页条数
     * @param lastBlogCreateTime 分页所需参数(上一页博客创建时间)
     * @param hotType            热度排序
     */
    public void queryPictorialList(int pageNo, int pageSize, String lastBlogCreateTime, String hotType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(pageNo));//页码
        params.put("pageSize", String.valueOf(pageSize));//每页条数
        // appUserId is sent only when a customer id is present, so requests with no customer id
        // leave the key out entirely.
        if (!TextUtils.isEmpty(CommonResources.getCustomerId())) {
            params.put("appUserId", CommonResources.getCustomerId());
        }
        // Unlike hotType, this key is always put, even when the argument is null or empty, since
        // HashMap accepts null values.
        params.put("lastBlogCreateTime", lastBlogCreateTime);//分页所需参数(上一页博客创建时间)
        if (!TextUtils.isEmpty(hotType)) {
            params.put("hotType", hotType);//热度排序
        }

        view.showLoading();
        // The parameters pass through ParamsUtils.encoded before the call, and the scheduler pair
        // keeps every view callback below on the UI thread.
        service.queryPictortialList(ParamsUtils.encoded(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<Pager<PictorialBean>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(BackResult<Pager<PictorialBean>> listBackResult) {
                        view.hiddenLoading();
                        // A null reply or null data produces neither a success nor a failure call,
                        // so the view only sees loading hidden.
                        if (listBackResult != null && listBackResult.getData() != null) {
                            view.successQueryPictorialList(listBackResult.getData().getResult());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        view.failedQueryPictorialList(null);
                    }

                    @Override
                    public void onComplete() {
                        // On a normal reply hiddenLoading runs twice, first in onNext and again
                        // here, so the view must tolerate repeated calls.
                        view.hiddenLoading();
                    }
                });
    }
}
