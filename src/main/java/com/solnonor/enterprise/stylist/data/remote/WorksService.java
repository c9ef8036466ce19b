/*
 * Declares one POST endpoint returning works as a Pager of Works inside BackResult. Any paging
 * values travel in the query map, the same as the other parameters.
 */
package com.solnonor.enterprise.stylist.data.remote;

import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.network.cachebeanindexfragment.Works;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface WorksService {

    //作品列表（开放化后new）
    @POST("staffapp/works/findmyworkswithpager")
    Observable<BackResult<Pager<Works>>> queryWorksList(@QueryMap Map<String, String> options);

}
