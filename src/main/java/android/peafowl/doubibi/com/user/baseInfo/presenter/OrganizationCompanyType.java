/*
 * Loads the list of company types as TagBean items for an OrganizationCompanyTypeContract.View.
 * getCompanyType encodes the caller's map, runs the request on the io scheduler and delivers
 * results on the main thread. Callbacks are either companyTypeSuccess with the list or
 * companyTypeFail; no loading state is shown.
 */
package android.peafowl.doubibi.com.user.baseInfo.presenter;

import android.peafowl.doubibi.com.user.baseInfo.contract.OrganizationCompanyTypeContract;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.common.view.tagview.TagBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

public class OrganizationCompanyType {
    private OrganizationCompanyTypeContract.View view;
    private OrganizationCompanyTypeContract.Service service = ApiManager.create(OrganizationCompanyTypeContract.Service.class);

    public OrganizationCompanyType(OrganizationCompanyTypeContract.View view) {
        this.view = view;
    }

    /**
     * data is encoded as given; this presenter adds no parameters of its own.
     */
    public void getCompanyType(HashMap<String, String> data) {
        //获取单位类型
        service
                .companyType(ParamsUtils.encoded(data))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<ArrayList<TagBean>>>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull BackResult<ArrayList<TagBean>> data) {
                        // The list from data.getData() goes to the view unchanged, with no null or
                        // empty check here.
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(data.getCode())) {
                            view.companyTypeSuccess(data.getData());
                        } else {
                            view.companyTypeFail();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Errors and non-success codes both end in companyTypeFail, with no code
                        // passed.
                        view.companyTypeFail();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
