/*
 * Loads tag data and submits beauty or article posts for the BeautyPublishContract view. Every
 * call encodes its parameters, runs the request on a new thread and delivers results on the main
 * thread. The tag requests report a non-success code through failed() and a stream error through
 * netWorkError(). The beauty publish passes the caller's fileKey unchanged to both its success and
 * its failure callback. The article publish does not check the response code.
 */
package com.solnonor.enterprise.stylist.ui.publish.presenter;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.common.view.tagview.TagBean;
import com.solnonor.enterprise.stylist.ui.publish.bean.TagResultBean;
import com.solnonor.enterprise.stylist.ui.publish.contract.BeautyPublishContract;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

public class BeautyPublishPresenter {
    private BeautyPublishContract.View view;
    private BeautyPublishContract.Api api;

    public BeautyPublishPresenter(BeautyPublishContract.View view) {
        this.view = view;
        api = ApiManager.create(BeautyPublishContract.Api.class);
    }

    /**
     * Hot tags arrive as a plain list and go to successTags.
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

    /**
     * Unlike getHotTags, the data is a TagResultBean, passed whole to successTagResult.
     */
    public void getTags(HashMap<String, String> params) {
        api.getTags(ParamsUtils.encoded(params))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<BackResult<TagResultBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull BackResult<TagResultBean> result) {
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {
                            view.successTagResult(result.getData());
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

    /**
     * fileKey is final so the anonymous observer can capture it, and it is handed back as given in
     * every outcome.
     */
    public void publishBeauty(HashMap<String, String> params, final String fileKey) {
        api.beautyPublish(ParamsUtils.encoded(params))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<BackResult<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull BackResult<String> result) {
                        // Only the success code calls successPublish; any other code and stream
                        // errors both call failedPublish with the same key.
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {
                            view.successPublish(result, fileKey);
                        } else {
                            view.failedPublish(fileKey);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.failedPublish(fileKey);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void publishArticle(HashMap<String, String> params){
        api.articlePublish(ParamsUtils.encoded(params))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<BackResult<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull BackResult<String> result) {
                        // Every response that reaches onNext goes to successPublish with a null
                        // fileKey, whatever its code. Only a stream error calls failed().
                        view.successPublish(result, null);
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
