/*
 * Builds the request parameters for the two discover endpoints, encodes them with
 * ParamsUtils.encoded and sends them through the Retrofit service. Work runs on the io scheduler
 * and results come back on the main thread. Each response is passed to the matching View callback,
 * and a null body or null data counts as a failure. hiddenLoading is called from onNext, onError
 * and onComplete, so it runs twice on a successful response.
 */
package com.solnonor.enterprise.stylist.ui.discover;

import android.content.Context;
import android.text.TextUtils;

import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.stylist.model.hotcircle.HotCircleBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class DiscoverPresenter {

    private Context context;
    private DiscoverContract.View view;
    /**
     * Each presenter instance creates its own service when it is constructed.
     */
    private DiscoverContract.Api service =
            ApiManager.create(DiscoverContract.Api.class);


    public DiscoverPresenter(Context context, DiscoverContract.View view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Takes pageNo before pageSize, the reverse of getRecommendDiscoverList.
     */
    public void queryRecommendStylistCircle(int pageNo, int pageSize, String source, String deviceId) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(pageSize));
        // pageUnId is always sent, and staffAppUserId is added only when a customer is logged in.
        if (!TextUtils.isEmpty(CommonResources.getCustomerId())) {
            map.put("staffAppUserId", CommonResources.getCustomerId());
            map.put("pageUnId", deviceId);
        } else {
            map.put("pageUnId", deviceId);
        }
        // tagName is put even when it is null.
        map.put("tagName", source);
        // Only the first page shows the loading view, so loading more pages does not cover the
        // list.
        if (pageNo == 1) {
            view.showLoading();
        }
        service.queryDiscoverByName(ParamsUtils.encoded(map)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<Pager<HotCircleBean>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<Pager<HotCircleBean>> value) {
                        view.hiddenLoading();
                        if (value != null && value.getData() != null) {
                            // The page number passed to the view comes from the server's Pager,
                            // not from the pageNo sent in the request.
                            view.successQueryDiscover(value.getData().getResult(),
                                    value.getData().getPageNo());
                        } else {
                            view.failedQueryDiscover(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();

                        // The Throwable is not passed on, and the view always gets a null message.
                        view.failedQueryDiscover(null);
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();

                    }
                });
    }

    /**
     * 获取推荐的创意列表
     *
     * @param pageSize         每页的个数
     * @param currentPageIndex 请求第几页的数据
     */
    public void getRecommendDiscoverList(int pageSize, int currentPageIndex, String staffAppUserId, String appUserAndroidId, String source) {
        HashMap<String, String> map = new HashMap<String, String>();
        // Unlike queryRecommendStylistCircle, the logged-in id comes from the caller instead of
        // CommonResources.
        if (!TextUtils.isEmpty(staffAppUserId)) {
            map.put("staffAppUserId", staffAppUserId);
            map.put("pageUnId", appUserAndroidId);
        } else {
            map.put("pageUnId", appUserAndroidId);
        }

        map.put("pageSize", String.valueOf(pageSize));
        map.put("pageNo", String.valueOf(currentPageIndex));
        // source is sent only when it is non-empty, so callers passing null, such as the attention
        // fragment, never send it.
        if (!TextUtils.isEmpty(source)) {
            map.put("source", source);
        }
        service.getRecommendDiscoverList(ParamsUtils.encoded(map)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<Pager<HotCircleBean>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<Pager<HotCircleBean>> value) {
                        view.hiddenLoading();
                        if (value != null && value.getData() != null) {
                            view.successRecommendList(value.getData().getResult(),
                                    value.getData().getPageNo());
                        } else {
                            // Unlike queryRecommendStylistCircle, no loading view is shown here,
                            // so callers show their own.
                            view.failedRecommendList(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        view.failedRecommendList(null);
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }
}
