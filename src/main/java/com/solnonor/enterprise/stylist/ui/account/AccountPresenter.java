/*
 * Implements the account presenter. Each method packs its arguments into a String map, encodes it
 * with ParamsUtils.encoded and sends it through AccountService or CommonService as an RxJava
 * Observable, then reports the outcome to the one view given at construction. Requests run on the
 * io scheduler and every subscription observes on the Android main thread, so view methods are
 * called on the UI thread. Most methods call showLoading before sending and hiddenLoading in their
 * callbacks. The view tells results apart by what success or failed receives, such as a Customer,
 * a tag string or a server code.
 */
package com.solnonor.enterprise.stylist.ui.account;

import android.support.annotation.NonNull;

import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.LoginCustomer;
import com.solnonor.enterprise.common.network.ApiManager;
import com.solnonor.enterprise.common.network.CommonService;
import com.solnonor.enterprise.common.network.HttpResultFunc;
import com.solnonor.enterprise.common.utils.DigestUtil;
import com.solnonor.enterprise.common.utils.LogUtils;
import com.solnonor.enterprise.common.utils.ParamsUtils;
import com.solnonor.enterprise.stylist.data.remote.AccountService;
import com.solnonor.enterprise.stylist.model.user.Customer;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class AccountPresenter implements AccountContract.Presenter {
    private static final String TAG = "AccountPresenter";
    /**
     * Both services are created once per presenter by ApiManager.create and reused by every
     * request.
     */
    private AccountService service = ApiManager.create(AccountService.class);
    CommonService commonService = ApiManager.create(CommonService.class);
    /**
     * All view updates go through this one reference; the presenter keeps no link to the view's
     * lifecycle, so the view must stay usable until responses arrive.
     */
    @NonNull
    private final AccountContract.View lginView;

    public AccountPresenter(@NonNull AccountContract.View view) {
        this.lginView = view;
    }

    @Override
    public void queryVcode(String phone, String source) {
        // No showLoading is called here, and userType comes from AppConstant.USER_TYPE_STYLIST
        // rather than from an argument.
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("source", source);
        params.put("userType", AppConstant.USER_TYPE_STYLIST.value);
        Observable<BackResult<String>> backResultObservable = commonService.sendVerifyCode(ParamsUtils.encoded(params));
        // The Disposable passed to onSubscribe is not kept anywhere in this class, so nothing here
        // can cancel a request once it is subscribed.
        backResultObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BackResult<String>>() {
            @Override
            public void onError(Throwable e) {
                // Any error from the Observable reaches the view as
                // AppConstant.BACK_CODE_EXCEPTION, not as a server code.
                lginView.failed(AppConstant.BACK_CODE_EXCEPTION.value);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
            }

            @Override
            public void onNext(BackResult<String> result) {
                // Success here is judged against BACK_SMS_SUCCESS, not BACK_CODE_SUCCESS. On
                // success the view gets the literal tag msCode instead of data; otherwise it gets
                // the raw server code.
                if (AppConstant.BACK_SMS_SUCCESS.value.equals(result.getCode())) {
                    lginView.success("msCode");
                } else {
                    lginView.failed(result.getCode());
                }
            }
        });
    }

    @Override
    public void login(String phone, String pwd) {
        // The map carries loginName and password exactly as given; unlike resetPwd, no digest is
        // applied here.
        HashMap<String, String> customerMap = new HashMap<>();
        customerMap.put("loginName", phone);
        customerMap.put("password", pwd);
        //rx模式
        lginView.showLoading();
        // Only onNext and onError hide the loading indicator for this request, since onComplete is
        // empty.
        Observable<BackResult<Customer>> call = service.queryUserInfo(ParamsUtils.encoded(customerMap));
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BackResult<Customer>>() {
            @Override
            public void onError(Throwable e) {
                lginView.hiddenLoading();
                lginView.failed(AppConstant.BACK_CODE_EXCEPTION.value);
                LogUtils.e(TAG, "onError: " + e);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
            }

            @Override
            public void onNext(BackResult<Customer> customerResult) {
                lginView.hiddenLoading();
                // Logs the response code at error level on every reply, whether or not it
                // succeeded.
                LogUtils.e(TAG, "onNext: " + customerResult.getCode());
                // A success code hands the Customer from getData to the view; any other code goes
                // to failed unchanged.
                if (AppConstant.BACK_CODE_SUCCESS.value.equals(customerResult.getCode())) {
                    lginView.success(customerResult.getData());
                } else {
                    lginView.failed(customerResult.getCode());
                }
            }
        });
    }

    @Override
    public void quickLogin(String phone, String vcode) {
        // phone and verifycode go straight into the map; no password is involved on this path.
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("verifycode", vcode);
        lginView.showLoading();

        //rx 模式
        Observable<BackResult<Customer>> call = service.quickLogin(ParamsUtils.encoded(params));
        // HttpResultFunc turns each BackResult<Customer> into the bare Customer, so onNext never
        // sees the server code. Anything thrown during that mapping arrives at onError and is
        // reported as BACK_CODE_EXCEPTION.
        call.map(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Customer>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        lginView.hiddenLoading();
                        lginView.failed(AppConstant.BACK_CODE_EXCEPTION.value);
                    }

                    @Override
                    public void onComplete() {
                        // On a normal run hiddenLoading is reached here, since onNext only
                        // forwards the Customer.
                        lginView.hiddenLoading();
                    }

                    @Override
                    public void onNext(Customer customerResult) {
                        lginView.success(customerResult);
                    }
                });
    }

    @Override
    public void resetPwd(String phone, String password) {
        HashMap<String, String> params = new HashMap<>();
        // The customer parameter is a JSON string nested inside the encoded map. It holds the
        // phone, a fixed status of "0" and the password as a SHA-1 digest from DigestUtil, so the
        // password as typed is not put in the request.
        JsonObject object = new JsonObject();
        object.addProperty("phone", phone);
        object.addProperty("status", "0");
        object.addProperty("password", DigestUtil.encode(password, "SHA-1"));
        params.put("customer", object.toString());
        lginView.showLoading();
        // rx
        Observable<BackResult<Map<String, String>>> call = service.resetPwd(ParamsUtils.encoded(params));
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<Map<String, String>>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors from the Observable reach the view as the literal code 7000
                        // rather than BACK_CODE_EXCEPTION; verificationUser, updatePhone and
                        // updatePrice do the same.
                        lginView.hiddenLoading();
                        lginView.failed("7000");
                    }

                    @Override
                    public void onComplete() {
                        lginView.hiddenLoading();
                    }

                    @Override
                    public void onNext(BackResult<Map<String, String>> rs) {
                        // On a normal reply hiddenLoading runs here and again in onComplete, so
                        // the view sees it twice per request.
                        lginView.hiddenLoading();
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(rs.getCode())) {
                            // Success carries no data; the view receives null.
                            lginView.success(null);
                        } else {
                            lginView.failed(rs.getCode());
                        }
                    }
                });
    }

    /**
     * 验证用户
     */
    @Override
    public void verificationUser(String phone, String vcode) {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("verifycode", vcode);
        lginView.showLoading();

        //rx模式
        Observable<BackResult<String>> call = service.varificationUser(ParamsUtils.encoded(params));
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<String>>() {
                    @Override
                    public void onError(Throwable e) {
                        lginView.hiddenLoading();
                        lginView.failed("7000");
                    }

                    @Override
                    public void onComplete() {
                        lginView.hiddenLoading();
                    }

                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(BackResult<String> rs) {
                        lginView.hiddenLoading();
                        // Like queryVcode, this checks BACK_SMS_SUCCESS, so a verify reply is
                        // judged by the SMS success code rather than the general one.
                        if (AppConstant.BACK_SMS_SUCCESS.value.equals(rs.getCode())) {
                            lginView.success("success");
                        } else {
                            lginView.failed(rs.getCode());
                        }
                    }
                });
    }

    /**
     * 修改手机号
     */
    @Override
    public void updatePhone(String phone, String vcode) {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("verifycode", vcode);
        // Precondition: a current login user must exist, because getCustomerId is called on the
        // result directly; regUserToOpenIM, by contrast, checks that user for null first.
        params.put("appuserId", CommonResources.getCurrentLoginUser().getCustomerId());
        lginView.showLoading();

        //rx模式
        Observable<BackResult<String>> call = service.updatePhone(ParamsUtils.encoded(params));
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<String>>() {
                    @Override
                    public void onError(Throwable e) {
                        lginView.hiddenLoading();
                        lginView.failed("7000");
                    }

                    @Override
                    public void onComplete() {
                        lginView.hiddenLoading();
                    }

                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(BackResult<String> rs) {
                        lginView.hiddenLoading();
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(rs.getCode())) {
                            lginView.success("success");
                        } else {
                            lginView.failed(rs.getCode());
                        }
                    }
                });
    }

    /**
     * 修改价格
     */
    @Override
    public void updatePrice(String price) {
        HashMap<String, String> params = new HashMap<>();
        params.put("servicePrice", price);
        // The user id comes from the static CommonResources.currentCustomerId field, not from
        // getCurrentLoginUser as in updatePhone.
        params.put("appuserId", CommonResources.currentCustomerId);
        lginView.showLoading();
        //rx模式
        Observable<BackResult<String>> call = service.updatePrice(ParamsUtils.encoded(params));
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BackResult<String>>() {
                    @Override
                    public void onError(Throwable e) {
                        lginView.hiddenLoading();
                        lginView.failed("7000");
                    }

                    @Override
                    public void onComplete() {
                        lginView.hiddenLoading();
                    }

                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(BackResult<String> rs) {
                        lginView.hiddenLoading();
                        // As in verificationUser and updatePhone, success sends the tag string
                        // success, and any other code goes to failed unchanged.
                        if (AppConstant.BACK_CODE_SUCCESS.value.equals(rs.getCode())) {
                            lginView.success("success");
                        } else {
                            lginView.failed(rs.getCode());
                        }
                    }
                });
    }


    /**
     * 将员工注册到IM
     */
    @Override
    public void regUserToOpenIM() {
        // When no user is logged in, the method returns without sending a request or calling the
        // view.
        LoginCustomer customer = CommonResources.getCurrentLoginUser();
        if (customer != null) {
            // Sends the customer's id, user type, image URL and nick name as read at call time.
            HashMap<String, String> params = new HashMap<>();
            params.put("customerId", customer.getCustomerId());
            params.put("userType", customer.getUserType());
            params.put("imageUrl", customer.getImgUrl());
            params.put("nickName", customer.getNickName());
            Observable<BackResult<String>> call = commonService.regUserToIM(ParamsUtils.encoded(params));
            call.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BackResult<String>>() {
                        @Override
                        public void onError(Throwable e) {
                            // This method never calls showLoading, yet each of these callbacks
                            // calls hiddenLoading.
                            lginView.hiddenLoading();
                            lginView.failed("IM");
                        }

                        @Override
                        public void onComplete() {
                            lginView.hiddenLoading();
                        }

                        @Override
                        public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(BackResult<String> rs) {
                            lginView.hiddenLoading();
                            // The view learns the outcome only through the tag IM. The server's
                            // code is dropped in both branches, and errors use the same tag.
                            if (AppConstant.BACK_CODE_SUCCESS.value.equals(rs.getCode())) {
                                lginView.success("IM");
                            } else {
                                lginView.failed("IM");
                            }
                        }
                    });
        }
    }
}
