/*
 * Sends a profile update for the current user. updateProfile collects the changed avatar URL and
 * nickname along with the stored user type and customer id, wraps them as JSON under a single
 * "staff" parameter, and posts that through AccountService. The request runs on the io scheduler
 * and its result arrives on the main thread. A success code calls view.success; any other code, or
 * a network error, calls view.failed.
 */
package com.solnonor.enterprise.stylist.ui.setting.profile;

import android.text.TextUtils;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.utils.GsonUtils;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.stylist.data.remote.AccountService;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * update userInfo
 */
public class ProfileModifyPresenter implements ProfileModifyContract.Presenter {

    /**
     * Built once in the constructor from ApiManager and reused for every update.
     */
    AccountService accountService;
    private ProfileModifyContract.View view;
    private static final String TAG = "ProfileModifyPresenter";

    public ProfileModifyPresenter(ProfileModifyContract.View view) {
        this.accountService = ApiManager.create(AccountService.class);
        this.view = view;
    }



    @Override
    public void updateProfile(String avaterUrl,  String nickName) {
        // Empty or null arguments are left out of the map, so the server only receives the fields
        // being changed; for example, an empty avatar URL with nickname "Amy" yields only the keys
        // nickName, userType and customerId.
        Map<String, String> staffMap = new HashMap<>();
        if(!TextUtils.isEmpty(avaterUrl)) {
            staffMap.put("imgUrl", avaterUrl);
        }
        if(!TextUtils.isEmpty(nickName)) {
            staffMap.put("nickName", nickName);
        }

        staffMap.put("userType",CommonResources.getUserType());
        staffMap.put("customerId",CommonResources.getCustomerId());

        HashMap<String, String> paramsMap = new HashMap<>();
        // The whole staff map travels as one JSON string, not as separate form fields.
        paramsMap.put("staff", GsonUtils.toJson(staffMap));
        accountService.updateProfile(ParamsUtils.encoded(paramsMap)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BackResult<String>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(BackResult<String> model) {
                // The constant is on the left, so a null code counts as failure instead of
                // throwing.
                if (AppConstant.BACK_CODE_SUCCESS.value.equals(model.getCode())) {
                    view.success(null);
                } else {
                    view.failed(null);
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

}
