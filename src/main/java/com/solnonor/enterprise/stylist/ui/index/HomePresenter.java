/*
 * Sends an update check request on an IO thread and reports the outcome to a BaseView on the main
 * thread. A success code passes the response data to success(), while any other code or a network
 * error both end in failed(null), so the view cannot tell those two cases apart.
 */
package com.solnonor.enterprise.stylist.ui.index;

import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.network.CommonService;
import com.solnonor.enterprise.common.utils.ParamsUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class HomePresenter {

    /**
     * Created once per presenter, so every checkUpdate call on this instance reuses the same
     * service proxy.
     */
    private CommonService service = ApiManager.create(CommonService.class);
    private BaseView baseView;

    public HomePresenter(BaseView baseView) {
        this.baseView = baseView;
    }

    /**
     * The only request parameter is t, and ParamsUtils.encoded turns the map into the form the
     * service method takes.
     */
    public void checkUpdate(String t){
        HashMap<String,String> params = new HashMap<>();
        params.put("t",t);

        service.checkUpdate(ParamsUtils.encoded(params)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BackResult<JsonObject>>() {
            // The Disposable is ignored, so the request runs until the stream ends on its own.
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(BackResult<JsonObject> result) {
                if (AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())){
                    baseView.success(result.getData());
                }else{
                    // The server code is dropped here, unlike MessagePresenter, which forwards it
                    // to failed.
                    baseView.failed(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                baseView.failed(null);
            }

            @Override
            public void onComplete() {

            }
        });

    }


}
