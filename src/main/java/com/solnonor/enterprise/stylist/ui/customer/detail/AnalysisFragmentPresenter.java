/*
 * Loads the "bill" archive of one member for the customer detail screen and reports the result to
 * an ArchivesFragmetnView. The request runs on a new thread and is observed on the Android main
 * thread, so the view callbacks can touch widgets directly. Only the response code "6000" reaches
 * ArchivesOK; every other code and every stream error reaches ArchivesError.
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
import com.solnonor.enterprise.stylist.model.customer.ArchivesBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class AnalysisFragmentPresenter {

    private static final String ARCHIVES_TYPE = "bill";
    private Context context;
    private ArchivesFragmetnView arView;
    /**
     * Static, so every presenter instance shares one service proxy created when the class loads.
     */
    public static final CustomerManagerService service = ApiManager.create(CustomerManagerService.class);

    /**
     * serializeNulls makes the debug log show fields that are null instead of leaving them out.
     */
    private Gson gson = new GsonBuilder().serializeNulls().create();

    public AnalysisFragmentPresenter(Context context, ArchivesFragmetnView arView) {
        this.context = context;
        this.arView = arView;
    }

    public void getArchivesData( String id) {

        HashMap<String, String> detailParam = new HashMap<>();
        // The "appUserId" key is filled with the current staff id, not with a customer id.
        detailParam.put("appUserId", CommonResources.currentStaffId);
        detailParam.put("memberId", id);
        detailParam.put("type", ARCHIVES_TYPE);
        // The parameters are passed through ParamsUtils.encoded before the call; the main-thread
        // observeOn is what lets onNext and onError update the view.
        service.queryCustomerDetail(ParamsUtils.encoded(detailParam)).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<ArchivesBean>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }


                    @Override
                    public void onError(Throwable e) {
                        Log.e("error", e.toString());
                        e.printStackTrace();
                        // Errors are logged, and then the view gets the same callback as a
                        // response with a non-"6000" code.
                        arView.ArchivesError();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(ArchivesBean archivesBean) {
                        // Dumps the whole parsed response to the error log before the code check.
                        Log.e("req-j",gson.toJson(archivesBean).toString());
                        if(AppConstant.BACK_CODE_SUCCESS.value.equals(archivesBean.getCode())){
                            arView.ArchivesOK(archivesBean);
                        }else{
                            arView.ArchivesError();
                        }
                    }
                });


    }
}
