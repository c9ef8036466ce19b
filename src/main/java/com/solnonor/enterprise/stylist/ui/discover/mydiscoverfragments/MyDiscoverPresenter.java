/*
 * Loads the current staff user's discover feed page by page, plus the discover counts, and reports
 * each outcome to the contract view. Both calls build a string parameter map, encode it with
 * ParamsUtils, run the service request on an IO thread and deliver the result on the Android main
 * thread. Each path that ends a request (data, server code or error) hides the loading indicator
 * before calling the matching success or failed method on the view.
 */
package com.solnonor.enterprise.stylist.ui.discover.mydiscoverfragments;

import android.content.Context;
import android.text.TextUtils;

import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.stylist.data.remote.MyDiscoverService;
import com.solnonor.enterprise.stylist.model.hotcircle.HotCircleBean;
import com.solnonor.enterprise.stylist.model.hotcircle.MyDiscoverNumBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class MyDiscoverPresenter implements MyDiscoverContract.Presenter {


    private Context context;
    private MyDiscoverContract.View view;
    /**
     * One service proxy per presenter, created by ApiManager when the presenter is built and
     * shared by both requests.
     */
    private MyDiscoverService service = ApiManager.create(MyDiscoverService.class);

    public MyDiscoverPresenter(Context context, MyDiscoverContract.View view) {
        this.context = context;
        this.view = view;
    }


    /**
     * Requests one page of the feed; pageNo is sent as given, and page 1 is treated as the first
     * page.
     */
    @Override
    public void myDiscover(int pageSize, int pageNo, String operation) {

        HashMap<String, String> map = new HashMap<>();
        // The user id is added only when a customer id is present, so an anonymous request carries
        // only the paging fields and operation.
        if (!TextUtils.isEmpty(CommonResources.getCustomerId())) {
            map.put("staffAppUserId", CommonResources.getCustomerId());
        }
        map.put("pageSize", String.valueOf(pageSize));
        map.put("pageNo", String.valueOf(pageNo));
        map.put("operation", operation);

        // Only the first page shows the loading indicator, so later pages load without covering
        // the list; hiddenLoading is still called for every page.
        if (pageNo == 1) {
            view.showLoading();
        }

        service.myDiscover(ParamsUtils.encoded(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<Pager<HotCircleBean>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(BackResult<Pager<HotCircleBean>> listBackResult) {
                        // Loading is hidden here and again in onComplete, so the view receives
                        // hiddenLoading more than once per successful request.
                        view.hiddenLoading();
                        // A body with data passes the page's result list on; a body without data
                        // reports its code; a null body reports null, as an error does.
                        if (listBackResult != null && listBackResult.getData() != null) {
                            view.successMyDiscover(listBackResult.getData().getResult());
                        } else if (listBackResult != null) {
                            view.failedMyDiscover(listBackResult.getCode());
                        } else {
                            view.failedMyDiscover(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        // Errors carry no code, so the view sees the same null as for a missing
                        // body.
                        view.failedMyDiscover(null);
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }

    @Override
    public void queryMyDiscoverNum() {
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(CommonResources.getCustomerId())) {
            map.put("staffAppUserId", CommonResources.getCustomerId());
        }

        // Unlike the feed, the count query always shows loading.
        view.showLoading();

        service.queryMyDiscoverNum(ParamsUtils.encoded(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<MyDiscoverNumBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(BackResult<MyDiscoverNumBean> listBackResult) {
                        view.hiddenLoading();
                        // Same three-way split as the feed: data object, server code, or null.
                        if (listBackResult != null && listBackResult.getData() != null) {
                            view.successQueryMyDiscoverNum(listBackResult.getData());
                        } else if (listBackResult != null) {
                            view.failedQueryMyDiscoverNum(listBackResult.getCode());
                        } else {
                            view.failedQueryMyDiscoverNum(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        view.failedQueryMyDiscoverNum(null);
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }
}
