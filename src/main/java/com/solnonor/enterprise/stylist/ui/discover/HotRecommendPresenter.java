/*
 * Loads paged feeds for the discover screen: one stylist's circle posts, discover works, and
 * recommended stylists, and hands each result to the view. Each query builds a string parameter
 * map and passes it through ParamsUtils.encoded to the matching HotCircleService call. The request
 * runs on the io scheduler, and its callbacks are delivered on the Android main thread. The
 * loading indicator is shown before a request and hidden in every callback. The view then receives
 * either the page's result list or a failure call.
 */
package com.solnonor.enterprise.stylist.ui.discover;

import android.content.Context;
import android.text.TextUtils;

import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.stylist.data.remote.HotCircleService;
import com.solnonor.enterprise.stylist.model.hotcircle.HotCircleBean;
import com.solnonor.enterprise.stylist.model.hotcircle.RecommendStaffBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 热门
 */
public class HotRecommendPresenter implements HotRecommendContract.Presenter {
    private Context context;
    private HotRecommendContract.View view;
    /**
     * Created once per presenter by ApiManager and shared by all three queries.
     */
    private HotCircleService service;
    /**
     * The view is held for the presenter's lifetime, and every response callback calls into it.
     */
    public HotRecommendPresenter(Context context,HotRecommendContract.View view){
        this.context=context;
        this.view=view;
        this.service= ApiManager.create(HotCircleService.class);
    }


    /**
     * Loads one page of posts for the stylist whose user id is customerId; the page size and
     * number arrive as strings and go into the map unchanged.
     */
    @Override
    public void queryStaffMainCircle(String pageSize, String pageNo,String customerId) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("pageSize", pageSize);
        paramsMap.put("pageNo", pageNo);
        paramsMap.put("staffAppUserId", customerId);
        // myAppUserId is sent only when a customer id is stored, so a request with no logged-in
        // user omits the key instead of sending an empty value.
        if(!TextUtils.isEmpty(CommonResources.getCustomerId())){
            paramsMap.put("myAppUserId", CommonResources.getCustomerId());
        }

        //仅第一页显示加载
        if(Integer.valueOf(pageNo)==1){
            // Only the first page shows the indicator, so "1" shows it and "2" does not; pageNo
            // must parse as an integer, or Integer.valueOf throws NumberFormatException before any
            // request is made.
            view.showLoading();
        }

        // The request runs on the io scheduler and all Observer callbacks below run on the main
        // thread, so they can update the view directly.
        service.queryHotRecommendCircleStaffMain(ParamsUtils.encoded(paramsMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult< Pager<HotCircleBean>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }
                    @Override
                    public void onNext(BackResult< Pager<HotCircleBean>> pagerBackResult) {
                        // The indicator is hidden before the outcome is reported; onComplete hides
                        // it again after a successful emission.
                        view.hiddenLoading();
                        // A response counts as success only when both the wrapper and its Pager
                        // data exist, and the view then gets the Pager's result list.
                        if(pagerBackResult != null && pagerBackResult.getData() != null){
                            view.successQueryStaffMainCircle(pagerBackResult.getData().getResult());
                        }else{
                            if(pagerBackResult != null){
                                // The wrapper is present but holds no data, so the server's code
                                // is forwarded and the view can tell failures apart.
                                view.failedQueryStaffMainCircle(pagerBackResult.getCode());
                            }else{
                                view.failedQueryStaffMainCircle(null);
                            }
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        // Network or parsing errors carry no server code, so the view gets null,
                        // just as it does for a null wrapper.
                        view.failedQueryStaffMainCircle(null);
                    }
                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });

    }



    /**
     * Loads one page of discover works. Unlike the staff query, it shows the indicator on every
     * page, and it sends the current user's id under staffAppUserId when one is stored.
     */
    @Override
    public void queryDiscoverWorks(int size, int page) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("pageSize", String.valueOf(size));
        paramsMap.put("pageNo", String.valueOf(page));
        if(!TextUtils.isEmpty(CommonResources.getCustomerId())){
            paramsMap.put("staffAppUserId", CommonResources.getCustomerId());
        }
        view.showLoading();
        service.queryDiscoverWorks(ParamsUtils.encoded(paramsMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<Pager<HotCircleBean>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<Pager<HotCircleBean>> pagerBackResult) {
                        view.hiddenLoading();
                        if(pagerBackResult != null && pagerBackResult.getData() != null){
                            view.successQueryDiscoverWorks(pagerBackResult.getData().getResult());
                        }else{
                            if(pagerBackResult != null){
                                // Same split as the staff circle query: the code is passed for a
                                // wrapper without data, and null for a missing wrapper.
                                view.failedQueryDiscoverWorks(pagerBackResult.getCode());
                            }else{
                                view.failedQueryDiscoverWorks(null);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        view.failedQueryDiscoverWorks(null);
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }

    /**
     * Loads one page of recommended stylists with the same parameter and indicator handling as
     * queryDiscoverWorks.
     */
    @Override
    public void queryRecommendStylistStylist(int size, int page) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("pageNo", String.valueOf(page));
        paramsMap.put("pageSize", String.valueOf(size));
        if(!TextUtils.isEmpty(CommonResources.getCustomerId())){
            paramsMap.put("staffAppUserId", CommonResources.getCustomerId());
        }
        view.showLoading();
        service.queryHotRecommendStylistStylist(ParamsUtils.encoded(paramsMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<Pager<RecommendStaffBean>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<Pager<RecommendStaffBean>> pagerBackResult) {
                        view.hiddenLoading();
                        if(pagerBackResult != null && pagerBackResult.getData() != null){
                            view.successRecommendStylistStylist(pagerBackResult.getData().getResult());
                        }else{
                            // Unlike the other two queries, a wrapper without data is reported
                            // with null rather than its code.
                            view.failedRecommendStylistStylist(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        view.failedRecommendStylistStylist(null);
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }
}
