/*
 * Runs the two discover search requests through a DiscoverSearchService created by ApiManager.
 * Each builds a string map that leaves out empty values, encodes it with ParamsUtils.encoded,
 * works on the IO scheduler and reports to DiscoverSearchContract.View on the main thread. A
 * response counts as success only when its code equals BACK_CODE_SUCCESS. Other codes reach the
 * failure callback with the code as the message, and transport errors with null.
 */
package com.solnonor.enterprise.stylist.ui.discover.search;

import android.content.Context;
import android.text.TextUtils;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.stylist.data.remote.DiscoverSearchService;
import com.solnonor.enterprise.stylist.model.hotcircle.HotCircleBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 搜索
 */
public class DiscoverSearchPresenter {

    private Context context;
    private DiscoverSearchContract.View view;
    /**
     * A new service instance is created for each presenter.
     */
    private DiscoverSearchService service = ApiManager.create(DiscoverSearchService.class);

    public DiscoverSearchPresenter(Context context,DiscoverSearchContract.View view){
        this.context = context;
        this.view = view;
    }

    /**
     * 搜索
     * @param pageSize
     * @param pageNo
     * @param searchKey
     * @param source
     * @param currBlogId
     * @param targetAppUserId
     * @param hotRecommend
     */
    public void discoverSearch(int pageSize, int pageNo, String searchKey, String source, String currBlogId, String targetAppUserId,String hotRecommend){

        HashMap<String, String> params = new HashMap<>();
        // A target user also adds the all and self flags, both as "true".
        if (!TextUtils.isEmpty(targetAppUserId)) {
            params.put("targetAppUserId",targetAppUserId);
            params.put("all","true"); // 所有
            params.put("self","true");// 自己
        }

        if (!TextUtils.isEmpty(currBlogId)) {
            params.put("currBlogId",currBlogId);
        }

        // The staff id is sent only when CommonResources has a non-empty customer id.
        if(!TextUtils.isEmpty(CommonResources.getCustomerId())){
            params.put("staffAppUserId",CommonResources.getCustomerId());
        }

        // Page size and number are always sent as decimal strings; for example, page 2 becomes
        // "2".
        params.put("pageSize",String.valueOf(pageSize));
        params.put("pageNo",String.valueOf(pageNo));
        if(!TextUtils.isEmpty(searchKey)){
            params.put("searchKey",searchKey);
        }
        if(!TextUtils.isEmpty(source)){
            params.put("source",source);
        }

        if(!TextUtils.isEmpty(hotRecommend)){
            params.put("hotRecommend",hotRecommend);
        }


        // Loading is shown before subscribing and hidden in onNext, onError and onComplete, so a
        // success hides it twice.
        view.showLoading();
        service.discoverSearch(ParamsUtils.encoded(params)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<Pager<HotCircleBean>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        view.failedDiscoverSearch(null);
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }

                    @Override
                    public void onNext(BackResult<Pager<HotCircleBean>> result) {
                        view.hiddenLoading();

                        if (result != null && AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {
                            // A success code with null data triggers no view callback at all, only
                            // hiddenLoading.
                            if (result.getData() != null) {
                                // Hands over the page's result list and the page number the server
                                // reports.
                                view.successDiscoverSearch(result.getData().getResult(), result.getData().getPageNo());
                            }
                        }else {
                            if (result != null) {
                                view.failedDiscoverSearch(result.getCode());
                            }

                        }
                    }
                });
    }

    /**
     *功能：搜索页面的热词和关键词
     */
    public void discoverSearchHotKeywords(){

        HashMap<String, String> params = new HashMap<>();

        // With no customer id the encoded map is empty.
        if(!TextUtils.isEmpty(CommonResources.getCustomerId())){
            params.put("staffAppUserId",CommonResources.getCustomerId());
        }
        view.showLoading();
        service.discoverSearchHotKeywords(ParamsUtils.encoded(params)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<Map<String, ArrayList<String>>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        view.failedDiscoverSearchHotKeywords(null);
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }

                    @Override
                    public void onNext(BackResult<Map<String, ArrayList<String>>> result) {
                        view.hiddenLoading();

                        // Same rule as the search call: a success code with null data reaches
                        // neither callback, and any other code goes to the failure callback.
                        if (result != null && AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {
                            if (result.getData() != null) {
                                view.successDiscoverSearchHotKeywords(result.getData());
                            }
                        }else {
                            if (result != null) {
                                view.failedDiscoverSearchHotKeywords(result.getCode());
                            }

                        }
                    }
                });
    }


}
