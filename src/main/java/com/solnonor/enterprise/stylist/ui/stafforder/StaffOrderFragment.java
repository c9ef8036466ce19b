/*
 * Shows the branch ranking list for the current staff member. initData builds a query map from
 * CommonResources and the first day of this month and hands it to the presenter. requestDataAgain
 * rebuilds the same map with a chosen date. successStaffOrder copies the returned staff into a
 * list shared by reference with StaffOrderRecyAdapter, inserts an entry for the current user, and
 * switches between the list and the empty layout.
 */
package com.solnonor.enterprise.stylist.ui.stafforder;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.network.cachebeanindexfragment.StaffOrderBean;
import com.solnonor.enterprise.common.network.cachebeanindexfragment.StaffsBean;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.stylist.model.order.StaffOrderSameLevelBean;
import com.solnonor.enterprise.stylist.model.order.StaffOrderSameLevelStartBean;
import com.solnonor.enterprise.stylist.ui.stafforder.baseview.BaseStaffOrderFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class StaffOrderFragment extends BaseStaffOrderFragment implements StaffOrderContract.View {
    private HashMap<String, String> mParam;
    private StaffOrderRecyAdapter mStaffOrderRecyAdapter;
    /**
     * The adapter keeps this same instance, so it is only changed in place with clear and addAll
     * and never reassigned.
     */
    private ArrayList<StaffsBean> mStaffOrderBeanArrayList = new ArrayList<>();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mRecyclerView comes from BaseStaffOrderFragment; the adapter reads
        // mStaffOrderBeanArrayList directly.
        mStaffOrderRecyAdapter = new StaffOrderRecyAdapter(getActivity(), mStaffOrderBeanArrayList);
        mRecyclerView.setAdapter(mStaffOrderRecyAdapter);
    }

    @Override
    protected void initData() {
        mPresenter = new StaffOrderPresenter(getActivity(), this);
        mParam = new HashMap<>();
        // These four values also make up the presenter's cache key, so asking again with the same
        // staff, company, date and store uses the same key.
        mParam.put("staffId", CommonResources.currentStaffId);
        mParam.put("companyId", CommonResources.getCompanyId());
        mParam.put("date", mThisMonthFirstDay);
        mParam.put("storeId", CommonResources.currentStoreId);
        mPresenter.queryStaffOrder(mParam);
    }

    @Override
    protected void requestDataAgain(String selectDate) {
        // The same map object is cleared and refilled, with only the date differing from initData.
        mParam.clear();
        mParam.put("staffId", CommonResources.currentStaffId);
        mParam.put("companyId", CommonResources.getCompanyId());
        mParam.put("date", selectDate);
        mParam.put("storeId", CommonResources.currentStoreId);
        mPresenter.queryStaffOrder(mParam);
    }

    @Override
    public void showLoading() {
        super.showLoading(null);
    }

    @Override
    public void hiddenLoading() {
        super.hideLoading();
    }

    @Override
    public void successStaffOrder(StaffOrderBean orderBean) {
        if (mStaffOrderBeanArrayList != null)
            mStaffOrderBeanArrayList.clear();
        // A null response, a null staff list or an empty staff list all lead to the empty layout
        // in the else branch.
        if (orderBean != null && orderBean.getStaffs() != null && orderBean.getStaffs().size() > 0) {
            // Views are switched only when the list is currently GONE; otherwise it is already
            // showing.
            if (android.view.View.GONE == mRecyclerView.getVisibility()) {
                mRecyclerView.setVisibility(android.view.View.VISIBLE);
                mStaffOrderNoRl.setVisibility(android.view.View.GONE);
            }

            int rank = orderBean.getRank();
            // Builds the current user's own row: the rank comes from the response and the avatar,
            // name and position from CommonResources.
            StaffsBean staffsBean = new StaffsBean();
            staffsBean.setRank(rank);
            staffsBean.setStaff_img(CommonResources.getHeadImageUrl());
            staffsBean.setStaff_name(CommonResources.getName());
            staffsBean.setStaff_position(CommonResources.currentPosition);
            // Places the user's row right after the top three, or at the end when there are three
            // or fewer staff. With 10 staff the row lands at index 3; with 2 staff it lands at
            // index 2. StaffOrderRecyAdapter.getItemViewType uses the same positions to pick its
            // "mine" layout.
            if (orderBean.getStaffs().size() > 3)
                orderBean.getStaffs().add(3, staffsBean);
            else
                orderBean.getStaffs().add(staffsBean);

            mStaffOrderBeanArrayList.addAll(orderBean.getStaffs());
            mStaffOrderRecyAdapter.notifyDataSetChanged();
        } else {
            if (android.view.View.GONE == mStaffOrderNoRl.getVisibility()) {
                mRecyclerView.setVisibility(android.view.View.GONE);
                mStaffOrderNoRl.setVisibility(android.view.View.VISIBLE);
            }
        }
    }

    @Override
    public void failStaffOrder(String error) {
        // Shows a fixed message and ignores the error argument; the presenter always passes null.
        ToastUtils.showStringToast("网络错误,请稍后再试!");
    }

    /**
     * This page only issues queryStaffOrder, so the same-level callbacks do nothing here.
     */
    @Override
    public void successStaffOrderSanmeLevel(StaffOrderSameLevelBean sameLevelBean) {

    }

    @Override
    public void failStaffOrderSanmeLevel(String error) {

    }

    @Override
    public void successStaffOrderSanmeLevelStart(ArrayList<StaffOrderSameLevelStartBean> staffStartBeans) {

    }

    @Override
    public void failStaffOrderSanmeLevelStart(String error) {

    }

    @Override
    public void success(Object data) {

    }

    @Override
    public void failed(String error) {

    }

    @Override
    public void showEmptyTips() {

    }
}
