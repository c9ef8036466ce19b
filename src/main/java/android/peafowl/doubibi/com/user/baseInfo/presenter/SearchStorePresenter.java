/*
 * Fetches a list of nearby stores for a SearchContract.View, wrapping the request between
 * showLoading and hiddenLoading. The request runs on an IO thread and the result is delivered on
 * the Android main thread as an ArrayList of SearchStoreBean, or as a failure code.
 */
package android.peafowl.doubibi.com.user.baseInfo.presenter;

import android.peafowl.doubibi.com.user.baseInfo.bean.SearchStoreBean;
import android.peafowl.doubibi.com.user.baseInfo.contract.SearchContract;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.ParamsUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchStorePresenter {
    private SearchContract.View view;
    private SearchContract.Service service;

    public SearchStorePresenter(SearchContract.View view){
        this.service= ApiManager.create(SearchContract.Service.class);
        this.view=view;
    }

    public void getNearStore(HashMap<String,String > map){
        // Loading is shown first, and both onNext and onError hide it before reporting.
        view.showLoading();
        service.getNearStore(ParamsUtils.encoded(map)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BackResult<ArrayList<SearchStoreBean>>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(BackResult<ArrayList<SearchStoreBean>> result) {
                view.hiddenLoading();
                // On success the whole list from getData is passed to the view as received. For
                // example, an empty list still counts as success.
                if(AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())){
                    view.successGetNearStore(result.getData());
                }else{
                    // A server rejection passes the response code, while onError passes null. The
                    // view can therefore tell a server-side failure (non-null code) from a
                    // transport failure (null).
                    view.failed(result.getCode());
                }
            }

            @Override
            public void onError(Throwable e) {
                view.hiddenLoading();
                view.failed(null);

            }

            @Override
            public void onComplete() {

            }
        });
    }

}
