/*
 * Shows the user's collected discover posts as a paged list, tagged "collection" for
 * MyDiscoverPresenter, and reloads from page one whenever an EventBus LogIn event arrives. It
 * copies its "from" and "staffAppUserId" arguments into base-class fields before the base
 * onActivityCreated runs. When the tab is hidden or the fragment pauses, it notifies every row
 * with payload 4 and calls the adapter's onPause, which needs mAdapter to be a
 * HotCircleRecyclerAdapter.
 */
package com.solnonor.enterprise.stylist.ui.discover.mydiscoverfragments;

import android.os.Bundle;
import android.peafowl.doubibi.com.user.common.eventbus.LogIn;
import android.support.annotation.Nullable;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.hotcircle.HotCircleBean;
import com.solnonor.enterprise.stylist.model.hotcircle.MyDiscoverNumBean;
import com.solnonor.enterprise.stylist.ui.discover.BaseDiscoverFragment;
import com.solnonor.enterprise.stylist.ui.discover.list.adapter.HotCircleRecyclerAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyDiscoverInMyCollectFragment extends BaseDiscoverFragment implements MyDiscoverContract.View{

    private MyDiscoverPresenter mPresenter;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // getArguments() must return a bundle, such as the one getFragmentArgument builds, or this
        // line throws. Both fields are set before super so that the base setup sees them.
        mStaffAppUserId = getArguments().getString("staffAppUserId");
        mFrom = getArguments().getString("from");
        // The guard stops a repeated onActivityCreated from registering twice, which EventBus
        // rejects with an exception.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        super.onActivityCreated(savedInstanceState);
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Acts only when the tab is hidden. The null check guards both the row notification and
        // the cast.
        if(!isVisibleToUser) {
            if( mAdapter!=null){
                mLoadMoreWrapper.notifyItemRangeChanged(0, mDatas.size(), Integer.valueOf(4));
                ((HotCircleRecyclerAdapter)mAdapter).onPause();
            }
        }
    }

    @Override
    protected void initPresenterAdapter() {
        super.initPresenterAdapter();
        mPresenter = new MyDiscoverPresenter(getActivity(), this);
    }

    @Override
    protected void changeUI() {
        super.changeUI();
    }

    @Override
    protected void requestData() {
        super.requestData();
        mPresenter.myDiscover(pageSize, pageNo, "collection");
    }

    @Override
    public void successMyDiscover(ArrayList<HotCircleBean> hotCircleBeen) {
        successAfter(hotCircleBeen);
    }

    @Override
    public void failedMyDiscover(String msg) {
        showEmptyViewFit(mRootview, R.drawable.small_discover_no_collect_default, "暂无收藏", 60);
    }

    @Override
    public void successQueryMyDiscoverNum(MyDiscoverNumBean myDiscoverNumBean) {

    }

    @Override
    public void failedQueryMyDiscoverNum(String msg) {

    }

    @Override
    protected void showDefaultView() {
        showEmptyViewFit(mRootview, R.drawable.small_discover_no_collect_default, "暂无收藏", 60);
    }

    /*******************************************************************************************************
     * 登录成功后会执行这个，从第一页重新加载数据
     * @param event 登录成功的事件
     *******************************************************************************************************/
    @Subscribe
    public void Login(LogIn event) {
        // pageNo is reset before requestData because requestData sends the current pageNo. mDatas
        // is cleared first so that rows loaded before login don't stay in the reloaded list.
        pageNo = 1;
        mDatas.clear();
         requestData();
    }

    @Override
    public void onPause() {
        // Does the same as the hidden-tab branch of setUserVisibleHint, and does it before
        // super.onPause.
        if( mAdapter!=null  ){
            mLoadMoreWrapper.notifyItemRangeChanged(0, mDatas.size(), Integer.valueOf(4));
            ((HotCircleRecyclerAdapter)mAdapter).onPause();
        }
        super.onPause();
    }

    public HotCircleRecyclerAdapter getAdapter(){
        // Returns null while mAdapter is null, and throws ClassCastException if mAdapter is
        // another adapter type.
        return (HotCircleRecyclerAdapter) mAdapter;
    }
}
