/*
 * Defines the view callbacks and Retrofit endpoints for a stylist's profile screen. One request
 * returns the staff details, one the stores linked to the stylist, and one a page of works. Each
 * result is wrapped in BackResult and suits success, successStores or successMain respectively,
 * while failed and netWorkError cover the error paths.
 */
package com.solnonor.enterprise.stylist.ui.index.contract;

import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.stylist.model.staff.StaffInfoBean;
import com.solnonor.enterprise.stylist.model.staff.WorksBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public class StylistContract {


    public interface View extends BaseView {

        //成功
        void success(StaffInfoBean stylistInfo);

        //失败
        void failed();

        //网络错误
        void netWorkError();

        //作品列表
        void successMain(Pager<WorksBean> datas);

        void successStores(ArrayList<StaffInfoBean.StoreCardListBean> datas);
    }


    public interface Api {

        @POST("customerapp/staff/finddetailV4")
        Observable<BackResult<StaffInfoBean>> getStylistInfo(@QueryMap Map<String, String> params);

        @POST("customerapp/staffinfo/findrelationbmsstaffinfo")
        Observable<BackResult<ArrayList<StaffInfoBean.StoreCardListBean>>> getStylistServiceStores(@QueryMap Map<String, String> params);

        /**
         * Which page is returned depends only on the values the caller puts in params, and the
         * response arrives as a Pager of works.
         */
        @POST("customerapp/works/findbypager/withstaffid")
        Observable<BackResult<Pager<WorksBean>>> stylistWorks(@QueryMap Map<String, String> params);
    }

}
