/*
 * Declares the works endpoints: my works as a Pager of Works inside BackResult, the works
 * categories, saving, reading and deleting a work, and a work's customer comments. Any paging values travel in the query map, the same as the other
 * parameters.
 */
package com.solnonor.enterprise.stylist.data.remote;

import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.network.cachebeanindexfragment.Works;
import com.solnonor.enterprise.stylist.model.works.Comments;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface WorksService {

    //作品列表（开放化后new）
    @POST("staffapp/works/findmyworkswithpager")
    Observable<BackResult<Pager<Works>>> queryWorksList(@QueryMap Map<String, String> options);

    //作品分类（baseCategoryId 下的分类，每项含 id）
    @POST("works/findWorksCategory")
    Observable<BackResult<List<Map<String, String>>>> queryWorksCategory(@QueryMap Map<String, String> options);

    //添加、修改作品，worksInfo 为作品信息的 json
    @POST("customerapp/works/saveWorkV304")
    Observable<BackResult<String>> saveOrUpdateWorks(@QueryMap Map<String, String> options);

    //作品详情
    @POST("staffapp/works/findonedetail")
    Observable<BackResult<Works>> queryWorksDetail(@QueryMap Map<String, String> options);

    //删除作品
    @POST("works/del")
    Observable<BackResult<String>> delWorks(@QueryMap Map<String, String> options);

    //作品的顾客评论
    @POST("common/comment/findlistwithpager")
    Observable<BackResult<Comments>> queryWorkComments(@QueryMap Map<String, String> options);

}
