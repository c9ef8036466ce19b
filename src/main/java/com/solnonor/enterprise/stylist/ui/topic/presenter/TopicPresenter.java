/*
 * Runs four topic requests: search by name, list by type, category list and deleting one's own
 * topic. Each result goes to TopicContract.View. Callers build the parameter maps, which are
 * encoded by ParamsUtils. Each call subscribes on a new thread, delivers on the main thread and
 * treats only a code equal to AppConstant.BACK_CODE_SUCCESS as success. Other codes go to
 * failed(code), and transport errors go to failed(null). Search by name is the only call that does
 * not show or hide loading. Subscriptions are not stored, so requests are not cancelled from here.
 */
package com.solnonor.enterprise.stylist.ui.topic.presenter;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.stylist.ui.topic.bean.TopicCategoryItemBean;
import com.solnonor.enterprise.stylist.ui.topic.bean.TopicItemDraftBean;
import com.solnonor.enterprise.stylist.ui.topic.contract.TopicContract;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

public class TopicPresenter {

    private TopicContract.Api api;
    private TopicContract.View view;

    public TopicPresenter(TopicContract.View view) {
        api = ApiManager.create(TopicContract.Api.class);
        this.view = view;
    }

    /**
     * 按名称搜索话题
     */
    public void topicSearchByName(HashMap<String, String> map) {
        // No loading indicator is shown or hidden for this request, unlike the other three
        // methods.
        api.topicSearchByName(ParamsUtils.encoded(map))
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Observer<BackResult<Pager<TopicItemDraftBean>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<Pager<TopicItemDraftBean>> topicSearchBeanBackResult) {
                        // Calling equals on the constant means a null code goes to failed instead
                        // of throwing.
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(topicSearchBeanBackResult.getCode())) {
                            // Only the Pager's result list reaches the view, through a method
                            // separate from the type-list result.
                            view.successSearchTopicList(topicSearchBeanBackResult.getData().getResult());
                        } else {
                            view.failed(topicSearchBeanBackResult.getCode());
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
     * 按类型查询话题列表
     */
    public void topicSearchByType(HashMap<String, String> map) {
        // Loading is shown before the request, and each response or error hides it.
        view.showLoading();
        api.topicSearchByType(ParamsUtils.encoded(map))
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Observer<BackResult<Pager<TopicItemDraftBean>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<Pager<TopicItemDraftBean>> topicItemDraftBeanBackResult) {
                        view.hiddenLoading();
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(topicItemDraftBeanBackResult.getCode())) {
                            // Type results go to successTopicList, so the view can tell them apart
                            // from name-search results.
                            view.successTopicList(topicItemDraftBeanBackResult.getData().getResult());
                        } else {
                            view.failed(topicItemDraftBeanBackResult.getCode());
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
     * 话题分类
     */
    public void getTopicCategory(HashMap<String, String> map) {
        view.showLoading();
        // Categories come back as a plain ArrayList rather than a Pager, so the data goes to the
        // view unchanged.
        api.getTopicCategory(ParamsUtils.encoded(map))
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Observer<BackResult<ArrayList<TopicCategoryItemBean>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<ArrayList<TopicCategoryItemBean>> topicCategoryBeanBackResult) {
                        view.hiddenLoading();
                        // The same code check applies, and any mismatch passes the server code to
                        // failed.
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(topicCategoryBeanBackResult.getCode())) {
                            view.successTopicCategory(topicCategoryBeanBackResult.getData());
                        } else {
                            view.failed(topicCategoryBeanBackResult.getCode());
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
     * 删除我的话题
     */
    public void deleteMyTopic(HashMap<String, String> map) {
        // Loading covers the delete request; the map must identify the topic, since nothing is
        // added here.
        view.showLoading();
        api.deleteMyTopic(ParamsUtils.encoded(map)) //删除我发表的话题
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Observer<BackResult<Object>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<Object> backResult) {
                        view.hiddenLoading();
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(backResult.getCode())) {
                            // The response data is passed through as an untyped Object; this
                            // presenter does not read it.
                            view.successDeleteMyTopic(backResult.getData());
                        } else {
                            view.failed(backResult.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        // A transport failure hides loading and reports a null code, the same as
                        // the other calls.
                        view.failed(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


}
