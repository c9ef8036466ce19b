/*
 * Runs tag searches for a SearchTagContract.View: each method passes the parameter map through
 * ParamsUtils.encoded, calls one Service endpoint and routes the reply back. The request runs on a
 * new thread and the result arrives on the Android main thread, so the view can touch widgets
 * directly. A reply whose code equals the success constant yields successTags with its data; any
 * other code goes to failed, and a transport error calls failed with null.
 */
package com.solnonor.enterprise.common.view.tagsearch;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.common.view.tagview.TagBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchTagPresenter {
    private SearchTagContract.Service api;
    private SearchTagContract.View view;

    public SearchTagPresenter(SearchTagContract.View view) {
        // The Retrofit service is built once per presenter and used for both searches.
        this.api = ApiManager.create(SearchTagContract.Service.class);
        this.view = view;
    }


    public void findTagByKey(HashMap<String, String> map) {
        // Each call starts a new request and nothing cancels an earlier one, so replies may arrive
        // in any order and the view shows whichever arrives last.
        api.findTagByKey(ParamsUtils.encoded(map)).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(new Observer<BackResult<ArrayList<TagBean>>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(BackResult<ArrayList<TagBean>> backResult) {
                if (AppConstant.BACK_CODE_SUCCESS.value.equals(backResult.getCode())) {
                    view.successTags(backResult.getData());
                } else {
                    // The server's code itself is passed as the error text.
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

    public void findPersonalTagByKey(HashMap<String, String> map) {
        // Same flow as findTagByKey, against the personal tags endpoint.
        api.findPersonTagByKey(ParamsUtils.encoded(map)).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(new Observer<BackResult<ArrayList<TagBean>>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(BackResult<ArrayList<TagBean>> backResult) {
                if (AppConstant.BACK_CODE_SUCCESS.value.equals(backResult.getCode())) {
                    view.successTags(backResult.getData());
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
}
