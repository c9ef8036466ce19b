/*
 * Declares the staff album endpoint and the view callback that uses its items. The Retrofit API
 * returns an Observable of a paged result of album items, and the view receives a plain list of
 * those items.
 */
package com.solnonor.enterprise.stylist.ui.discover.staffmain.contract;

import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.stylist.ui.discover.staffmain.bean.StaffAlbumItemBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public class StaffAlbumContract {
    public interface Api {
        @POST("staff/discovery/findPhotoBlogByUserId")
        Observable<BackResult<Pager<StaffAlbumItemBean>>> queryStaffAlbum(@QueryMap Map<String, String> options);
    }

    public interface View extends BaseView {
        void successStaffAlbum(List<StaffAlbumItemBean> dataList);
    }
}
