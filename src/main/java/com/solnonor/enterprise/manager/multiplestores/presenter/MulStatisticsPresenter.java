/*
 * Runs the store statistics query for a MulStatisticsContract.View. The request map is encoded
 * with ParamsUtils, sent on the io scheduler and observed on the Android main thread. A success
 * code delivers the ProjectResultBean, and anything else goes to failedProjectInfo.
 */
package com.solnonor.enterprise.manager.multiplestores.presenter;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.manager.multiplestores.bean.ProjectResultBean;
import com.solnonor.enterprise.manager.multiplestores.contract.MulStatisticsContract;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 【集团管理 --门店统计】
 */

public class MulStatisticsPresenter {
    private MulStatisticsContract.Services service = ApiManager.create(MulStatisticsContract.Services.class);
    private MulStatisticsContract.View view;

    public MulStatisticsPresenter(MulStatisticsContract.View view) {
        this.view = view;
    }
    /**
     * Shows loading before the request; it is hidden again after a result, an error and
     * completion.
     */
    public void queryProjectInfo(HashMap<String , String > map){
        view.showLoading();
        service.queryProjectInfo(ParamsUtils.encoded(map)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BackResult<ProjectResultBean>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(BackResult<ProjectResultBean> result) {
                // A null result code counts as failure because the constant is on the left of
                // equals.
                if (AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {
                    view.successProjectInfo(result.getData());
                } else {
                    // Failures use failedProjectInfo rather than the generic failed callback.
                    view.failedProjectInfo(result.getCode());
                }
                view.hiddenLoading();
            }

            @Override
            public void onError(Throwable e) {
                // Null here means the request itself failed, not that the server returned an error
                // code.
                view.failedProjectInfo(null);
                view.hiddenLoading();
            }

            @Override
            public void onComplete() {
                view.hiddenLoading();
            }
        });
    }
}
