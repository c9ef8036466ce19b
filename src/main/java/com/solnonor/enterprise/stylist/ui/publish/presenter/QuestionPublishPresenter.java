/*
 * Loads hot tags and submits questions or answers for the QuestionPublishContract view. Each
 * request encodes its parameter map, runs on a new thread and reports on the main thread. Only the
 * tag request compares the response code with the success code. The publish and answer calls pass
 * every response to successPublish and call failed() only on a stream error.
 */
package com.solnonor.enterprise.stylist.ui.publish.presenter;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.common.view.tagview.TagBean;
import com.solnonor.enterprise.stylist.ui.publish.contract.QuestionPublishContract;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

public class QuestionPublishPresenter {
    private QuestionPublishContract.View view;
    private QuestionPublishContract.Api api;

    public QuestionPublishPresenter(QuestionPublishContract.View view) {
        this.view = view;
        api = ApiManager.create(QuestionPublishContract.Api.class);
    }

    /**
     * Uses this contract's own Api. A non-success code calls failed(), while a stream error calls
     * netWorkError() instead.
     */
    public void getHotTags(HashMap<String, String> params) {
        api.getBeautyTags(ParamsUtils.encoded(params))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<BackResult<ArrayList<TagBean>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull BackResult<ArrayList<TagBean>> result) {
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {
                            // The tag list is handed over as returned, without further filtering.
                            view.successTags(result.getData());
                        } else {
                            view.failed();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.netWorkError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void questionPublish(HashMap<String, String> params) {
        api.questionPublish(ParamsUtils.encoded(params))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<BackResult<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull BackResult<String> result) {
                        // The view has to check the result code itself, because this callback
                        // passes every response on.
                        view.successPublish(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.failed();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Answers use the same successPublish and failed callbacks as questionPublish, so the view
     * cannot tell the two apart by callback alone.
     */
    public void questionAnswer(HashMap<String, String> params) {
        api.questionAnswer(ParamsUtils.encoded(params))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<BackResult<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull BackResult<String> result) {
                        view.successPublish(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.failed();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
