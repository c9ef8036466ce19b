/*
 * Shows a staff member's works list, loaded page by page through StaffMainPresenter once the tab
 * is visible. onActivityCreated copies the staffAppUserId and from arguments into the inherited
 * mStaffAppUserId and mFrom and registers for EventBus, all before the base setup runs.
 * requestData only sends after setUserVisibleHint has set the isVisibleToUser flag, and it asks
 * for the logged-in customer's own works when mFrom is "myDiscoverMyWork". Results go to
 * successAfter, failures and empty results show the no-works view, and a LogIn event restarts from
 * page 1.
 */
package com.solnonor.enterprise.stylist.ui.discover.staffmain.fragment;

import android.os.Bundle;
import android.peafowl.doubibi.com.user.common.eventbus.LogIn;
import android.support.annotation.Nullable;

import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.hotcircle.HotCircleBean;
import com.solnonor.enterprise.stylist.model.hotcircle.staffmain.StaffFansAndFollowsBean;
import com.solnonor.enterprise.stylist.model.hotcircle.staffmain.StaffInfo;
import com.solnonor.enterprise.stylist.ui.discover.BaseDiscoverFragment;
import com.solnonor.enterprise.stylist.ui.discover.staffmain.StaffMainPresenter;
import com.solnonor.enterprise.stylist.ui.discover.staffmain.contract.StaffMainContract;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class StaffMainActivityWorkFragment extends BaseDiscoverFragment implements StaffMainContract.View {
    private StaffMainPresenter mPresenter;
    private boolean isVisibleToUser = false;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        mStaffAppUserId = getArguments().getString("staffAppUserId");
        mFrom = getArguments().getString("from");
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void initPresenterAdapter() {
        super.initPresenterAdapter();
        mPresenter = new StaffMainPresenter(getActivity(), this);
    }

    @Override
    protected void changeUI() {
        super.changeUI();

    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Unlike the discover tab, there is no check on pageNo or existing items, so every time
        // the tab becomes visible with an attached activity, the current page is requested again.
        if (isVisibleToUser && getActivity() != null) {
            this.isVisibleToUser = true;
            requestData();
        }
    }

    @Override
    protected void requestData() {
        if (isVisibleToUser) {
            if (("myDiscoverMyWork").equals(mFrom)) {
                //个人中心查看自己的作品
                mPresenter.queryStaffWorksList(String.valueOf(pageNo), String.valueOf(pageSize), CommonResources.getCustomerId());
            } else {
                mPresenter.queryStaffWorksList(String.valueOf(pageNo), String.valueOf(pageSize), mStaffAppUserId);
            }
        }
    }

    @Override
    public void successQueryStaffMoreInfo(Map<String, Object> map) {

    }

    @Override
    public void successQueryAttentionList(ArrayList<StaffFansAndFollowsBean> list) {

    }

    @Override
    public void successQueryStaffFansList(ArrayList<StaffFansAndFollowsBean> list) {

    }

    @Override
    public void successQueryStaffWorksList(ArrayList<HotCircleBean> list) {
        successAfter(list);
    }

    @Override
    public void successQueryStaffInfo(StaffInfo staffInfo) {

    }

    @Override
    protected void hidebottomLayout(boolean isshowEmpty) {
        super.hidebottomLayout(isshowEmpty);

    }

    @Override
    public void failedQueryAttentionList(String error) {

    }

    @Override
    public void failedQueryStaffFansList(String error) {

    }

    @Override
    public void failedQueryStaffWorksList(String error) {
        // After stopping any refresh spinner, a failure always replaces the list with the no-works
        // view, whether or not items were loaded.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        showEmptyViewFit(mRootview, R.drawable.small_discover_no_works_default, "暂无作品", 60);
    }

    @Override
    public void failedQueryStaffInfo(String error) {

    }

    @Override
    public void failedQueryStaffMoreInfo(String error) {

    }

    @Override
    protected void showDefaultView() {
        showEmptyViewFit(mRootview, R.drawable.small_discover_no_works_default, "暂无作品", 60);
    }


    @Subscribe
    public void Login(LogIn event) {
        // Reloads from page 1 with an empty list. mStaffAppUserId is left as it is, but the
        // own-works case reads the customer id at request time, so it follows the new login.
        // Nothing is sent unless the tab has been shown at least once.
        pageNo = 1;
        mDatas.clear();
        requestData();
    }
}
