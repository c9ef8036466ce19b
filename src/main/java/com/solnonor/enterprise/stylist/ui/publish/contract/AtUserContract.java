/*
 * Declares the at-user screen's two halves: a View that receives lists of users who can be
 * mentioned, and a Retrofit Api. The Api has two form-encoded POST calls that each return a paged
 * result of users, one recommended from followed accounts and one matched by a search key.
 */
package com.solnonor.enterprise.stylist.ui.publish.contract;

import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.stylist.ui.publish.bean.AtUserItemBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class AtUserContract {
    public interface View extends BaseView {
        void recommendAtUser(List<AtUserItemBean> headList);
        void successSearchUser(List<AtUserItemBean> headList);
    }

    public interface Api {
        //推荐at用户
        @FormUrlEncoded
        @POST("staffblog/noticeUser/findNoticeUserByMyFollow")
        Observable<BackResult<Pager<AtUserItemBean>>> recommendAtUser(@FieldMap Map<String, String> map);

        //搜索at用户
        @FormUrlEncoded
        @POST("staffblog/noticeUser/findNoticeUserByKey")
        Observable<BackResult<Pager<AtUserItemBean>>> searchAtUser(@FieldMap Map<String, String> map);
    }
}
