/*
 * Requests a member's archive data for the current staff user and reports the outcome to a
 * FeilsFragmetnView. getFeilsData runs the call on a new thread and delivers the result on the
 * Android main thread. A response whose code equals the success constant goes to FeilsOK. Any
 * other code, or a failed request, goes to FeilsError.
 */
package com.solnonor.enterprise.stylist.ui.customer.detail;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.stylist.data.remote.CustomerManagerService;
import com.solnonor.enterprise.stylist.model.customer.FeilsBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class FeilsFragmentPresenter {
    private Context context;
    private FeilsFragmetnView ffView;
    /**
     * Static, so every presenter instance shares one service.
     */
    public static final CustomerManagerService service = ApiManager.create(CustomerManagerService.class);
    private static final String ARCHIVES_TYPE = "get";
    /**
     * serializeNulls keeps null fields in the logged JSON, so the log shows every field of the
     * response, including empty ones.
     */
    private Gson g = new GsonBuilder().serializeNulls().create();

    public FeilsFragmentPresenter(Context context, FeilsFragmetnView ffView) {
        this.context = context;
        this.ffView = ffView;
    }

    public void getFeilsData(String memberId) {
        // The arguments are key/value pairs in order: appUserId, memberId, and type with the fixed
        // value get.
        HashMap<String, String> params = ParamsUtils.encoded("appUserId", CommonResources.currentStaffId,
                "memberId", memberId, "type", ARCHIVES_TYPE);
        service.feils(params)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<FeilsBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(FeilsBean feilsBean) {
                        Log.e("req-j", g.toJson(feilsBean).toString());
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(feilsBean.getCode())) {
                            Log.e("req-6000", "6000");
                            ffView.FeilsOK(feilsBean);
                        } else {
                            Log.e("req-6000", "not 6000");
                            ffView.FeilsError();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("error", e.toString());
                        // Any exception the view throws while handling the error is caught and
                        // dropped, so it never leaves onError.
                        try {
                            ffView.FeilsError();
                        } catch (Exception exception) {

                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


}
