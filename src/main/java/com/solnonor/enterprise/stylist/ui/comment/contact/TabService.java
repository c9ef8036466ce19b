/*
 * Declares two Retrofit POST endpoints that return tab data as RxJava Observables of BackResult,
 * each sending its parameter map as URL query pairs.
 */
package com.solnonor.enterprise.stylist.ui.comment.contact;

import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.stylist.ui.comment.model.TabBean;
import com.solnonor.enterprise.stylist.ui.comment.model.TabStylistBean;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface TabService {
    @POST("evernote/findErvernoteImpress")
    Observable<BackResult<TabBean>> getTab(@QueryMap HashMap<String, String> params);

    /**
     * Uses a different path from the endpoint above and parses its response into TabStylistBean
     * instead of TabBean.
     */
    @POST("evernote/findErvernoteStylingImpress")
    Observable<BackResult<TabStylistBean>> getStylistTab(@QueryMap HashMap<String, String> params);

}
