/*
 * Sends clock-in requests and clock-in history queries, either for the current staff member or for
 * a manager-chosen set of staff and stores, and reports each outcome to the view. Each of the four
 * methods builds a string parameter map and encodes it with ParamsUtils. It then calls
 * ClickInService on the IO scheduler and observes the result on the main thread. Every terminal
 * path (onNext, onError, onComplete) calls hiddenLoading to match the earlier showLoading. Each
 * outcome goes to one success or fail callback named after the method.
 */
package com.solnonor.enterprise.stylist.ui.clickin;

import android.content.Context;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.stylist.data.remote.ClickInService;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ClickInPresenter implements ClickInContract.Presenter{

    private ClickInContract.View view;
    private Context context;
    /**
     * Created once when the presenter is built; all four requests share this service proxy.
     */
    private ClickInService service = ApiManager.create(ClickInService.class);

    public ClickInPresenter(Context context, ClickInContract.View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void clickIn(String longitude, String latitude, String deviceId) {
        // Staff and store come from the session-wide CommonResources values, so they must be set
        // before this is called; the caller supplies only location and device.
        HashMap<String, String> params = new HashMap<>();
        params.put("staffId", CommonResources.currentStaffId);
        params.put("storeId", CommonResources.currentStoreId);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("deviceId",deviceId);
        // Loading is shown before subscribing, and hiddenLoading runs in onNext, onError and
        // onComplete, so one successful request hides it twice and the view must tolerate repeated
        // calls.
        view.showLoading();
        // subscribeOn(io) keeps the network call off the main thread; observeOn(mainThread) is
        // needed because every callback below touches the view.
        service.clickIn(ParamsUtils.encoded(params)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BackResult>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(BackResult result) {
                view.hiddenLoading();
                // Success means the code equals AppConstant.BACK_CODE_SUCCESS. Any other code is
                // forwarded as failClickIn(code), and a missing result gives failClickIn(null).
                if (result != null && AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())){
                    // The payload is cast to a map of strings without a check, so the view relies
                    // on this call returning string values.
                    view.successClickIn((Map<String, String>) result.getData());
                }
                else if (result != null){
                    view.failClickIn(result.getCode());
                }
                else {
                    view.failClickIn(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                view.hiddenLoading();
                view.failClickIn(null);
            }

            @Override
            public void onComplete() {
                view.hiddenLoading();
            }
        });
    }

    @Override
    public void clickInManager(String longitude, String latitude, String staffIds,String storeIds,String deviceId) {
        // Unlike clickIn, the staff and store IDs come from the caller as single strings under the
        // plural keys staffIds and storeIds, not from the session.
        HashMap<String, String> params = new HashMap<>();
        params.put("staffIds", staffIds);
        params.put("storeIds", storeIds);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("deviceId",deviceId);
        view.showLoading();
        service.clickInManager(ParamsUtils.encoded(params)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BackResult>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(BackResult result) {
                view.hiddenLoading();
                if (result != null && AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())){
                    view.successClickInManager((Map<String, String>) result.getData());
                }
                else if (result != null){
                    view.failClickInManager(result.getCode());
                }
                else {
                    view.failClickInManager(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                view.hiddenLoading();
                view.failClickInManager(null);
            }

            @Override
            public void onComplete() {
                view.hiddenLoading();
            }
        });
    }

    /**
     * Looks up clock-in records for the current session staff member; startDay is sent unchanged
     * under the key day.
     */
    @Override
    public void queryClickIn(String startDay) {
        HashMap<String, String> params = new HashMap<>();
        params.put("staffId", CommonResources.currentStaffId);
        params.put("day", startDay);
        view.showLoading();
        // The typed BackResult lets the data map go to the view without a cast; values stay Object
        // for the view to interpret.
        service.queryClickIn(ParamsUtils.encoded(params)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BackResult<HashMap<String, Object>>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(BackResult<HashMap<String, Object>> result) {
                view.hiddenLoading();
                if (result != null && AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())){
                    view.successQueryClickIn(result.getData());
                }
                else if (result != null){
                    view.failQueryClickIn(result.getCode());
                }
                else {
                    view.failQueryClickIn(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                view.hiddenLoading();
                view.failQueryClickIn(null);
            }

            @Override
            public void onComplete() {
                view.hiddenLoading();
            }
        });
    }

    @Override
    public void queryClickInManager(String staffIds, String storeIds,String startDay) {
        HashMap<String, String> params = new HashMap<>();
        params.put("staffIds", staffIds);
        params.put("storeIds",storeIds);
        params.put("day", startDay);
        view.showLoading();
        service.queryClickInManager(ParamsUtils.encoded(params)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BackResult<HashMap<String, Object>>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(BackResult<HashMap<String, Object>> result) {
                view.hiddenLoading();
                if (result != null && AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())){
                    view.successQueryClickInManager(result.getData());
                }
                else if (result != null){
                    view.failQueryClickInManager(result.getCode());
                }
                else {
                    view.failQueryClickInManager(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                view.hiddenLoading();
                view.failQueryClickInManager(null);
            }

            @Override
            public void onComplete() {
                view.hiddenLoading();
            }
        });
    }
}
