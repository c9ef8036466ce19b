/*
 * Groups the screen callbacks and the Retrofit endpoint declarations for the gift feature. Both
 * endpoints are POST requests whose parameters travel as a query map, and each returns an RxJava
 * Observable wrapped in BackResult. One endpoint returns the whole gift wall and the other returns
 * one page of entries for a single gift.
 */
package com.solnonor.enterprise.stylist.ui.mygift;

import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.stylist.model.gift.GiftFromBean;
import com.solnonor.enterprise.stylist.model.gift.MyGiftBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public class MyGiftContract {

    public interface View extends BaseView {

        void successQueryMyGift(ArrayList<MyGiftBean> list);

        void failedQueryMyGift(String errMsg);

        /**
         * totalItmes is the pager's total count across all pages, not the size of this page.
         */
        void successQueryGiftFromList(ArrayList<GiftFromBean> list, long totalItmes);

        void failedQueryGiftFromList(String errMsg);

    }

    public interface Api {
        @POST("staff/coingift/findGiftWallByAppUserId")
        Observable<BackResult<ArrayList<MyGiftBean>>> queryMyGift(@QueryMap Map<String, String> options);

        @POST("staff/coingift/findMyGiftListByPager")
        Observable<BackResult<Pager<GiftFromBean>>> queryGiftFromList(@QueryMap Map<String, String> options);
    }
}
