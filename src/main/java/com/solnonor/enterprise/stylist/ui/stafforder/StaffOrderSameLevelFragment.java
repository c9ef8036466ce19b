/*
 * Shows the same-level ranking screen for staff orders as one list: the leading staff entries,
 * then a row for the signed-in staff member, then the entries from a second query. initData and
 * requestDataAgain each send two presenter queries keyed by staff id, company id and a date. The
 * two success callbacks fill the shared showDates list that the adapter renders. The leaders
 * callback prepends its rows and tells the adapter which index holds the signed-in member, while
 * the other callback appends, so the leaders stay first whichever reply arrives first. When a
 * reply brings nothing and the list is still empty, the recycler view is swapped for the no-data
 * view.
 */
package com.solnonor.enterprise.stylist.ui.stafforder;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.network.cachebeanindexfragment.StaffOrderBean;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.stylist.model.order.StaffOrderSameLevelBean;
import com.solnonor.enterprise.stylist.model.order.StaffOrderSameLevelStartBean;
import com.solnonor.enterprise.stylist.ui.stafforder.baseview.BaseStaffOrderFragment;

import java.util.ArrayList;
import java.util.HashMap;

/*员工订单管理—同级排行*/
public class StaffOrderSameLevelFragment extends BaseStaffOrderFragment implements StaffOrderContract.View {

