/*
 * Shows one category tab of the discover page, and the category comes from the "tagName" fragment
 * argument. Posts load through DiscoverPresenter.queryRecommendStylistCircle only after the tab
 * has been visible to the user at least once. The tag and device id are read before
 * super.onActivityCreated, so they are set for whatever the base class runs from there.
 */
package com.solnonor.enterprise.stylist.ui.discover;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.solnonor.enterprise.common.utils.DeviceUtils;
import com.solnonor.enterprise.stylist.model.hotcircle.HotCircleBean;

import java.util.ArrayList;

/**
 * 描述： 创意页一级分类tab
 */

public class DiscoverCategoryFragment extends BaseDiscoverFragment implements DiscoverContract.View {

    private String mTagName;
    private String mDeviceId;
    private DiscoverPresenter mPresenter;
    /**
     * Latches to true the first time the tab becomes visible and is never reset.
     */
    private boolean isVisibleToUser = false;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            mTagName = getArguments().getString("tagName");
        }
        mDeviceId = DeviceUtils.getDeviceId();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void initPresenterAdapter() {
        super.initPresenterAdapter();

        mPresenter = new DiscoverPresenter(getActivity(), this);
    }

    @Override
    protected void changeUI() {
        super.changeUI();
    }

    @Override
    protected void requestData() {
        super.requestData();
        // Requests made before the tab was ever visible skip the network call, though
        // super.requestData still runs.
        if (isVisibleToUser) {
            mPresenter.queryRecommendStylistCircle(pageNo, pageSize, mTagName, mDeviceId);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            this.isVisibleToUser = true;
            // mPresenter can still be null if the hint arrives before initPresenterAdapter. The
            // empty check keeps a tab that already has items from reloading when the user switches
            // back to it.
            if (mPresenter != null && mDatas.isEmpty()) {
                requestData();
            }
        }
    }

    @Override
    public void successQueryDiscover(ArrayList<HotCircleBean> datas, int pageNo) {
        successAfter(datas, pageNo);
    }

    @Override
    public void failedQueryDiscover(String message) {
        // Any failure shows the empty tips, even if items are already listed.
        showEmptyTips();
    }

    /**
     * This tab only uses the category query, so the recommend-list callbacks are left empty.
     */
    @Override
    public void failedRecommendList(String message) {
    }

    @Override
    public void successRecommendList(ArrayList<HotCircleBean> datas, int pageNo) {
    }

    @Override
    protected void showDefaultView() {
        showEmptyTips();
    }
}
