/*
 * Lists discover posts through MyDiscoverPresenter and switches between the my and new lists via
 * setActivitiesType. Loading is held back until the fragment first becomes visible with no data on
 * page 1; after that, requestData always sends. Switching type or hiding the page pauses the
 * recycler adapter and refreshes its items. Switching type and logging in both restart at page 1.
 */
package com.solnonor.enterprise.stylist.ui.discover.staffmain.fragment;

import android.os.Bundle;
import android.peafowl.doubibi.com.user.common.eventbus.LogIn;
import android.support.annotation.Nullable;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.hotcircle.HotCircleBean;
import com.solnonor.enterprise.stylist.model.hotcircle.MyDiscoverNumBean;
import com.solnonor.enterprise.stylist.ui.discover.BaseDiscoverFragment;
import com.solnonor.enterprise.stylist.ui.discover.list.adapter.HotCircleRecyclerAdapter;
import com.solnonor.enterprise.stylist.ui.discover.mydiscoverfragments.MyDiscoverContract;
import com.solnonor.enterprise.stylist.ui.discover.mydiscoverfragments.MyDiscoverPresenter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MineActivitiesFragment extends BaseDiscoverFragment implements MyDiscoverContract.View {
    private MyDiscoverPresenter mPresenter;

    /**
     * 读取参数并注册EventBus
     *
     * @param savedInstanceState
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Arguments are read before super.onActivityCreated runs, so the base setup already sees
        // mStaffAppUserId and mFrom.
        mStaffAppUserId = getArguments().getString("staffAppUserId");
        mFrom = getArguments().getString("from");
        //注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onActivityCreated(savedInstanceState);
    }


    /**
     * 初始化Presenter
     */
    @Override
    protected void initPresenterAdapter() {
        super.initPresenterAdapter();
        mPresenter = new MyDiscoverPresenter(getContext(), this);
    }

    @Override
    protected void changeUI() {
        super.changeUI();
    }

    /**
     * 采集类型
     */
    private String mType = "my";// new 是最新采集，my我的采集

    /**
     * @param type 采集类型，new 表示最新采集，my 表示我的采集
     */
    public void setActivitiesType(String type) {
        // Restarting at page 1 drops the paging position of the previous type. The item refresh
        // and pause run only once the adapter exists.
        this.mType = type;
        pageNo = 1;
        if (mAdapter != null) {
            mLoadMoreWrapper.notifyItemRangeChanged(0, mDatas.size(), 4);
            ((HotCircleRecyclerAdapter) mAdapter).onPause();
        }
        requestData();
    }

    public String getActivitiesType() {
        return mType;
    }

    /**
     * 通过Presenter加载数据
     */
    @Override
    protected void requestData() {
        // Before the first visible load nothing is requested, so type switches or logins on a page
        // not yet shown send nothing.
        if (isVisibleToUser) {
            mPresenter.myDiscover(pageSize, pageNo, getActivitiesType());
        }
    }

    /**
     * 数据为空的时候提示图
     */
    @Override
    protected void showDefaultView() {
        showEmptyViewFit(mRootview, R.drawable.small_discover_no_default, "暂无动态", 60);
    }


    /**
     * Set to true once and never cleared, so hiding the page later does not stop requests.
     */
    private boolean isVisibleToUser = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The first load needs an attached activity, visibility, page 1 and an empty list, so
        // returning to a page that already has data does not reload it.
        if (getActivity() != null && isVisibleToUser && pageNo == 1 && mDatas.isEmpty()) {
            this.isVisibleToUser = true;
            requestData();
        }
        // Leaving view pauses the adapter's items, but only after initPresenterAdapter has built
        // the adapter.
        if (!isVisibleToUser && mAdapter != null) {
            mLoadMoreWrapper.notifyItemRangeChanged(0, mDatas.size(), 4);
            ((HotCircleRecyclerAdapter) mAdapter).onPause();
        }
    }

    /**
     * EventBus Login
     *
     * @param login
     */
    @Subscribe
    public void Login(LogIn login) {
        // Resetting to page 1 and clearing mDatas before the request lets the new account's posts
        // replace the old ones.
        pageNo = 1;
        mDatas.clear();
        requestData();
    }


    /**
     * success
     *
     * @param datas 数据
     */
    @Override
    public void successMyDiscover(ArrayList<HotCircleBean> datas) {
        successAfter(datas);
    }

    /**
     * failed
     *
     * @param message 错误消息,需要可使用
     */
    @Override
    public void failedMyDiscover(String message) {
        // Stops the pull-to-refresh spinner if it is running and shows the empty-state view.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        showEmptyViewFit(mRootview, R.drawable.small_discover_no_default, "暂无动态", 60);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void successQueryMyDiscoverNum(MyDiscoverNumBean datas) {

    }

    @Override
    public void failedQueryMyDiscoverNum(String message) {

    }

}
