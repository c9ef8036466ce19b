package com.solnonor.enterprise.stylist.ui.publish.tuactivity.musicchose;

import com.solnonor.enterprise.common.model.BackResult;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 获取音乐manager
 *
 */
public interface MusicService {

    /**
     * 返回所有场景及风格列表
     */
    @FormUrlEncoded
    @POST("staffapp/music/tag")
    Observable<BackResult<MusicTypeListBean>> queryMusicType(@FieldMap Map<String, String> fieldMap);

    /**
     * 根据筛选条件查询列表
     */
    @FormUrlEncoded
    @POST("staffapp/music/list")
    Observable<BackResult<ArrayList<MusicBean>>> queryMusicTypeList(@FieldMap Map<String, String> fieldMap);

    /**
     * 音乐使用次数+1
     */
    @FormUrlEncoded
    @POST("staffapp/music/updateusecount")
    Observable<BackResult<Object>> updateUseCount(@FieldMap Map<String, String> fieldMap);

}