    /**
     * Parameters for the second query; kept as fields so requestDataAgain can clear and refill the
     * same maps.
     */
    private HashMap mParamSameLevelStart;
    private HashMap<String, String> mParamSameLevel;
    private StaffOrderSameLevelRecyAdapter mStaffOrderSameLevelRecyAdapter;
    /**
     * The adapter holds this same instance, so every callback changes it in place and then calls
     * notifyDataSetChanged.
     */
    private ArrayList<StaffOrderSameLevelStartBean> showDates = new ArrayList<>();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is bound to showDates here, before any presenter callback can add rows to
        // it.
        mStaffOrderSameLevelRecyAdapter = new StaffOrderSameLevelRecyAdapter(getActivity(), showDates);
        mRecyclerView.setAdapter(mStaffOrderSameLevelRecyAdapter);
    }

    @Override
    protected void initData() {
        // The first load asks both queries for the month that starts at mThisMonthFirstDay.
        mPresenter = new StaffOrderPresenter(getActivity(), this);
        mParamSameLevel = new HashMap<>();
        mParamSameLevel.put("staffId", CommonResources.currentStaffId);
        mParamSameLevel.put("companyId", CommonResources.getCompanyId());
        mParamSameLevel.put("date", mThisMonthFirstDay);
        mPresenter.queryStaffOrderSanmeLevel(mParamSameLevel);

        mParamSameLevelStart = new HashMap<>();
        mParamSameLevelStart.put("staffId", CommonResources.currentStaffId);
        mParamSameLevelStart.put("companyId", CommonResources.getCompanyId());
        mParamSameLevelStart.put("date", mThisMonthFirstDay);
        mPresenter.queryStaffOrderSanmeLevelStart(mParamSameLevelStart);
    }

    @Override
    protected void requestDataAgain(String date) {

        // Rows and the mine index are reset before re-querying so rows from the previous date are
        // not mixed into the new date's results; -1 makes every row a normal row.
        showDates.clear();
        mStaffOrderSameLevelRecyAdapter.setMineOrder(-1);
        mStaffOrderSameLevelRecyAdapter.notifyDataSetChanged();
        mParamSameLevel.clear();
        mParamSameLevel.put("staffId", CommonResources.currentStaffId);
        mParamSameLevel.put("companyId", CommonResources.getCompanyId());
        mParamSameLevel.put("date", date);
        mPresenter.queryStaffOrderSanmeLevel(mParamSameLevel);

        mParamSameLevelStart.clear();
        mParamSameLevelStart.put("staffId", CommonResources.currentStaffId);
        mParamSameLevelStart.put("companyId", CommonResources.getCompanyId());
        mParamSameLevelStart.put("date", date);
        mPresenter.queryStaffOrderSanmeLevelStart(mParamSameLevelStart);
    }

    @Override
    public void showLoading() {
        super.showLoading(null);
    }

    @Override
    public void hiddenLoading() {
        hideLoading();
    }

    /**
     * Left empty; this screen does not use the overall order callbacks.
     */
    @Override
    public void successStaffOrder(StaffOrderBean staffOrder) {
    }

    @Override
    public void failStaffOrder(String msg) {
    }

    @Override
    public void successStaffOrderSanmeLevel(StaffOrderSameLevelBean staffOrderSameLevel) {

        // A null or empty leaders list falls through to the no-data check instead of adding the
        // member row.
        if (staffOrderSameLevel.getTop3() != null && staffOrderSameLevel.getTop3().size() > 0) {

            if (View.GONE == mRecyclerView.getVisibility()) {
                mRecyclerView.setVisibility(View.VISIBLE);
                mStaffOrderNoRl.setVisibility(View.GONE);
            }
            ArrayList<StaffOrderSameLevelStartBean> top3 = staffOrderSameLevel.getTop3();
            int rank = staffOrderSameLevel.getRank();

            // The signed-in member's row takes its picture, name and store from CommonResources;
            // only the rank comes from the reply.
            StaffOrderSameLevelStartBean startBean = new StaffOrderSameLevelStartBean();
            startBean.setRank(rank);
            startBean.setStaff_img(CommonResources.getHeadImageUrl());
            startBean.setStaff_name(CommonResources.getName());
            startBean.setStore_name(CommonResources.currentStoreName);

            // With four or more leaders the member row goes in at index 3 and only five rows are
            // kept: leaders A,B,C,D,E become A,B,C,me,D, and subList(0,5) keeps exactly those,
            // with mine index 3.
            if (top3.size() > 3) {
                top3.add(3, startBean);
                // Prepending keeps these rows ahead of anything the other query has already
                // appended.
                showDates.addAll(0, top3.subList(0, 5));

                mStaffOrderSameLevelRecyAdapter.setMineOrder(3);

            } else {
                // With one to three leaders the member row follows them: two leaders give rows
                // A,B,me with mine index 2, so only positions 0 and 1 get place images.
                mStaffOrderSameLevelRecyAdapter.setMineOrder(top3.size());

                top3.add(startBean);
                showDates.addAll(0, top3);
            }

            mStaffOrderSameLevelRecyAdapter.notifyDataSetChanged();
        } else {
            // The no-data view is shown only if the other query has listed nothing yet and the
            // view is not already showing.
            if (showDates.isEmpty() && View.GONE == mStaffOrderNoRl.getVisibility()) {
                mRecyclerView.setVisibility(View.GONE);
                mStaffOrderNoRl.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void failStaffOrderSanmeLevel(String msg) {
        // The same fixed message is shown whatever msg says.
        ToastUtils.showStringToast("网络错误,请稍后再试!");
    }

    @Override
    public void successStaffOrderSanmeLevelStart(ArrayList<StaffOrderSameLevelStartBean> staffOrderSameLevelStarts) {

        if (staffOrderSameLevelStarts != null && staffOrderSameLevelStarts.size() > 0) {
            if (View.GONE == mRecyclerView.getVisibility()) {
                mRecyclerView.setVisibility(View.VISIBLE);
                mStaffOrderNoRl.setVisibility(View.GONE);
            }
            // Appended after the leaders and member rows, or first if the leaders reply has not
            // arrived yet.
            showDates.addAll(staffOrderSameLevelStarts);
            mStaffOrderSameLevelRecyAdapter.notifyDataSetChanged();

        } else {
            if (showDates.isEmpty() && View.GONE == mStaffOrderNoRl.getVisibility()) {
                mStaffOrderNoRl.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }

        }
    }

    /**
     * These three contract callbacks are left empty on this screen.
     */
    @Override
    public void showEmptyTips() {
    }

    @Override
    public void success(Object data) {
    }

    @Override
    public void failed(String msg) {

    }

    @Override
    public void failStaffOrderSanmeLevelStart(String msg) {
        // Same fixed message as the leaders query failure.
        ToastUtils.showStringToast("网络错误,请稍后再试!");
    }
}
