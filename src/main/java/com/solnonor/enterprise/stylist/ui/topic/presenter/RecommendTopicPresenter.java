/*
 * Loads one page of recommended videos for a topic and blog and passes the list or a failure to
 * RecommendTopicContract.View. The request runs on the IO scheduler and the result arrives on the
 * main thread. Each subscription is held in a CompositeDisposable, so detachView can cancel calls
 * still in flight.
 */
package com.solnonor.enterprise.stylist.ui.topic.presenter;

import android.text.TextUtils;

import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.stylist.model.hotcircle.HotCircleBean;
import com.solnonor.enterprise.stylist.ui.topic.contract.RecommendTopicContract;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class RecommendTopicPresenter {


    private RecommendTopicContract.Api api;
    private RecommendTopicContract.View view;
    /**
     * Holds every subscription made by queryRecommendTopic; clear cancels them and leaves the
     * container usable.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public RecommendTopicPresenter(RecommendTopicContract.View view) {
        api = ApiManager.create(RecommendTopicContract.Api.class);
        this.view = view;
    }


    /**
     * Sends pageNo and pageSize as strings, staffAppUserId only when the customer id is non-empty,
     * and topicId and blogId as given; the map is encoded by ParamsUtils before the call.
     */
    public void queryRecommendTopic(int pageNo, int pageSize, String topicId, String blogId) {

        HashMap<String, String> map = new HashMap<>();
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(pageSize));
        if (!TextUtils.isEmpty(CommonResources.getCustomerId())) {
            map.put("staffAppUserId", CommonResources.getCustomerId());
        }
        map.put("topicId", topicId);
        map.put("blogId", blogId);
        // Only the first page shows loading, so loading further pages does not bring the indicator
        // back.
        if (pageNo == 1) {
            view.showLoading();
        }
        api.topicRecommend(ParamsUtils.encoded(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<Pager<HotCircleBean>>>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(BackResult<Pager<HotCircleBean>> pagerBackResult) {
                        view.hiddenLoading();
                        // Success here depends on data being present, not on the response code;
                        // the page's result list goes to the view, and any other case passes the
                        // code to failed.
                        if (pagerBackResult != null && null != pagerBackResult.getData()) {
                            Pager<HotCircleBean> data = pagerBackResult.getData();
                            view.successTopicList(data.getResult());

                        } else {
                            view.failed(pagerBackResult.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        // A transport error reaches the view as failed with a null code, unlike
                        // server responses, which carry their code.
                        view.failed(null);

                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }

    public void detachView() {
        // clear rather than dispose, so the presenter can still send new queries after detaching.
        disposables.clear();
    }

}
