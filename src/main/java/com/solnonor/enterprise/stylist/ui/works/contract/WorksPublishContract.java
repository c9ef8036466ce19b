/*
 * Declares one form-encoded Retrofit call that both adds and modifies a work, along with the View
 * callback that reports its success message; no failure callback is declared here.
 */
package com.solnonor.enterprise.stylist.ui.works.contract;

import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.common.model.BackResult;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class WorksPublishContract {
     public interface View extends BaseView {
        void successWorksModify(String msg);
    }


    public interface Api {
        //添加、修改作品
        @FormUrlEncoded
        @POST("customerapp/works/saveWorkV304")
        Observable<BackResult<String>> saveOrUpdateWorks(@FieldMap Map<String, String> map);
    }
}
