/*
 * Runs the project-star query for one view. It shows loading, builds a company, store and date
 * map, and passes it through ParamsUtils.encoded to the Retrofit service, then reports back on the
 * main thread. A success code delivers the list, while any other code or a transport error goes to
 * failedProjectStar. The view passed in is held for the presenter's lifetime.
 */
package com.solnonor.enterprise.manager.storeinfo.presenter;

import android.support.annotation.NonNull;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.LogUtils;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.manager.data.model.ProjectStarBean;
import com.solnonor.enterprise.manager.storeinfo.contract.ProjectStarContract;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

public class ProjectStarPresenter implements ProjectStarContract.Presenter{
    private static final String TAG = "ProjectStarPresenter";
    /**
     * The service is built once per presenter through ApiManager, and this field is
     * package-private, unlike the view field.
     */
    ProjectStarContract.Services service = ApiManager.create(ProjectStarContract.Services.class);
    private ProjectStarContract.View view;

    public ProjectStarPresenter(ProjectStarContract.View view) {
        this.view = view;
    }

    @Override
    public void queryProjectStar(@NonNull String companyId, @NonNull String storeId, @NonNull String date) {
        // Loading is shown before the request is built, so every path below must end in a
        // hiddenLoading call.
        view.showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("companyId", companyId);
        map.put("storeId", storeId);
        map.put("date", date);
        // The network call runs on the io scheduler and every callback is delivered on Android's
        // main thread, so the callbacks can touch the view directly.
        service.queryProjectStar(ParamsUtils.encoded(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<ArrayList<ProjectStarBean>>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<ArrayList<ProjectStarBean>> backResult) {
                        view.hiddenLoading();
                        // The success constant is compared first, so a null code from the server
                        // counts as a failure instead of throwing. For example, a reply with code
                        // null reaches failedProjectStar(null).
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(backResult.getCode())) {
                            view.successProjectStar(backResult.getData());

                        } else {
                            view.failedProjectStar(backResult.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null code here marks a transport or parsing error, which lets the view
                        // tell it apart from a code the server sent.
                        view.failedProjectStar(null);
                        view.hiddenLoading();
                        LogUtils.e(TAG, "onError: " + e);
                    }

                    @Override
                    public void onComplete() {
                        // onComplete runs after onNext on a normal finish, so hiddenLoading is
                        // called twice and must be harmless to repeat.
                        view.hiddenLoading();
                    }
                });
    }

}
