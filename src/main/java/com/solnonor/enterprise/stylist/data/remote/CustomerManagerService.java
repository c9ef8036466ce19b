/*
 * Declares Retrofit calls for customer management. Each method sends its map as URL query
 * parameters in a POST and returns an RxJava Observable; the request runs when that Observable is
 * subscribed. Most results are wrapped in BackResult, but the home-page and member lookups parse
 * the body straight into a bean. So the JSON layout each one expects differs.
 */
package com.solnonor.enterprise.stylist.data.remote;

import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.stylist.model.customer.ArchivesBean;
import com.solnonor.enterprise.stylist.model.customer.CustormerInfoBean;
import com.solnonor.enterprise.stylist.model.customer.FeilsBean;
import com.solnonor.enterprise.stylist.model.customer.ImpressionBean;
import com.solnonor.enterprise.stylist.model.customer.MemberBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 顾客管理
 */
public interface CustomerManagerService {

    /**
     * 主页信息
     *
     * @param parameter 请求参数
     * @return CustormerInfoBean
     */
    @POST("staffapp/mainpage/staffcustomer")
    Observable<CustormerInfoBean> queryCustomerInfo(@QueryMap Map<String, String> parameter);

    /**
     * 主页信息CommentCustomer
     *
     * @param parameter 请求参数
     * @return CustormerInfoBean
     */
    @POST("staffapp/mainpage/findStaffCommentList")
    Observable<CustormerInfoBean> queryCommentCustomer(@QueryMap Map<String, String> parameter);

    /**
     * 顾客档案信息
     *
     * @param parameter 请求参数
     * @return 顾客档案信息
     */
    @POST("member/findbyid")
    Observable<ArchivesBean> queryCustomerDetail(@QueryMap Map<String, String> parameter);

    /**
     * Same endpoint and parameters as queryCustomerDetail, but the response body is parsed as
     * FeilsBean, so a caller picks the method by which fields it needs.
     */
    @POST("member/findbyid")
    Observable<FeilsBean> feils(@QueryMap Map<String, String> parameter);

    /**
     * 修改顾客印象标签
     *
     * @param parameter 请求参数
     * @return string
     */
    @POST("evernote/modify")
    Observable<BackResult<String>> updateCustomerNotes(@QueryMap Map<String, String> parameter);

    /**
     * 修改顾客印象标签
     *
     * @param parameter 请求参数
     * @return string
     */
    @POST("evernote/update")
    Observable<BackResult<String>> updateImpress(@QueryMap Map<String, String> parameter);

    /**
     * 删除顾客印象标签
     *
     * @param parameter 请求参数
     * @return string
     */
    @POST("evernote/delete")
    Observable<BackResult<String>> deleteImpress(@QueryMap Map<String, String> parameter);

    /**
     * 顾客印象
     *
     * @param parameter 请求参数
     * @return 顾客印象
     */
    @POST("evernote/findbyidV2")
    Observable<BackResult<Pager<ImpressionBean>>> queryCustomerNotes(@QueryMap Map<String, String> parameter);


    /**
     * Unlike queryCustomerDetail, the member comes wrapped in BackResult, so status fields and
     * data are read separately.
     */
    @POST("staffapp/onecustomer")
    Observable<BackResult<MemberBean>> queryOne(@QueryMap Map<String, String> parameter);

    /**
     * Parameters go in the query string, as elsewhere here; the result is the BackResult string
     * payload.
     */
    @POST("staffapp/updatemembertag")
    Observable<BackResult<String>> updatemembertag(@QueryMap Map<String, String> parameter);


}
