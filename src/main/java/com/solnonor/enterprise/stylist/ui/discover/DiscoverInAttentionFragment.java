/*
 * Shows the follow-recommendation feed on the discover page with a page size of one. On the first
 * page it shows the list cached under "home_discover_data" at once while the network request runs,
 * and it overwrites that cache with each fresh first page. It registers with EventBus in
 * onActivityCreated and unregisters in onDestroy, and a LogIn event refreshes the feed.
 */
package com.solnonor.enterprise.stylist.ui.discover;

import android.os.Bundle;
import android.peafowl.doubibi.com.user.common.eventbus.LogIn;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.DeviceUtils;
import com.solnonor.enterprise.common.utils.SPUtils;
import com.solnonor.enterprise.stylist.model.hotcircle.AttentionRecomendBean;
import com.solnonor.enterprise.stylist.model.hotcircle.HotCircleBean;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 描述： 创意页  关注推荐
 */

public class DiscoverInAttentionFragment extends BaseDiscoverFragment implements DiscoverContract.View {


    private DiscoverPresenter mPresenter;
    private String mDeviceId;

    @Override
    protected void initPresenterAdapter() {
        super.initPresenterAdapter();

        // Set after super.initPresenterAdapter so it overrides any page size the base class sets,
        // and this value is sent as pageSize in every request.
        pageSize = 1;

        mPresenter = new DiscoverPresenter(getActivity(), this);

    }

    @Override
    protected void changeUI() {
        super.changeUI();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        mDeviceId = DeviceUtils.getDeviceId();
        // EventBus throws when the same subscriber registers twice, so the check guards against
        // onActivityCreated running again on this instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void requestData() {

        //pageNo =1第一次请求网络的同时拿到本地缓存的数据，优先展示本地缓存数据
        if (pageNo == 1) {
            // Reads the JSON that successRecommendList stored for the last first page.
            String discover = (String) SPUtils.getAppAttr("home_discover_data", "");
            if (!TextUtils.isEmpty(discover)) {
                Gson gson = new Gson();
                ArrayList<HotCircleBean> list = gson.fromJson(discover, new TypeToken<ArrayList<HotCircleBean>>() {
                }.getType());
                // The cached items show first, and the network result for page 1 then arrives
                // through successAfter(datas, pageNo).
                successAfter(list);
            } else {
                // The spinner shows only when nothing is cached.
                showLoading();
            }
        }
        // The request is always sent, even when a cache was shown, and the null source means the
        // presenter leaves the source parameter out.
        mPresenter.getRecommendDiscoverList(pageSize, pageNo, CommonResources.getCustomerId(), mDeviceId, null);
    }

    @Override
    public void successQueryDiscover(ArrayList<HotCircleBean> datas, int pageNo) {
    }

    @Override
    public void failedQueryDiscover(String message) {
    }


    @Override
    public void failedRecommendList(String message) {
        // Items already shown, cached or loaded, stay in place, and the empty tips appear only
        // when the list is empty.
        if (mDatas.isEmpty()) {
            showEmptyTips();
        }
    }

    @Override
    public void successRecommendList(ArrayList<HotCircleBean> datas, int pageNo) {
        // Only the first page is cached, and serializeNulls writes null fields as explicit nulls
        // in the stored JSON.
        if (pageNo == 1) {
            Gson gson = new GsonBuilder()
                    .serializeNulls()
                    .create();
            String json = gson.toJson(datas);
            SPUtils.putAppAttr("home_discover_data", json);
        }
        successAfter(datas, pageNo);
    }

    @Override
    protected void showDefaultView() {
        if (mDatas.isEmpty()) {
            showEmptyTips();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onActivityCreated.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void afterLogIn(LogIn logIn) {
        refreshCircleData();
    }

    @Override
    public void successAttentionContainRecommend(ArrayList<AttentionRecomendBean> datas) {
        // The attention area and its data change only when recommendations arrive, but the list's
        // follow status is refreshed in every case.
        if (datas != null && datas.size() > 0) {
            changeAttentionVisiable();
            changeData(datas);
        }
        changeListAttentionStatus();
    }

    @Override
    public void showLoading() {
        // Uses the base overload with an empty message.
        showLoading("");
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }
}
