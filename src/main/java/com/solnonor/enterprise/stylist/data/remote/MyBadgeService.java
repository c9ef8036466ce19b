package com.solnonor.enterprise.stylist.data.remote;

import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.stylist.model.badge.BadgeBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 我的徽章
 */
public interface MyBadgeService {
    /**
     * 我的徽章页
     *
     * @param parameter 请求参数
     * @return object
     */
    @POST("staff/medal/wall")
    Observable<BackResult<ArrayList<BadgeBean>>> updateMyBadge(@QueryMap Map<String, String> parameter);
}
