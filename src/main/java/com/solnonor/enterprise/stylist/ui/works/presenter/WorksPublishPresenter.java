/*
 * Sends a new or edited work to the server and reports the outcome to a WorksPublishContract.View.
 * The whole field map is serialised to one JSON string under the "worksInfo" parameter. The call
 * runs on the io scheduler, and its result is handled on the main thread.
 */
package com.solnonor.enterprise.stylist.ui.works.presenter;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.GsonUtils;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.stylist.ui.works.contract.WorksPublishContract;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class WorksPublishPresenter {

    private WorksPublishContract.View view;

    private WorksPublishContract.Api api;

    public WorksPublishPresenter(WorksPublishContract.View view) {
        this.api = ApiManager.create(WorksPublishContract.Api.class);
        this.view = view;
    }

    public void saveOrUpdateWorks(Map<String, String> worksInfoMap) {
        HashMap<String, String> params = new HashMap<>();

        // All fields of the work travel as a single JSON value rather than as separate form
        // parameters.
        params.put("worksInfo", GsonUtils.toJson(worksInfoMap));

        view.showLoading();

        api.saveOrUpdateWorks(ParamsUtils.encoded(params))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<BackResult<String>>() {
                @Override
                public void onError(Throwable e) {
                    view.hiddenLoading();
                    // A network or parsing error is reported with null, which separates it from
                    // the server-code failures below.
                    view.failed(null);
                }

                @Override
                public void onComplete() {
                    view.hiddenLoading();
                }

                @Override
                public void onNext(BackResult<String> backResult) {
                    view.hiddenLoading();

                    // Unlike the error path, a non-success response passes the server's code to
                    // failed. On success, the response's data string goes to successWorksModify.
                    if (!AppConstant.BACK_CODE_SUCCESS.value.equals(backResult.getCode())) {
                        view.failed(backResult.getCode());
                    } else {
                        view.successWorksModify(backResult.getData());
                    }
                }

                @Override
                public void onSubscribe(@NonNull Disposable d) {

                }

            });
    }

}
