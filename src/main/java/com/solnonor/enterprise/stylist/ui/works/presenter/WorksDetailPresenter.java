/*
 * Loads and changes data for one work's detail screen and reports each outcome to one view. It
 * loads the work, deletes it, loads a discover entry with its comments, records and score records,
 * and fetches comments with caller-built parameters. There are two handling styles.
 * queryWorksDetail, delWorks and queryWorkComments subscribe on a new thread and unsubscribe on
 * IO. They judge the result by comparing its code with AppConstant.BACK_CODE_SUCCESS.value and
 * hide loading only in onComplete or onError. The discover and score methods subscribe on IO, hide
 * loading first thing in onNext, and judge the result by whether the response or its data is null
 * rather than by its code. Every method delivers results on the Android main thread.
 */
package com.solnonor.enterprise.stylist.ui.works.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.network.cachebeanindexfragment.Works;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.stylist.model.hotcircle.CircleCommentsBean;
import com.solnonor.enterprise.stylist.model.hotcircle.HotCircleBean;
import com.solnonor.enterprise.stylist.model.hotcircle.discoverdetail.AdmirBean;
import com.solnonor.enterprise.stylist.model.hotcircle.discoverdetail.WorkDetailScoreBean;
import com.solnonor.enterprise.stylist.model.works.CommentsItem;
import com.solnonor.enterprise.stylist.ui.works.contract.WorksDetailContract;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only the view and the Api created through ApiManager. Each public method builds its own
 * parameters and subscription.
 */
public class WorksDetailPresenter {

    private WorksDetailContract.Api api;
    private WorksDetailContract.View view;

    public WorksDetailPresenter(WorksDetailContract.View view) {
        this.api = ApiManager.create(WorksDetailContract.Api.class);
        this.view = view;
    }

