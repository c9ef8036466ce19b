/*
 * Backs the short-video tab of the user's discover screen. Each page request goes to
 * MyDiscoverPresenter tagged "myVideo", a list reply is passed on to successAfter, and a failure
 * shows the base empty tips.
 */
package com.solnonor.enterprise.stylist.ui.discover.mydiscoverfragments;

import com.solnonor.enterprise.stylist.model.hotcircle.HotCircleBean;
import com.solnonor.enterprise.stylist.model.hotcircle.MyDiscoverNumBean;
import com.solnonor.enterprise.stylist.ui.discover.BaseDiscoverFragment;

import java.util.ArrayList;

public class MyDiscoverInMyVideoFragment extends BaseDiscoverFragment implements MyDiscoverContract.View{

    private MyDiscoverPresenter mPresenter;

    @Override
    protected void initPresenterAdapter() {
        super.initPresenterAdapter();
        // mPresenter is used by requestData, so it must be set before the base class asks for
        // data.
        mPresenter = new MyDiscoverPresenter(getActivity(), this);
    }

    @Override
    protected void changeUI() {
        super.changeUI();
    }

    @Override
    protected void requestData() {
        super.requestData();
        mPresenter.myDiscover(pageSize, pageNo, "myVideo");
    }

    @Override
    public void successMyDiscover(ArrayList<HotCircleBean> hotCircleBeen) {
        successAfter(hotCircleBeen);
    }

    @Override
    public void failedMyDiscover(String msg) {
        showEmptyTips();
    }

    /**
     * Counts are queried only by MyDiscoverMainActivity, so these callbacks have nothing to do
     * here.
     */
    @Override
    public void successQueryMyDiscoverNum(MyDiscoverNumBean myDiscoverNumBean) {

    }

    @Override
    public void failedQueryMyDiscoverNum(String msg) {

    }

    @Override
    protected void showDefaultView() {
        showEmptyTips();
    }
}
