/*
 * Fetches recommended tags and saves the selected ones for a UserInfoContract.View. The usual
 * sequence is getRecommendTag to show choices, then saveTag, whose reply is a list of recommended
 * users rather than an echo of the tags. Both methods wrap their request in showLoading and
 * hiddenLoading. Each runs its call on an IO thread, delivers results on the Android main thread,
 * and reports a server rejection with its code and a transport error with null.
 */
package android.peafowl.doubibi.com.user.baseInfo.presenter;

import android.peafowl.doubibi.com.user.baseInfo.bean.RecommendTagBean;
import android.peafowl.doubibi.com.user.baseInfo.bean.RecommendUserBean;
import android.peafowl.doubibi.com.user.baseInfo.contract.UserInfoContract;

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

public class UserInfoPresenter {

    private UserInfoContract.Service service;
    private UserInfoContract.View view;

    public UserInfoPresenter(UserInfoContract.View view) {
        this.service = ApiManager.create(UserInfoContract.Service.class);
        this.view = view;
    }

    /**
     * 获取推荐标签
     *
     * @param map
     */
    public void getRecommendTag(HashMap<String, String> map) {
        // hiddenLoading is called in both onNext and onError, so the indicator clears whatever the
        // result.
        view.showLoading();
        service.getRecommendTag(ParamsUtils.encoded(map)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BackResult<ArrayList<RecommendTagBean>>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(BackResult<ArrayList<RecommendTagBean>> result) {
                view.hiddenLoading();
                // equals is called on the constant, so a null response code does not throw; it
                // falls to failed with that null code.
                if (AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {
                    view.successRecommendTag(result.getData());
                } else {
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

    /**
     * 保存选中标签
     *
     * @param map
     */
    public void saveTag(HashMap<String, String> map) {
        view.showLoading();
        // The save call is typed to return ArrayList of RecommendUserBean, so the reply to saving
        // tags is handed on as recommended users.
        service.saveRecommendTag(ParamsUtils.encoded(map)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BackResult<ArrayList<RecommendUserBean>>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(BackResult<ArrayList<RecommendUserBean>> result) {
                view.hiddenLoading();
                if (AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {
                    // On success the user list goes to successRecommendUser, a different callback
                    // from the one getRecommendTag uses, so the view can tell which request
                    // finished.
                    view.successRecommendUser(result.getData());
                } else {
                    view.failed(result.getCode());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Both methods share failed for errors. A null argument marks a transport error,
                // and a non-null one is the code from the server.
                view.hiddenLoading();
                view.failed(null);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
