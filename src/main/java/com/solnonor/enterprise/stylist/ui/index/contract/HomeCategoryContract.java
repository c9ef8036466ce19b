/*
 * Pairs a view contract with Retrofit endpoint definitions for loading and saving the home
 * category tabs. The load returns a map from string keys to item lists, which a caller hands to
 * successHomeCategory. The save carries no payload back, so success is reported only through
 * successSaveHomeCategory.
 */
package com.solnonor.enterprise.stylist.ui.index.contract;

import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.stylist.ui.index.bean.HomeCategoryItemBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public class HomeCategoryContract {
    public interface View extends BaseView {
        void successHomeCategory(HashMap<String, ArrayList<HomeCategoryItemBean>>  datas);
        void successSaveHomeCategory();
    }


    public static interface Api{
        @POST("staff/getdynamictabtags")
        Observable<BackResult<HashMap<String,ArrayList<HomeCategoryItemBean>>>> getHomeCategory(@QueryMap Map<String, String> params);

        @POST("staff/updatedynamictabtags")
        Observable<BackResult> saveHomeCategory(@QueryMap Map<String, String> params);
    }
}
