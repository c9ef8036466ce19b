/*
 * Retrofit interface for the staff account endpoints. Each method POSTs a map of parameters and
 * returns an Observable of a BackResult that wraps the payload. Methods marked @FormUrlEncoded
 * send the map as form fields in the request body; the others add it as URL query parameters.
 */
package com.solnonor.enterprise.data.remote;

import android.peafowl.doubibi.com.user.baseInfo.bean.UserInfoBean;

import com.solnonor.enterprise.common.model.BackResult;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Paths are relative to the base URL of the Retrofit instance that ApiManager.create uses. Nothing
 * is sent until the returned Observable is subscribed.
 */
public interface AccountService {

    // 登录
    @FormUrlEncoded
    @POST("staff/login")
    Observable<BackResult<UserInfoBean>> queryUserInfo(@FieldMap Map<String, String> params);

    // 验证码登录
    @POST("staff/loginbyverifycode")
    Observable<BackResult<UserInfoBean>> quickLogin(@QueryMap Map<String, String> params);

    // 重置密码
    @FormUrlEncoded
    @POST("staff/resetpwd")
    Observable<BackResult<Map<String, String>>> resetPwd(@FieldMap Map<String, String> params);

    // 验证帐号
    @POST("staff/forget")
    Observable<BackResult<String>> varificationUser(@QueryMap Map<String, String> params);

    // 修改密码
    @FormUrlEncoded
    @POST("staff/modifypwd")
    Observable<BackResult<String>> updatePwd(@FieldMap Map<String, String> params);

    // 修改手机号
    @POST("staff/updatephone")
    Observable<BackResult<String>> updatePhone(@QueryMap Map<String, String> params);

    // 修改个人资料
    @POST("staff/update")
    Observable<BackResult<String>> updateProfile(@QueryMap Map<String, String> params);

    // 修改服务价格
    @POST("staff/modifyserviceprice")
    Observable<BackResult<String>> updatePrice(@QueryMap Map<String, String> params);

}