    /**
     * worksId is always sent. The staff id is sent under the key customerId, and only when it is
     * non-empty.
     */
    public void queryWorksDetail(String worksId, String staffAppUserId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("worksId", worksId);
        if (!TextUtils.isEmpty(staffAppUserId)) {
            params.put("customerId", staffAppUserId);
        }
        view.showLoading();
        // Schedulers.newThread() starts a fresh thread for each subscription, and unsubscribeOn
        // moves disposal work to the IO scheduler.
        api.queryWorksDetail(ParamsUtils.encoded(params))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<BackResult<Works>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(BackResult<Works> backResult) {
                        // This handler leaves the loading indicator showing. onComplete, which
                        // follows the single item, or onError hides it.
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(backResult.getCode())) {
                            view.successWorksDetail(backResult.getData());
                        } else {
                            // A non-success code reaches the generic failed callback with null,
                            // the same callback used for transport errors.
                            view.failed(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("workPage", e.toString());
                        view.hiddenLoading();
                        view.failed(null);
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }

    public void delWorks(String id, String staffId) {
        // Both ids are sent exactly as given, with no emptiness checks.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("staffId", staffId);
        view.showLoading();
        api.delWorks(ParamsUtils.encoded(params))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<BackResult<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(BackResult<String> backResult) {
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(backResult.getCode())) {
                            // Deletion success carries no data. Loading is hidden later, in
                            // onComplete.
                            view.delSuccess();
                        } else {
                            view.failed(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        view.failed(null);
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }

    /**
     * Here the staff id keeps its own key name, staffAppUserId, and is added only when non-empty.
     */
    public void queryDiscoverDetail(String blogId, String staffAppUserId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("blogId", blogId);
        if (!TextUtils.isEmpty(staffAppUserId)) {
            params.put("staffAppUserId", staffAppUserId);
        }
        view.showLoading();
        api.queryDiscoverDetail(ParamsUtils.encoded(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<HotCircleBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(BackResult<HotCircleBean> hotCircleBeanBackResult) {
                        view.hiddenLoading();
                        // The response code is not checked. A null response or null data returns
                        // quietly with loading already hidden and no failure callback.
                        if (hotCircleBeanBackResult == null || hotCircleBeanBackResult.getData() == null) {
                            return;
                        }
                        view.successQueryDiscoverDetail(hotCircleBeanBackResult.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        view.failed(null);
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }


    public void queryDiscoverDetailComments(int pageNo, int pageSize, String blogId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        // Page numbers become decimal strings, for example pageSize 20 becomes "20".
        params.put("blogId", blogId);

        view.showLoading();
        api.queryDiscoverDetailComments(ParamsUtils.encoded(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<Pager<CircleCommentsBean>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(BackResult<Pager<CircleCommentsBean>> backResult) {
                        view.hiddenLoading();
                        if (backResult == null || backResult.getData() == null) {
                            return;
                        }
                        // The total item count is passed along with the page so the view can tell
                        // how many comments exist beyond this page.
                        view.successQueryDiscoverDetailComments(backResult.getData().getResult(),
                                backResult.getData().getTotalItems());
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        // Transport errors here use the comments-specific failure callback rather
                        // than the generic failed.
                        view.failedQueryDiscoverDetailComments(null);
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }

    /**
     * The caller supplies the whole parameter map. It is encoded and sent unchanged, with no keys
     * added.
     */
    public void queryWorkComments(HashMap<String, String> params) {
        view.showLoading();
        api.queryWorkComments(ParamsUtils.encoded(params))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<BackResult<Pager<CommentsItem>>>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(BackResult<Pager<CommentsItem>> backResult) {
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(backResult.getCode())) {
                            // The whole Pager is handed over, not just its result list.
                            view.queryWorkCommentsSuccess(backResult.getData());
                        } else {
                            // A rejected response passes the server code. onError below passes
                            // null, so a null argument marks a transport error.
                            view.queryWorkCommentsfailed(backResult.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("workPage", e.toString());
                        view.hiddenLoading();
                        view.queryWorkCommentsfailed(null);
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }

    /**
     * 查询作品的打赏记录(发现使用)
     *
     * @param pageNo 分页
     * @param pageSize 分页
     * @param blogId 作品id
     */
    public void queryDiscoverAdmir(int pageNo, int pageSize, String blogId) {
        // The same paging parameters as the comments query, without any ordering key.
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("blogId", blogId);

        view.showLoading();
        api.queryDiscoverAdmir(ParamsUtils.encoded(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<Pager<AdmirBean>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(BackResult<Pager<AdmirBean>> backResult) {
                        view.hiddenLoading();
                        if (backResult == null || backResult.getData() == null) {
                            return;
                        }
                        // The view gets the page's result list and total count. A null response or
                        // null data returns quietly, as in queryDiscoverDetail.
                        view.successQueryDiscoverAdmir(backResult.getData().getResult(), backResult.getData().getTotalItems());
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        view.failed(null);
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }


    /**
     * 查询作品的评分记录
     *
     * @param pageNo 分页
     * @param pageSize 分页
     * @param blogId 作品id
     * @param op 排列方式
     */
    public void queryWorkDetailScoreOrder(int pageNo, int pageSize, String blogId, String op) {
        // op is sent to the server as the ordering and is also handed back to the view on success.
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("blogId", blogId);
        params.put("op", op);

        view.showLoading();
        api.queryWorkDetailScoreOrder(ParamsUtils.encoded(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<Pager<WorkDetailScoreBean>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(BackResult<Pager<WorkDetailScoreBean>> backResult) {
                        view.hiddenLoading();
                        // Unlike the other discover queries, a null response or null data here
                        // reports failure to the view.
                        if (backResult == null || backResult.getData() == null) {
                            view.failedQueryWorkDetailScoreOrder(null);
                            return;
                        }
                        // The op given to this call is passed back unchanged, so the view can
                        // match each page to the ordering it asked for.
                        view.successQueryWorkDetailScoreOrder(backResult.getData().getResult(), backResult.getData().getTotalItems(), op);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        // Transport errors and empty responses reach the same failure callback,
                        // both with null.
                        view.failedQueryWorkDetailScoreOrder(null);
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }


}
