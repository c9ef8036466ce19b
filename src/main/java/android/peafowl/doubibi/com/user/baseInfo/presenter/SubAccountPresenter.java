/*
 * Loads the sub-account list for a SubAccountContract.View. The constructor creates the service
 * through ApiManager.create and keeps the view in a final field. getSubAccountList shows loading,
 * sends the encoded map on an IO thread, and on the Android main thread hands the ArrayList of
 * AccountItemBean to successSubAccount or reports a failure.
 */
package android.peafowl.doubibi.com.user.baseInfo.presenter;

import android.peafowl.doubibi.com.user.baseInfo.contract.SubAccountContract;
import android.support.annotation.NonNull;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.model.AccountItemBean;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.ParamsUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

public class SubAccountPresenter {


    private SubAccountContract.Service service;
    /**
     * This field uses the Android support NonNull annotation. The onSubscribe parameter below uses
     * the RxJava one, written with its full name because the two simple names collide.
     */
    @NonNull
    private final SubAccountContract.View mView;



    public SubAccountPresenter(@NonNull SubAccountContract.View mView){
        this.service= ApiManager.create(SubAccountContract.Service.class);
        this.mView = mView;
    }

    public void getSubAccountList(HashMap<String,String> map){
        mView.showLoading();
        service.getSubAccountList(ParamsUtils.encoded(map)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BackResult<ArrayList<AccountItemBean>>>() {
            @Override
            public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

            }

            @Override
            public void onNext(BackResult<ArrayList<AccountItemBean>> result) {
                mView.hiddenLoading();
                if(AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())){
                    mView.successSubAccount(result.getData());
                }else{
                    // Unlike the other presenters, a non-success code here reports failed(null)
                    // rather than the server code.
                    mView.failed(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A transport error reports the AppConstant.BACK_CODE_EXCEPTION value, the reverse
                // of the usual null-for-error pattern. Any view check on the argument must follow
                // this mapping.
                mView.failed(AppConstant.BACK_CODE_EXCEPTION.value);
                mView.hiddenLoading();
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
