/*
 * Handles every network call of the user base-info screen: profile updates, image upload, personal
 * and interest tags, the user-info fetch and SMS verification. Each method sends its parameters
 * through ParamsUtils.encoded to a service created once in the constructor. Results come back on
 * the Android main thread to one UserBaseInfoContract.View. Some methods judge the response code
 * here, while sendVerify and updateUserInfo pass the raw BackResult for the view to judge. The
 * methods keep no state between calls, so they can be called in any order.
 */
package android.peafowl.doubibi.com.user.baseInfo.presenter;

import android.peafowl.doubibi.com.user.baseInfo.bean.NewUserBaseInfoBean;
import android.peafowl.doubibi.com.user.baseInfo.contract.UserBaseInfoContract;
import android.util.Log;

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

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UserBaseInfoPresenter {

    private UserBaseInfoContract.Service service;
    private UserBaseInfoContract.View view;

    public UserBaseInfoPresenter(UserBaseInfoContract.View view) {
        this.service = ApiManager.create(UserBaseInfoContract.Service.class);
        this.view = view;
    }

    /**
     * 更新用户信息
     *
     * @param map
     */
    public void updateProfile(HashMap<String, String> map) {
        // Loading is shown first and hidden in both onNext and onError before the outcome is
        // reported.
        view.showLoading();
        service.updateUserInfo(ParamsUtils.encoded(map)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BackResult<Map<String,String>>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(BackResult<Map<String,String>> result) {
                view.hiddenLoading();
                if (AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {
                    // success is shared with getUserBaseInfo. After a profile update it receives
                    // null, and after a fetch it receives a NewUserBaseInfoBean, so the view must
                    // handle a null argument.
                    view.success(null);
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
     * 上传图片
     *
     * @param file
     */
    public void uploadImage(File file) {
        //封装图片
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", "image.png", RequestBody.create(MediaType.parse("image/png"), file));
        //封装其他参数
        HashMap<String, String> map = ParamsUtils.encoded();
        // The part is hard-coded as image.png with image/png. The extra fields come from the
        // no-argument ParamsUtils.encoded(). No loading indicator is shown for this upload.
        service.upload(part, map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BackResult<String>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(BackResult<String> backResult) {
                if(AppConstant.BACK_CODE_SUCCESS.value.equals(backResult.getCode())){
                    view.imageUploadSuccess(backResult.getData());
                }else{
                    view.failed(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                view.failed(null);
                // The error is also written to the Android log under the tag DDD, after the view
                // has been told.
                Log.e("DDD","e is "+e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * 获取个人标签
     *
     * @param param
     */
    public void getPersonalTags(HashMap<String, String> param) {
        view.showLoading();
        // Unlike most calls here, this one subscribes on a new thread, with
        // unsubscribeOn(Schedulers.io()) moving any disposal work to the IO pool. Callbacks still
        // arrive on the main thread.
        service.getPersonalTags(ParamsUtils.encoded(param)).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(new Observer<BackResult<ArrayList<TagBean>>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(BackResult<ArrayList<TagBean>> result) {
                view.hiddenLoading();
                if (AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {
                    view.successPersonalTags(result.getData());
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
     * 获取标签
     *
     * @param map
     */
    public void getInterestTags(HashMap<String, String> map) {
        // This call has no loading indicator. A server rejection and a transport error both report
        // failed(null).
        service.interestTags(ParamsUtils.encoded(map)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BackResult<ArrayList<TagBean>>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(BackResult<ArrayList<TagBean>> result) {
                if(AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())){
                    view.successInterestTags(result.getData());
                }else{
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

    /**
     * 请求用户信息
     */
    public void getUserBaseInfo(HashMap<String, String> map) {
        view.showLoading();
        // Loading wraps the fetch. The success branch passes the NewUserBaseInfoBean, and the
        // failure branch passes the server code, or null on a transport error.
        service.getUserBaseInfo(ParamsUtils.encoded(map)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BackResult<NewUserBaseInfoBean>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(BackResult<NewUserBaseInfoBean> result) {
                view.hiddenLoading();
                if (AppConstant.BACK_CODE_SUCCESS.value.equals(result.getCode())) {
                    view.success(result.getData());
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
     * 请求短信验证码
     */
    public void sendVerify(HashMap<String, String> map) {
        // Every response in onNext goes to successVerify whatever its code, so deciding whether
        // the SMS was accepted is left to the view. Only transport errors reach failed.
        service.sendVerify(ParamsUtils.encoded(map)).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<BackResult>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult backResult) {
                        view.successVerify(backResult);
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
     * 更新个人用户信息
     */
    public void updateUserInfo(HashMap<String, String> map) {
        // Calls the same service.updateUserInfo as updateProfile, but with a different contract
        // for the result, described below.
        view.showLoading();
        //封装加密参数
        Map<String, String> params = ParamsUtils.encoded(map);
        service.updateUserInfo(params).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<BackResult<Map<String, String>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BackResult<Map<String, String>> backResult) {
                        view.hiddenLoading();
                        // The whole BackResult is passed on without checking its code, so
                        // successUpdateUserInfo also receives server rejections. Only transport
                        // errors call failed(null).
                        view.successUpdateUserInfo(backResult);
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
