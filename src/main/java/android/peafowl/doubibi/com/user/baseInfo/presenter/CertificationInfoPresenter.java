/*
 * Fetches certification info with a caller-built parameter map and reports the outcome to a
 * CertificationInfoContract.View. The request runs on the io scheduler with callbacks on the main
 * thread. It shows no loading state and passes no error code: the view gets either the
 * AuthInfosBean payload or a bare failure call.
 */
package android.peafowl.doubibi.com.user.baseInfo.presenter;

import android.peafowl.doubibi.com.user.baseInfo.bean.AuthInfosBean;
import android.peafowl.doubibi.com.user.baseInfo.contract.CertificationInfoContract;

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

public class CertificationInfoPresenter {
    /**
     * Single view for all results; it is assigned once in the constructor.
     */
    private CertificationInfoContract.View view;
    private CertificationInfoContract.Service service = ApiManager.create(CertificationInfoContract.Service.class);

    public CertificationInfoPresenter(CertificationInfoContract.View view) {
        this.view = view;
    }

    public void checkAutoInfo(HashMap<String, String> data) {
        //获取认证信息
        service
                .certificationInfo(ParamsUtils.encoded(data))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<AuthInfosBean>>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull BackResult<AuthInfosBean> data) {
                        // Only BACK_CODE_SUCCESS delivers the payload; any other code is collapsed
                        // into the same argument-less failure.
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(data.getCode())) {
                            view.CertificationInfoSuccess(data.getData());
                        } else {
                            view.CertificationInfoFail();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Network or parsing errors end in the same failure callback as a rejected
                        // response, so the view cannot tell them apart.
                        view.CertificationInfoFail();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
