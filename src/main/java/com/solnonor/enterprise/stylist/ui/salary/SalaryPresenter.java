/*
 * Loads the salary list for a view. querySalaryList shows a loading state and sends the encoded
 * query map through the SalaryServices interface that ApiManager creates. The request runs on the
 * IO scheduler, and its results arrive on the Android main thread. Each outcome ends the loading
 * state and reports either the data or a failure to the view.
 */
package com.solnonor.enterprise.stylist.ui.salary;

import android.content.Context;

import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.stylist.data.remote.SalaryServices;
import com.solnonor.enterprise.stylist.model.salary.SalaryBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

public class SalaryPresenter implements SalaryContract.Presenter {

    private static final String TAG = "SalaryPresenter";
    private SalaryContract.View view;
    private Context context;

    private SalaryServices service;

    public SalaryPresenter(Context context, SalaryContract.View view) {
        service = ApiManager.create(SalaryServices.class);
        this.context = context;
        this.view = view;
    }

    @Override
    public void querySalaryList(HashMap<String, String> res) {
        view.showLoading();
        // subscribeOn moves the request onto Schedulers.io(), and observeOn makes every callback
        // below run on the main thread, so they can touch the view directly.
        service.getSalaryList(ParamsUtils.encoded(res)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<ArrayList<SalaryBean>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<ArrayList<SalaryBean>> arrayListBackResult) {

                        view.hiddenLoading();
                        // A null result only ends the loading state; the view gets neither a
                        // success nor a failure call.
                        if (null == arrayListBackResult) {
                            return;
                        }
                        view.successStaffSalary(arrayListBackResult.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        // The throwable is not passed on; the view always receives null as the
                        // failure argument.
                        view.failed(null);
                    }

                    @Override
                    public void onComplete() {
                        // After a normal result, hiddenLoading has already run in onNext, so the
                        // view sees it twice and must tolerate that.
                        view.hiddenLoading();
                    }
                });
    }

}
