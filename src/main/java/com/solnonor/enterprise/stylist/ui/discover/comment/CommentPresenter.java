/*
 * Fetches one page of a blog's comments through the Retrofit API and reports it to the view.
 * queryDiscoverComments builds string parameters and encodes them with ParamsUtils. The call runs
 * on the IO scheduler and results are delivered on the Android main thread, so view callbacks can
 * update widgets directly.
 */
package com.solnonor.enterprise.stylist.ui.discover.comment;

import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.stylist.model.hotcircle.CircleCommentsBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class CommentPresenter{

    private CommentContract.View view;
    private CommentContract.Api service;

    public CommentPresenter(CommentContract.View view) {
        this.view = view;
        // The API proxy is created once per presenter and reused for every page request.
        service = ApiManager.create(CommentContract.Api.class);
    }

    /**
     * 获取评论列表
     *
     * @param pageNo
     * @param pageSize
     * @param blogId
     */
    public void queryDiscoverComments(int pageNo, int pageSize, String blogId) {
        HashMap<String, String> params = new HashMap<>();
        // All parameters are sent as strings; the page number is passed through exactly as the
        // caller gives it.
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("blogId", blogId);
        view.showLoading();
        service.queryDiscoverDetailComments(ParamsUtils.encoded(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<Pager<CircleCommentsBean>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<Pager<CircleCommentsBean>> data) {
                        view.hiddenLoading();
                        // A response with no body or no pager payload calls neither
                        // successQueryComments nor failedQueryComments, so the view only sees
                        // hiddenLoading.
                        if (data != null && data.getData() != null) {
                            view.successQueryComments(data.getData().getResult(), data.getData().getTotalItems());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        // Network or parsing errors reach the view with a null message; the
                        // dialog's handler does not read it.
                        view.failedQueryComments(null);
                    }

                    @Override
                    public void onComplete() {
                        // On a successful request, hiddenLoading therefore runs twice, once in
                        // onNext and once here.
                        view.hiddenLoading();
                    }
                });
    }
}
