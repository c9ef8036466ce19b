package com.solnonor.enterprise.stylist.data.remote;

import com.solnonor.enterprise.common.model.BackResult;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 解析新的视频网址
 */

public interface NewVideoUrlService {
    //解析新的视频网址
    @POST("video/resolve")
    Observable<BackResult<String>> queryNewVideoUrl(@QueryMap Map<String, String> options);
}
