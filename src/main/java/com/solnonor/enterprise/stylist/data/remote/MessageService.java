package com.solnonor.enterprise.stylist.data.remote;

import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 消息
 */
public interface MessageService {

    /**
     * 消息分页查询
     *
     * @param parameter 请求参数
     * @return JsonObject
     */
    @POST("apppush/pager")
    Observable<BackResult<Pager<JsonObject>>> queryMessageList(@QueryMap Map<String, String> parameter);

    /**
     * @param parameter 请求参数
     * @return string
     */
    @POST("apppush/del")
    Observable<BackResult<String>> deleteMessage(@QueryMap Map<String, String> parameter);

    /**
     * 设置为已读 全部设置为已读
     *
     * @param parameter 请求参数
     * @return string
     */
    @POST("apppush/update")
    Observable<BackResult<String>> updateMessage(@QueryMap Map<String, String> parameter);
}
