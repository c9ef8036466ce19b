/*
 * Declares the account view callback and a Retrofit service for sending SMS codes, verifying an
 * account, changing the phone, logging in by password or by code, and resetting the password. Each
 * call returns an RxJava Observable of a BackResult wrapper.
 */
package android.peafowl.doubibi.com.user.baseInfo.contract;

import android.peafowl.doubibi.com.user.baseInfo.bean.UserInfoBean;

import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.common.model.BackResult;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public class AccountContract {
    public interface View extends BaseView {
        void getVerifyCodeSuccess(String time);
    }

    public interface Service {
        @POST("sms/sendverify")
        Observable<BackResult<String>> sendVerifyCode(@QueryMap HashMap<String, String> verifyWay);

        @POST("staff/forget")
        Observable<BackResult<String>> varificationUser(@QueryMap Map<String, String> verifyTo);

        @POST("staff/updatephone")
        Observable<BackResult<String>> updatePhone(@QueryMap Map<String, String> verifyTo);

        @FormUrlEncoded
        @POST("staff/login")
        Observable<BackResult<UserInfoBean>> queryUserInfo(@FieldMap Map<String, String> map);

        @POST("staff/loginbyverifycode")
        Observable<BackResult<UserInfoBean>> quickLogin(@QueryMap Map<String, String> map);

        @FormUrlEncoded
        @POST("staff/resetpwd")
        Observable<BackResult<Map<String, String>>> resetPwd(@FieldMap Map<String, String> newpwd);

        /**
         * Posts to the same endpoint as queryUserInfo, but the payload is read as a bare Object
         * rather than mapped into UserInfoBean.
         */
        @FormUrlEncoded
        @POST("staff/login")
        Observable<BackResult<Object>> checkUserInfo(@FieldMap Map<String, String> check);
    }
}
