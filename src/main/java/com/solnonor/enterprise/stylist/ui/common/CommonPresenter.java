/*
 * Sends post actions to CommonService and reports their outcome to a CommonContract.View. Every
 * action builds a HashMap of string parameters, calls showLoading, encodes the map with
 * ParamsUtils, subscribes on the io scheduler and observes on the main thread. In onNext, loading
 * is hidden and a success code selects the success callback, while any other code goes to the
 * matching failure callback with that code. onError hides loading and reports failure with a null
 * code, and onComplete hides loading again. The attention request exists twice, built from three
 * arguments or taken as a caller-built map, and both end in the same callbacks.
 */
package com.solnonor.enterprise.stylist.ui.common;

import android.content.Context;
import android.text.TextUtils;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.stylist.data.remote.CommonService;
import com.solnonor.enterprise.stylist.model.hotcircle.AttentionRecomendBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 评价,点赞，关注，收藏，删除
 */

public class CommonPresenter implements CommonContract.Presenter {
    /**
     * One service proxy per presenter, built by ApiManager and used by every action below.
     */
    private CommonService service = ApiManager.create(CommonService.class);

    /**
     * Every request calls showLoading on the view before subscribing, so a null view fails at the
     * first action rather than inside a callback.
     */
    private CommonContract.View view;
    private Context context;

    /**
     * Both arguments are stored as given; the view is what receives every result.
     */
    public CommonPresenter(Context context, CommonContract.View view) {

        this.context = context;
        this.view = view;
    }

