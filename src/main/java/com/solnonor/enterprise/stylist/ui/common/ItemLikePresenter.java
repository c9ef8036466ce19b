/*
 * Sends a like operation for a blog post and reports the result to an ItemLikeContract view. The
 * request runs on the io scheduler and the callbacks arrive on the main thread.
 */
package com.solnonor.enterprise.stylist.ui.common;

import android.text.TextUtils;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.ParamsUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 作品点赞
 */
public class ItemLikePresenter {
    private ItemLikeContract.View view;
    private ItemLikeContract.Api service;

    public ItemLikePresenter(ItemLikeContract.View view) {
        this.view = view;
        this.service = ApiManager.create(ItemLikeContract.Api.class);
    }

    public void itemLike(String appUserId, String blogId, String operation) {
        // An operation of "-1" sends no request and calls no view method.
        if ("-1".equals(operation)) return;

        HashMap<String, String> map = new HashMap<>();
        // appUserId is sent only when non-empty. blogId and operation are always put, even when
        // null.
        if (!TextUtils.isEmpty(appUserId)) {
            map.put("appUserId", appUserId);
        }
        map.put("blogId", blogId);
        map.put("operation", operation);
        service.like(ParamsUtils.encoded(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<String> response) {
                        // A null response produces no callback. A non-success response passes its
                        // code, not a message, to failedLike, while transport errors pass null, so
                        // the view can tell the two apart.
                        if (response != null && AppConstant.BACK_CODE_SUCCESS.value.equals(response.getCode())) {
                            view.successLike();
                        } else if (response != null) {
                            view.failedLike(response.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.failedLike(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
