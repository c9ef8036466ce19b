/*
 * Submits organization certification data and reports the result to an
 * OrganizationCertificationContract.View. toCertification shows loading, then sends the encoded
 * map on the io scheduler and handles the reply on the main thread. The handler hides loading
 * before choosing CertificationSuccess with the VerifyResultBean or CertificationFail with a code
 * string.
 */
package android.peafowl.doubibi.com.user.baseInfo.presenter;

import android.peafowl.doubibi.com.user.baseInfo.bean.VerifyResultBean;
import android.peafowl.doubibi.com.user.baseInfo.contract.OrganizationCertificationContract;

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

public class OrganizationCertificationPresenter {
    private OrganizationCertificationContract.View view;
    private OrganizationCertificationContract.Service service = ApiManager.create(OrganizationCertificationContract.Service.class);

    public OrganizationCertificationPresenter(OrganizationCertificationContract.View view) {
        this.view = view;
    }

    public void toCertification(HashMap<String, String> data) {
        // Loading is shown before subscribing, and onNext and onError each hide it; onComplete
        // does nothing.
        view.showLoading();
        //提交
        service
                .organizationCertification(ParamsUtils.encoded(data))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<VerifyResultBean>>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull BackResult<VerifyResultBean> data) {
                        view.hiddenLoading();
                        // A non-success response passes its own code to CertificationFail so the
                        // view can show the specific reason.
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(data.getCode())) {
                            view.CertificationSuccess(data.getData());
                        } else {
                            view.CertificationFail(data.getCode());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // A thrown error reports BACK_CODE_EXCEPTION, the same code
                        // AccountPresenter uses for failed requests.
                        view.hiddenLoading();
                        view.CertificationFail(AppConstant.BACK_CODE_EXCEPTION.value);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
