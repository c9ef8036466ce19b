package com.solnonor.enterprise.stylist.ui.discover.search;

import com.solnonor.enterprise.common.base.BaseView;
import com.solnonor.enterprise.stylist.model.hotcircle.HotCircleBean;

import java.util.ArrayList;
import java.util.Map;

/**
 * Declares the callbacks a discover search view implements: one success and failure pair for a
 * page of results with its page number, and one for the hot and recommended keyword map.
 */
public interface DiscoverSearchContract {
    interface View extends BaseView{
        void successDiscoverSearch(ArrayList<HotCircleBean> data, int pageNo);
        void failedDiscoverSearch(String message);

        void successDiscoverSearchHotKeywords(Map<String, ArrayList<String>> map);
        void failedDiscoverSearchHotKeywords(String message);
    }
}
