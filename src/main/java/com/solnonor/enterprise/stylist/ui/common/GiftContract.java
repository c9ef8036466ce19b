/*
 * Declares the gift-list view callback and the endpoint that fetches gifts for a blog. The
 * @QueryMap options travel as URL query parameters even though the request is a POST.
 */
package com.solnonor.enterprise.stylist.ui.common;

import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.common.model.BackResult;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public class GiftContract {
    public interface View extends BaseView {
        void queryGiftListSuccess(ArrayList<GiftItemBean> data);
    }

    public interface Service {
        @POST("staff/coingift/findGiftListByBlogId")
        Observable<BackResult<ArrayList<GiftItemBean>>> queryGiftList(@QueryMap Map<String, String> options);
    }
}
