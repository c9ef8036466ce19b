/*
 * Shows the featured-works tab, loading pages through HotRecommendPresenter.queryDiscoverWorks and
 * passing each result to the base list. Any failure shows the empty tips. The other
 * HotRecommendContract callbacks are left empty.
 */
package com.solnonor.enterprise.stylist.ui.discover;

import com.solnonor.enterprise.stylist.model.hotcircle.HotCircleBean;
import com.solnonor.enterprise.stylist.model.hotcircle.RecommendStaffBean;

import java.util.ArrayList;

/**
 * 描述： 精选作品
 */

public class DiscoverInWorksFragment extends BaseDiscoverFragment implements HotRecommendContract.View {

    private HotRecommendPresenter mPresenter;

    @Override
    protected void initPresenterAdapter() {
        super.initPresenterAdapter();
        mPresenter = new HotRecommendPresenter(getActivity(), this);

    }

    @Override
    protected void changeUI() {
        super.changeUI();
    }

    @Override
    protected void requestData() {
        super.requestData();
        // The presenter takes pageSize before pageNo.
        mPresenter.queryDiscoverWorks(pageSize, pageNo);
    }

    @Override
    public void successQueryDiscoverWorks(ArrayList<HotCircleBean> datas) {
        // Calls the overload without a page number, so the page is not taken from the response.
        successAfter(datas);
    }

    @Override
    public void failedQueryDiscoverWorks(String message) {
        showEmptyTips();
    }

    /**
     * This tab does not use the recommended-stylist or staff-circle queries.
     */
    @Override
    public void successRecommendStylistStylist(ArrayList<RecommendStaffBean> datas) {
    }

    @Override
    public void failedRecommendStylistStylist(String message) {
    }

    @Override
    public void successQueryStaffMainCircle(ArrayList<HotCircleBean> datas) {

    }

    @Override
    public void failedQueryStaffMainCircle(String message) {

    }

    @Override
    protected void showDefaultView() {
        showEmptyTips();
    }
}
