/*
 * Loads a work's details and its comments, and deletes a work, for a work detail screen, all
 * through one WorksService instance. Each method encodes its parameters, runs the request on a new
 * thread, and delivers the result on the main thread. A response whose code matches
 * AppConstant.BACK_CODE_SUCCESS goes to a success callback, and anything else goes to a failure
 * callback. No loading indicator is shown, and onComplete does nothing.
 */
package com.solnonor.enterprise.stylist.ui.works.detail;

import android.util.Log;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.network.cachebeanindexfragment.Works;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.stylist.data.remote.WorksService;
import com.solnonor.enterprise.stylist.model.works.Comments;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class WorkDetailPresenter implements WorksDetailContract.Presenter {

    /**
     * Created through ApiManager once per presenter, so all three requests share this service
     * instance.
     */
    private WorksService worksService = ApiManager.create(WorksService.class);
    private WorksDetailContract.View view;

    public WorkDetailPresenter(WorksDetailContract.View view) {
        this.view = view;
    }

    @Override
    public void queryWorksDetail(HashMap<String, String> param) {
        // The caller builds the parameter map, and it is encoded as given.
        Observable<BackResult<Works>> call = worksService.queryWorksDetail(ParamsUtils.encoded(param));
        call.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<BackResult<Works>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<Works> beanBackResult) {
                        // The success constant is on the left, so a null code counts as failure
                        // rather than throwing.
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(beanBackResult.getCode())){
                            view.success(beanBackResult.getData());
                        }else{
                            // A server refusal and a transport error both call failed(null), so
                            // the view cannot tell them apart in this path.
                            view.failed(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("workPage",e.toString());
                        view.failed(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Unlike the other two methods, this one builds its own parameter map from the two ids before
     * encoding it.
     */
    @Override
    public void delWorks(String id ,String staffId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id",id);
        params.put("staffId",staffId);
        Observable<BackResult<String>> call = worksService.delWorks(ParamsUtils.encoded(params));
        call.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<BackResult<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<String> beanBackResult) {
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(beanBackResult.getCode())){
                            // delSuccess receives nothing; the String data in the response is
                            // ignored.
                            view.delSuccess();
                        }else{
                            view.failed(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike queryWorksDetail, this error path logs nothing before reporting
                        // failure.
                        view.failed(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * 查询作品评论信息
     * @param param 参数
     */
    @Override
    public void queryWorkComments(HashMap<String, String> param) {
        Observable<BackResult<Comments>> call = worksService.queryWorkComments(ParamsUtils.encoded(param));
        call.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<BackResult<Comments>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<Comments> beanBackResult) {
                        // Uses the same success-code test as the other two requests.
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(beanBackResult.getCode())) {
                            view.queryWorkCommentsSuccess(beanBackResult.getData());
                        } else {
                            // A server refusal passes the returned code, while onError passes
                            // null, so the view can tell these cases apart when the server sends a
                            // code.
                            view.queryWorkCommentsfailed(beanBackResult.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Logged under the same "workPage" tag as detail loading errors.
                        Log.e("workPage", e.toString());
                        view.queryWorkCommentsfailed(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
