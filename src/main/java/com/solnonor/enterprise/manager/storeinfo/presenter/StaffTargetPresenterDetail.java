/*
 * Requests staff target detail for a view. The caller's map is encoded and posted through
 * StaffTargetServiceDetail on the io scheduler, and results come back on the main thread. A
 * success code gives the StaffTargetBean to successqueryStaffTarget, while other codes, and errors
 * reported as null, go to failqueryStaffTarget.
 */
package com.solnonor.enterprise.manager.storeinfo.presenter;

import android.content.Context;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.manager.storeinfo.bean.target.StaffTargetBean;
import com.solnonor.enterprise.manager.storeinfo.contract.StaffTargetContractDetail;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class StaffTargetPresenterDetail implements StaffTargetContractDetail.Presenter{
    /**
     * This presenter uses its own service interface instead of one nested in the contract, and
     * that interface targets the same endpoint as StaffAchievementContract.Services.
     */
    private StaffTargetServiceDetail service = ApiManager.create(StaffTargetServiceDetail.class);
    private Context context;
    private StaffTargetContractDetail.View view;

    public StaffTargetPresenterDetail(Context context, StaffTargetContractDetail.View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void queryStaffTarget(HashMap<String, String> map) {
        view.showLoading();
        service.queryStaffTarget(ParamsUtils.encoded(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<StaffTargetBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<StaffTargetBean> targetBeanBackResult) {
                        view.hiddenLoading();
                        // A null code fails this equals check and is sent to failqueryStaffTarget
                        // as is.
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(targetBeanBackResult.getCode())) {
                            view.successqueryStaffTarget(targetBeanBackResult.getData());
                        } else {
                            view.failqueryStaffTarget(targetBeanBackResult.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike the other presenters, this one hides loading before reporting the
                        // failure, and it logs nothing.
                        view.hiddenLoading();
                        view.failqueryStaffTarget(null);
                    }

                    @Override
                    public void onComplete() {
                        // onComplete repeats the hide from onNext on a normal finish.
                        view.hiddenLoading();
                    }
                });
    }

}
