/*
 * Presenter that turns each view request into one network call on CommentService. It encodes the
 * caller's parameter map with ParamsUtils, runs the request on a fresh background thread, and
 * reports results back through the CommentContract.View on the Android main thread. The view and
 * the service proxy are shared by every call, and the Gson instance serves only debug logging.
 * Calls are independent and may overlap, and most of the list and delete calls bracket the request
 * with showLoading and hiddenLoading.
 */
package com.solnonor.enterprise.stylist.ui.comment;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.network.HttpResultFunc;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.stylist.data.remote.CommentService;
import com.solnonor.enterprise.stylist.model.comment.CommentBean;
import com.solnonor.enterprise.stylist.model.comment.CommentStaffBean;
import com.solnonor.enterprise.stylist.model.comment.CommentedBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no per-request state of its own; anything a callback needs after the request, such as
 * queryBy, is captured in a local before the call.
 */
public class CommentPresenter implements CommentContract.Presenter {

    /**
     * Created once per presenter through ApiManager; every method below sends its request through
     * this proxy.
     */
    private CommentService api = ApiManager.create(CommentService.class);
    private CommentContract.View view;
    /**
     * Built with serializeNulls so logged JSON shows null fields instead of dropping them; it is
     * used only for Log output, never to build requests.
     */
    private Gson gson;

    /**
     * The view is kept for the presenter's lifetime and is called from every callback below.
     */
    public CommentPresenter(CommentContract.View view) {
        this.view = view;
        this.gson = new GsonBuilder().serializeNulls().create();
    }

    @Override
    public void getCommentStaffInfo(HashMap<String, String> map) {
        // HttpResultFunc reduces the response to its CommentStaffBean payload. newThread gives
        // each call its own thread, and observeOn moves the view callbacks onto the main thread so
        // they can touch the UI.
        api.getCommentStaffInfo(ParamsUtils.encoded(map))
                .map(new HttpResultFunc<CommentStaffBean>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<CommentStaffBean>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(CommentStaffBean value) {
                        Log.e("commentStaff", gson.toJson(value));
                        view.success(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("commentStaff", e.toString());
                        // No loading indicator was shown for this request, so a failure only
                        // notifies the view.
                        view.failed();
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    @Override
    public void saveComment(HashMap<String, String> map) {
        // No HttpResultFunc here: the raw response map is inspected directly, so success is
        // decided by its code entry rather than by an error signal.
        api.saveComment(ParamsUtils.encoded(map))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<Map<String, String>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(Map<String, String> value) {
                        // Comparing from the constant side keeps a missing code entry from
                        // throwing; in that case failed receives null.
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(value.get("code"))) {
                            view.success(value);
                        } else {
                            view.failed(value.get("code"));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("saveComment", e.toString());
                        // Transport errors pass the literal tag saveComment, so failed(String)
                        // receives either a server code or this tag.
                        view.failed("saveComment");
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void getCommentList(HashMap<String, String> map) {
        view.showLoading();
        String queryBy = map.get("queryBy");//read before encoded() encrypts the map in place
        api.queryCommentListWithPager(ParamsUtils.encoded(map))
                .map(new HttpResultFunc<Pager<CommentBean>>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<Pager<CommentBean>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(Pager<CommentBean> value) {
                        Log.e("myCommentList", gson.toJson(value).toString());
                        // answerFor precedes success and failed, so the view can route the result
                        // by the queryBy value captured before the call.
                        view.answerFor(queryBy);
                        view.success(value);
                        view.hiddenLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("myCommentList", e.toString());
                        view.answerFor(queryBy);
                        view.failed();
                        view.hiddenLoading();
                    }

                    @Override
                    public void onComplete() {
                        // hiddenLoading also runs in onNext, so on success the view is asked to
                        // hide twice and must accept a repeated hide; after onError RxJava sends
                        // no onComplete, so that path hides only once.
                        view.hiddenLoading();
                    }
                });
    }


    @Override
    public void getCommentListStaffid(HashMap<String, String> map) {
        view.showLoading();
        String queryBy = map.get("queryBy");//read before encoded() encrypts the map in place
        // Same flow as getCommentList, but against the staff-id endpoint, and it shares the same
        // log tag.
        api.queryCommentListStaffidWithPager(ParamsUtils.encoded(map))
                .map(new HttpResultFunc<Pager<CommentBean>>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<Pager<CommentBean>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(Pager<CommentBean> value) {
                        Log.e("myCommentList", gson.toJson(value).toString());
                        view.answerFor(queryBy);
                        view.success(value);
                        view.hiddenLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("myCommentList", e.toString());
                        view.answerFor(queryBy);
                        view.failed();
                        view.hiddenLoading();
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }

    @Override
    public void deleteComment(HashMap<String, String> map) {
        view.showLoading();
        // The response arrives as a BackResult and is not mapped through HttpResultFunc, so its
        // code is checked by hand below.
        api.deleteCommon(ParamsUtils.encoded(map))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<BackResult<String>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(BackResult<String> value) {
                        // Hiding first means the indicator is gone before either branch reports
                        // its outcome.
                        view.hiddenLoading();
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(value.getCode())) {
                            view.successDeleteComment(value.getCode());
                        } else {
                            view.failedDeleteComment(value.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("deleteComment", e.toString());
                        // Transport failures use the general failed() rather than
                        // failedDeleteComment, which only ever receives a server code.
                        view.failed();
                        view.hiddenLoading();
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }

    @Override
    public void getCommonCommentList(HashMap<String, String> map) {
        view.showLoading();
        // Unlike the other list calls, this one captures no queryBy and calls no answerFor or
        // logging, so the view gets the page without any query tag.
        api.queryCommonCommentListWithPager(ParamsUtils.encoded(map))
                .map(new HttpResultFunc<Pager<CommentBean>>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<Pager<CommentBean>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(Pager<CommentBean> value) {
                        view.success(value);
                        view.hiddenLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("myCommentList", e.toString());
                        view.failed();
                        view.hiddenLoading();
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }

    @Override
    public void getCommentedInfo(HashMap<String, String> map) {
        // Like getCommentStaffInfo, this request runs without a loading indicator and logs the
        // payload before handing it to success.
        api.commentedInfo(ParamsUtils.encoded(map))
                .map(new HttpResultFunc<CommentedBean>())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<CommentedBean>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(CommentedBean value) {
                        Log.e("commented--",gson.toJson(value).toString());
                        view.success(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("commented",e.toString());
                        view.failed();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


}
