/*
 * Submits a personal authentication request and drives the loading indicator and the result
 * callbacks of a PersonalAuthenticationContract.View. The constructor creates the service through
 * ApiManager.create. toPersonAuthentication shows loading before sending, then hides it on every
 * reply or error before reporting, with all view calls made on the Android main thread.
 */
package android.peafowl.doubibi.com.user.baseInfo.presenter;

import android.peafowl.doubibi.com.user.baseInfo.bean.VerifyResultBean;
import android.peafowl.doubibi.com.user.baseInfo.contract.PersonalAuthenticationContract;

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
import java.util.Map;

public class PersonalAuthenticationPresenter {

    private PersonalAuthenticationContract.View  view;
    private PersonalAuthenticationContract.Service service;

    public PersonalAuthenticationPresenter(PersonalAuthenticationContract.View view){
        this.service= ApiManager.create(PersonalAuthenticationContract.Service.class);
        this.view=view;
    }

    /**
     *提交个人认证
     */
    public void toPersonAuthentication(HashMap<String,String> map){
        // Loading is shown before the request is built. Each exit path below calls hiddenLoading
        // first, so the indicator does not stay up after a reply or an error.
        view.showLoading();
        //封装加密参数
        Map<String, String> params = ParamsUtils.encoded(map);
        // subscribeOn(Schedulers.io()) keeps the network call off the main thread.
        // observeOn(AndroidSchedulers.mainThread()) brings the callbacks back to the main thread
        // so the view methods can update the UI.
        service.personAuthentication(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<VerifyResultBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<VerifyResultBean> backResult) {
                        view.hiddenLoading();
                        // equals is called on the constant, so a null code in the response does
                        // not throw; it simply takes the else branch.
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(backResult.getCode())) {
                            view.personAuthenticationSuccess(backResult.getData());
                        }else {
                            // A server rejection and a transport error (onError) both end in
                            // personAuthenticationFail with no argument, so the view gets no code
                            // either way.
                            view.personAuthenticationFail();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hiddenLoading();
                        view.personAuthenticationFail();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
