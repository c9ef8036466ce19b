/*
 * Retrofit interface for shared endpoints. Every method POSTs with its map entries sent as URL
 * query parameters. Each returns an RxJava Observable of the server's BackResult wrapper, which
 * HttpResultFunc can unwrap to its data or an ApiException. The IM registration and shop config
 * calls use the same pattern.
 */
package com.solnonor.enterprise.common.network;

import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.CountInfoBean;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

/**
 * 项目的通用service
 */

public interface CommonService {

    /**
     * 向服务器发送手机号码，然后下发验证码
     */
    @POST("sms/sendverify")
    Observable<BackResult<String>> sendVerifyCode(@QueryMap HashMap<String, String> pramMap);

    /**
     * 注册用户
     */
    @POST("customer/registerimuser")
    Observable<BackResult<String>> regUserToIM(@QueryMap HashMap<String, String> pramMap);

    /**
     * 获取首页我的角标
     */
    @POST("staff/findCountInfoByStaffUserId")
    Observable<BackResult<CountInfoBean>> updateMineInfo(@QueryMap HashMap<String, String> pramMap);

    /**
     * Gets the main page notice as a raw String inside BackResult, leaving any parsing of its
     * content to the caller.
     */
    @POST("staffblog/noticeOfMainPage")
    Observable<BackResult<String>> getHomePageData(@QueryMap HashMap<String, String> pramMap);

    /**
     * 查询应用分发信息
     */
    @POST("common/appconf")
    Observable<BackResult<JsonObject>> queryAppconfinfo(@QueryMap HashMap<String, String> pramMap);

    /**
     * 检查应用更新（t 应用类别）
     */
    @POST("app/update/check")
    Observable<BackResult<JsonObject>> checkUpdate(@QueryMap HashMap<String, String> pramMap);

    /**
     * 根据环境 ，获取七牛上传文件所需的七牛服务器 ，用于获取 Token
     */
    @POST("common/image/pre/list")
    Observable<BackResult<JsonObject>> queryImageService(@QueryMap HashMap<String, String> pramMap);

    /**
     * 上传一张图片，返回图片的 key
     */
    @Multipart
    @POST(ApiConstant.UPLOAD_URL)
    Observable<BackResult<String>> upload(@Part MultipartBody.Part file, @QueryMap HashMap<String, String> params);

}
