/*
 * Declares the group-buying item lookups: View receives the category list and the item list, and
 * Service defines two Retrofit POST calls whose parameters travel in the URL query via QueryMap.
 * queryItem yields a Pager of items while queryItemSuccess takes a plain list, so the items must
 * be taken out of the Pager before they reach the view.
 */
package com.solnonor.enterprise.stylist.ui.common;

import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.common.model.BackResult;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.bean.CategoryItemBean;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.bean.ConsumeItemBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 团购
 *
 */

public class ConsumeContract {
  public interface View extends BaseView {
      void queryCategoryItemSuccess(ArrayList<CategoryItemBean> beanArrayList);

      void queryItemSuccess(ArrayList<ConsumeItemBean> beans);
  }

  /**
   * The paths are relative, so they resolve against the base URL of the Retrofit instance that
   * creates this interface.
   */
  public interface Service {
    //查询项目分类
    @POST("staff/groupshopping/findItemCategory")
    Observable<BackResult<ArrayList<CategoryItemBean>>> queryCategoryItem(@QueryMap Map<String, String> params);
    //查询项目
    @POST("staff/groupshopping/findItemByType")
    Observable<BackResult<Pager<ConsumeItemBean>>> queryItem(@QueryMap Map<String, String> params);
  }
}
