/*
 * Fetches a topic's header, a paged topic list and a paged video list, and hands each result to
 * TopicMainContract.View. Every call subscribes on a new thread, delivers on the main thread and
 * compares the response code with AppConstant.BACK_CODE_SUCCESS. A matching code passes the data
 * on, any other code goes to the view's failure method, and a transport error calls failed(null).
 * Subscriptions are not stored, so nothing in this class cancels them. The header request always
 * shows loading, while the lists show it only for page 1.
 */
package com.solnonor.enterprise.stylist.ui.topic.presenter;

import android.peafowl.doubibi.com.user.common.UserCommonTask;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.stylist.model.hotcircle.HotCircleBean;
import com.solnonor.enterprise.stylist.ui.topic.bean.TopicAboutItemBean;
import com.solnonor.enterprise.stylist.ui.topic.bean.TopicMainHeadBean;
import com.solnonor.enterprise.stylist.ui.topic.contract.TopicMainContract;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class TopicMainPresenter {

    private TopicMainContract.Api api;
    private TopicMainContract.View view;

    public TopicMainPresenter(TopicMainContract.View view){
        api = ApiManager.create(TopicMainContract.Api.class);
        this.view = view;
    }

    /**
     * 主页话题介绍,头部
     */
    public void getTopicMainHead(HashMap<String,String> map){

        // The caller builds the parameter map; it is only encoded here, and loading is shown on
        // every header request.
        view.showLoading();
        api.getTopicMainHead(ParamsUtils.encoded(map))
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Observer<BackResult<TopicMainHeadBean>>() {
                    // The disposable is not kept, so this request cannot be cancelled from here.
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<TopicMainHeadBean> topicMainHeadBeanBackResult) {
                        view.hiddenLoading();
                        // Calling equals on the constant means a null response code takes the
                        // failure branch instead of throwing.
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(topicMainHeadBeanBackResult.getCode())){
                            view.successTopicHead(topicMainHeadBeanBackResult.getData());
                        }else {
                            view.failed(topicMainHeadBeanBackResult.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        view.failed(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * 主页话题列表
     */

    public void getTopicMainList(int pageno, int pagesize, String topicId) {
        // Page number and size are sent as strings together with topicId; unlike the video list,
        // no user id is added.
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNo",String.valueOf(pageno));
        map.put("pageSize",String.valueOf(pagesize));
        map.put("topicId",topicId);
        // Only page 1 shows loading, while hiddenLoading runs for every response, which is
        // harmless when nothing is shown.
        if (pageno==1)
        view.showLoading();
        api.getTopicMainList(ParamsUtils.encoded(map))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Observer<BackResult<Pager<TopicAboutItemBean>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<Pager<TopicAboutItemBean>> pagerBackResult) {
                        view.hiddenLoading();
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(pagerBackResult.getCode())){
                            // The data is a Pager, and only its result list reaches the view.
                            view.successTopicList(pagerBackResult.getData().getResult());
                        }else {
                            view.failed(pagerBackResult.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        view.failed(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 主页话题视频列表
     */

    public void getTopicVideoList(int pageno, int pagesize, String topicId) {

        HashMap<String, String> map = new HashMap<>();
        map.put("pageNo",String.valueOf(pageno));
        map.put("pageSize",String.valueOf(pagesize));
        map.put("topicId",topicId);
        // staffAppUserId is added only when logged in, with no check that the customer id is
        // non-empty.
        if (UserCommonTask.isLogin()) {
            map.put("staffAppUserId",CommonResources.getCustomerId());
        }

        if (pageno==1)
        view.showLoading();
        api.getTopicVideoList(ParamsUtils.encoded(map))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Observer<BackResult<Pager<HotCircleBean>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<Pager<HotCircleBean>> pagerBackResult) {
                        view.hiddenLoading();
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(pagerBackResult.getCode())){
                            view.successTopicVideoList(pagerBackResult.getData().getResult());
                        }else {
                            // A non-success code calls failedTopicVideoList without the code,
                            // while transport errors still go to failed(null).
                            view.failedTopicVideoList();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        view.failed(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

}
