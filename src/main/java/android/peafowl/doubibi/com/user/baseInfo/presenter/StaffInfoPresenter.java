/*
 * Reads and updates staff information for a StaffInfoContract.View. Both methods send their map
 * through ParamsUtils.encoded, run the call on an IO thread and report on the Android main thread.
 * Neither touches a loading indicator. The two calls are independent and share only the view and
 * the service created in the constructor.
 */
package android.peafowl.doubibi.com.user.baseInfo.presenter;

import android.peafowl.doubibi.com.user.baseInfo.bean.StaffInfoBean;
import android.peafowl.doubibi.com.user.baseInfo.contract.StaffInfoContract;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.ParamsUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class StaffInfoPresenter {
    private StaffInfoContract.View view;
    private StaffInfoContract.Service service;

    public StaffInfoPresenter(StaffInfoContract.View view) {
        this.service = ApiManager.create(StaffInfoContract.Service.class);
        this.view = view;
    }

    /**
     * On success the view gets the StaffInfoBean through success. On a non-success code it gets
     * failed with that code, and on a transport error failed(null).
     */
    public void getStaffInfo(HashMap<String,String> map) {
        service.getStaffInfo(ParamsUtils.encoded(map)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BackResult<StaffInfoBean>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(BackResult<StaffInfoBean> result) {
                // Comparing from the constant side means a null code from the server takes the
                // failure branch instead of throwing.
                if(AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())){
                    view.success(result.getData());
                }else{
                    view.failed(result.getCode());
                }
            }

            @Override
            public void onError(Throwable e) {
                view.failed(null);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Same flow as getStaffInfo, but the outcome goes to updateStaffInfoSuccess with the String
     * data, or to updateStaffInfoFailed. These are separate from success and failed, so the view
     * can tell an update result from a read result.
     */
    public void updateStaffInfo(HashMap<String, String> map) {
        service.updateStaffInfo(ParamsUtils.encoded(map)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BackResult<String>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(BackResult<String> backResult) {
                if(AppConstant.BACK_CODE_SUCCESS.value.equals(backResult.getCode())){
                    view.updateStaffInfoSuccess(backResult.getData());
                }else{
                    view.updateStaffInfoFailed(backResult.getCode());
                }
            }

            @Override
            public void onError(Throwable e) {
                // A null argument here marks a transport error, while a server rejection passes
                // its code.
                view.updateStaffInfoFailed(null);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
