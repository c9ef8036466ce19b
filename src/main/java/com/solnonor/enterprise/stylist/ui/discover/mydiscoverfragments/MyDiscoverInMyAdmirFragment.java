/*
 * Shows the discover posts the user has liked, tagged "like" for MyDiscoverPresenter, as one tab
 * of the collection screen that MyDiscoverMainActivity builds. Unlike the sibling tabs, it
 * disables mRefreshLayout. Both a failed load and the base default view show a likes placeholder
 * instead of the base empty tips.
 */
package com.solnonor.enterprise.stylist.ui.discover.mydiscoverfragments;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.hotcircle.HotCircleBean;
import com.solnonor.enterprise.stylist.model.hotcircle.MyDiscoverNumBean;
import com.solnonor.enterprise.stylist.ui.discover.BaseDiscoverFragment;

import java.util.ArrayList;

public class MyDiscoverInMyAdmirFragment extends BaseDiscoverFragment implements MyDiscoverContract.View{

    private MyDiscoverPresenter mPresenter;

    @Override
    protected void initPresenterAdapter() {
        super.initPresenterAdapter();
        mPresenter = new MyDiscoverPresenter(getActivity(), this);
    }

    @Override
    protected void changeUI() {
        super.changeUI();
        // Runs after super.changeUI so that the base setup is finished first; the refresh layout
        // is disabled for this tab only.
        mRefreshLayout.setEnabled(false);
    }

    @Override
    protected void requestData() {
        super.requestData();
        mPresenter.myDiscover(pageSize, pageNo, "like");
    }

    @Override
    public void successMyDiscover(ArrayList<HotCircleBean> hotCircleBeen) {
        successAfter(hotCircleBeen);
    }

    @Override
    public void failedMyDiscover(String msg) {
        // The placeholder text 暂无点赞 reads "no likes yet". showDefaultView makes the same call, so
        // an empty list and a failed load look alike.
        showEmptyViewFit(mRootview, R.drawable.discover_no_admir_default, "暂无点赞", 300);
    }

    /**
     * No count query is sent from this tab, so these contract callbacks stay empty.
     */
    @Override
    public void successQueryMyDiscoverNum(MyDiscoverNumBean myDiscoverNumBean) {

    }

    @Override
    public void failedQueryMyDiscoverNum(String msg) {

    }

    @Override
    protected void showDefaultView() {
        showEmptyViewFit(mRootview, R.drawable.discover_no_admir_default, "暂无点赞", 300);
    }
}
