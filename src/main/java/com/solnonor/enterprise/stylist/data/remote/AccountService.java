package com.solnonor.enterprise.stylist.data.remote;

import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.stylist.model.user.Customer;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 帐号管理
 */
public interface AccountService {

    /**
     * 修改密码
     *
     * @param parameter 请求参数
     * @return string
     */
    @FormUrlEncoded
    @POST("staff/modifypwd")
    Observable<BackResult<String>> updatePwd(@FieldMap Map<String, String> parameter);

    /**
     * 修改密码 二次验证
     *
     * @param parameter 请求参数
     * @return string
     */
    @POST("staff/modifypwdcheckverifycode")
    Observable<BackResult<String>> verifyVcode(@QueryMap Map<String, String> parameter);

    /**
     * 修改服务项目
     *
     * @param parameter 请求参数
     * @return string
     */
    @POST("staff/modifyserviceprice")
    Observable<BackResult<String>> updatePrice(@QueryMap Map<String, String> parameter);

    /**
     * 个人资料修改
     *
     * @param parameter 请求参数
     * @return string
     */
    @POST("staff/update")
    Observable<BackResult<String>> updateProfile(@QueryMap Map<String, String> parameter);

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("staff/login")
    Observable<BackResult<Customer>> queryUserInfo(@FieldMap Map<String, String> parameter);

    /**
     * 验证码快速登录
     */
    @POST("staff/loginbyverifycode")
    Observable<BackResult<Customer>> quickLogin(@QueryMap Map<String, String> parameter);

    /**
     * 重置密码
     */
    @FormUrlEncoded
    @POST("staff/resetpwd")
    Observable<BackResult<Map<String, String>>> resetPwd(@FieldMap Map<String, String> parameter);

    /**
     * 验证用户
     */
    @POST("staff/forget")
    Observable<BackResult<String>> varificationUser(@QueryMap Map<String, String> parameter);

    /**
     * 修改手机号
     */
    @POST("staff/updatephone")
    Observable<BackResult<String>> updatePhone(@QueryMap Map<String, String> parameter);
}