    //点赞
    @Override
    public void likeFollow(String content, String appUserId, String forwardBlogId,
                           String originalId) {
        HashMap<String, String> params = new HashMap<>();
        // Content is optional: null or empty content leaves the key out of the map instead of
        // sending an empty value.
        if (!TextUtils.isEmpty(content)) {
            params.put("content", content);
        }//非必须
        // The three ids are put unconditionally, so a null argument is stored as a null map value
        // and handed on to ParamsUtils.encoded.
        params.put("appUserId", appUserId);
        params.put("forwardBlogId", forwardBlogId);
        params.put("originalId", originalId);
        // Loading is shown before the request is made, so the indicator covers the whole round
        // trip.
        view.showLoading();
        service.likeFollow(ParamsUtils.encoded(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(BackResult<String> likeCountResult) {
                        // Loading is hidden here and again in onComplete, so a normal request
                        // calls hiddenLoading twice and the view must accept repeated calls.
                        view.hiddenLoading();
                        // A null result reaches neither branch: the loading is hidden but the view
                        // gets no success or failure call.
                        if (likeCountResult != null && AppConstant
                                .BACK_CODE_SUCCESS.value.equals(likeCountResult.getCode())) {
                            view.successLikeFollow();
                        } else if (likeCountResult != null) {
                            view.failedLikeFollow(likeCountResult.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        // A null code tells the view the request failed in transport or parsing
                        // rather than being refused by the server with a code.
                        view.failedLikeFollow(null);
                    }

                    @Override
                    public void onComplete() {
                        // In RxJava onComplete and onError are exclusive, so a failed request
                        // hides loading only in onError and a finished one in both onNext and
                        // here.
                        view.hiddenLoading();
                    }
                });
    }

    //评论
    @Override
    public void comment(String content, String appUserId, String blogId, String
            relationCommentId) {
        // The map is built fresh on each call, so no parameter carries over from an earlier
        // request.
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(content)) {
            params.put("content", content);
        }//非必须
        params.put("appUserId", appUserId);
        params.put("blogId", blogId);
        // relationCommentId follows the same rule as content: it is sent only when non-empty, so a
        // comment with and without it differ only by this key.
        if (!TextUtils.isEmpty(relationCommentId)) {
            params.put("relationCommentId", relationCommentId);
        }//非必须
        view.showLoading();
        service.comment(ParamsUtils.encoded(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(BackResult<String> batchCall) {
                        view.hiddenLoading();
                        if (batchCall != null && AppConstant.BACK_CODE_SUCCESS.value.equals
                                (batchCall.getCode())) {
                            view.successComment();
                        } else if (batchCall != null) {
                            view.failedComment(batchCall.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        // hiddenLoading runs before the failure call, so the view handles the
                        // failure with the indicator already gone; the same order holds in every
                        // action.
                        view.failedComment(null);
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }

    //关注
    @Override
    public void attention(String fromId, String targetId, String opt) {
        HashMap<String, String> params = new HashMap<>();
        params.put("fromId", fromId);
        params.put("targetId", targetId);
        // opt is passed through unchanged; this method does not check its value.
        params.put("opt", opt);
        view.showLoading();
        // Same service.attention call as the map overload below; this version fixes the keys to
        // fromId, targetId and opt.
        service.attention(ParamsUtils.encoded(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(BackResult<String> batchCall) {
                        view.hiddenLoading();
                        if (batchCall != null && AppConstant.BACK_CODE_SUCCESS.value.equals
                                (batchCall.getCode())) {
                            view.successAttention();
                        } else if (batchCall != null) {
                            view.failedAttention(batchCall.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        view.failedAttention(null);
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }

    /**
     * 关注
     */
    public void attention(HashMap<String, String> params) {
        // Overload outside the contract: the caller supplies the whole parameter map, which is
        // encoded as is. The result arrives through the same successAttention and failedAttention
        // callbacks as the three-argument version, so the view cannot tell which call produced it.
        view.showLoading();
        service.attention(ParamsUtils.encoded(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(BackResult<String> batchCall) {
                        view.hiddenLoading();
                        if (batchCall != null && AppConstant.BACK_CODE_SUCCESS.value.equals
                                (batchCall.getCode())) {
                            view.successAttention();
                        } else if (batchCall != null) {
                            view.failedAttention(batchCall.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        view.failedAttention(null);
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }

    //关注，推荐
    @Override
    public void attentionContainRecommend(String fromId, String targetId, String opt, String
            needRecomment) {
        HashMap<String, String> params = new HashMap<>();
        params.put("fromId", fromId);
        params.put("targetId", targetId);
        params.put("opt", opt);
        // Same parameters as attention plus needRecomment, sent to a separate service method whose
        // reply is a list.
        params.put("needRecomment", needRecomment);
        view.showLoading();
        service.attentionContainRecommend(ParamsUtils.encoded(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<ArrayList<AttentionRecomendBean>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(BackResult<ArrayList<AttentionRecomendBean>>
                                               batchCall) {
                        view.hiddenLoading();
                        if (batchCall != null && AppConstant.BACK_CODE_SUCCESS.value
                                .equals(batchCall.getCode())) {
                            // The only action whose success callback carries a payload: the list
                            // taken from the result's data is passed on as returned.
                            view.successAttentionContainRecommend(batchCall.getData());
                        } else if (batchCall != null) {
                            view.failedAttentionContainRecommend(batchCall.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        view.failedAttentionContainRecommend(null);
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }

    //删除
    @Override
    public void delete(String staffAppUserId, String blogId) {
        HashMap<String, String> params = new HashMap<>();
        // Deleting a post sends the staff user id and the blog id, both put even when null.
        params.put("staffAppUserId", staffAppUserId);
        params.put("blogId", blogId);
        view.showLoading();
        service.delete(ParamsUtils.encoded(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(BackResult<String> batchCall) {
                        view.hiddenLoading();
                        if (batchCall != null && AppConstant.BACK_CODE_SUCCESS.value.equals
                                (batchCall.getCode())) {
                            view.successDelete();
                        } else if (batchCall != null) {
                            view.failedDelete(batchCall.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        view.failedDelete(null);
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }

    //删除评论
    @Override
    public void deleteComment(String commentId) {
        HashMap<String, String> params = new HashMap<>();
        // Deleting a comment needs only the comment id.
        params.put("commentId", commentId);
        view.showLoading();
        service.deleteComment(ParamsUtils.encoded(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(BackResult<String> batchCall) {
                        view.hiddenLoading();
                        if (batchCall != null && AppConstant.BACK_CODE_SUCCESS.value.equals
                                (batchCall.getCode())) {
                            view.successDeleteComment();
                        } else if (batchCall != null) {
                            view.failedDeleteComment(batchCall.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        view.failedDeleteComment(null);
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }

    //收藏
    @Override
    public void collect(String appUserId, String blogId, String operation) {
        HashMap<String, String> params = new HashMap<>();
        params.put("appUserId", appUserId);
        params.put("blogId", blogId);
        // operation is sent verbatim, like opt in attention; this method does not check its value.
        params.put("operation", operation);
        view.showLoading();
        service.collect(ParamsUtils.encoded(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<String >>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(BackResult<String > batchCall) {
                        view.hiddenLoading();
                        if (batchCall != null && AppConstant.BACK_CODE_SUCCESS.value.equals
                                (batchCall.getCode())) {
                            view.successCollect();
                        } else if (batchCall != null) {
                            view.failedCollect(batchCall.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        view.failedCollect(null);
                    }

                    @Override
                    public void onComplete() {
                        view.hiddenLoading();
                    }
                });
    }
}
