/*
 * Shows a staff member's activity feed, loading it through HotRecommendPresenter only after the
 * tab has been shown. setUserVisibleHint sets the isVisibleToUser flag and makes the first
 * request, and requestData does nothing until then. Results go to successAfter, and failures go to
 * the empty view. Pull-to-refresh is turned off, and hiding the tab refreshes its rows and pauses
 * the adapter.
 */
package com.solnonor.enterprise.stylist.ui.discover.staffmain.fragment;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.hotcircle.HotCircleBean;
import com.solnonor.enterprise.stylist.model.hotcircle.RecommendStaffBean;
import com.solnonor.enterprise.stylist.ui.discover.BaseDiscoverFragment;
import com.solnonor.enterprise.stylist.ui.discover.HotRecommendContract;
import com.solnonor.enterprise.stylist.ui.discover.HotRecommendPresenter;
import com.solnonor.enterprise.stylist.ui.discover.list.adapter.HotCircleRecyclerAdapter;

import java.util.ArrayList;

public class StaffMainActivityDiscoverFragment extends BaseDiscoverFragment implements HotRecommendContract.View {
    private HotRecommendPresenter mPresenter;
    /**
     * This flag is only ever set to true, never back, so after the first showing requestData sends
     * requests even while the tab is hidden.
     */
    private boolean isVisibleToUser = false;

    @Override
    protected void initPresenterAdapter() {
        super.initPresenterAdapter();
        mPresenter = new HotRecommendPresenter(getActivity(), this);
    }

    @Override
    protected void changeUI() {
        super.changeUI();
        mRefreshLayout.setEnabled(false);
    }


    @Override
    protected void requestData() {
        if (isVisibleToUser) {
            // Page size comes before page number in this call, and both are sent as strings.
            mPresenter.queryStaffMainCircle(String.valueOf(pageSize), String.valueOf(pageNo), mStaffAppUserId);
        }

    }

    @Override
    protected void showDefaultView() {
        showEmptyViewFit(mRootview, R.drawable.discover_no_default, "暂无动态", 100);
    }


    @Override
    protected void hidebottomLayout(boolean isshowEmpty) {
        super.hidebottomLayout(isshowEmpty);

    }

    @Override
    public void successQueryStaffMainCircle(ArrayList<HotCircleBean> list) {
        successAfter(list);
    }

    @Override
    public void failedQueryStaffMainCircle(String error) {
        // Any failure shows the empty view, even when items were already loaded.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        showEmptyViewFit(mRootview, R.drawable.discover_no_default, "暂无动态", 100);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The first request waits for an attached activity and an untouched list. When the tab is
        // shown for the first time with pageNo 1 and no items, it loads; when it is shown again
        // after items arrived, nothing is requested.
        if (getActivity() != null && isVisibleToUser && pageNo == 1 && mDatas.isEmpty()) {
            this.isVisibleToUser = true;
            requestData();
        } else if (!isVisibleToUser && null != mAdapter) {
            //不可见时全部刷新列表并暂停适配器
            mLoadMoreWrapper.notifyItemRangeChanged(0, mDatas.size(), 4);
            ((HotCircleRecyclerAdapter)mAdapter).onPause();
        }
    }

    @Override
    public void failedQueryDiscoverWorks(String error) {

    }

    @Override
    public void failedRecommendStylistStylist(String error) {

    }

    @Override
    public void successQueryDiscoverWorks(ArrayList<HotCircleBean> list) {

    }

    @Override
    public void successRecommendStylistStylist(ArrayList<RecommendStaffBean> list) {

    }
}
