/*
 * Shows one staff member's daily performance for the current month as a fixed-header table.
 * onCreateView inflates the layout and binds the table and the BaseFrameLayout root.
 * onActivityCreated then reads the store and staff ids from the arguments, builds the presenter
 * and asks it for daily figures starting at the first day of this month. The presenter answers
 * through the StaffManagerContract.View callbacks. success turns the JsonObject into rows and
 * swaps them into the shared dataSource list, while a null or unformattable result or a failure
 * hides the table and shows the empty view.
 */
package com.solnonor.enterprise.manager.staff.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.BaseFragment;
import com.solnonor.enterprise.common.base.BaseFrameLayout;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.DateUtils;
import com.solnonor.enterprise.manager.R;
import com.solnonor.enterprise.manager.common.tableview.MatrixTableAdapter;
import com.solnonor.enterprise.manager.common.tableview.TableFixHeaders;
import com.solnonor.enterprise.manager.common.utils.DataFormatter;
import com.solnonor.enterprise.manager.staff.contract.StaffManagerContract;
import com.solnonor.enterprise.manager.staff.presenter.StaffManagerPresenter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StaffCountDetailFragment extends BaseFragment implements StaffManagerContract.View, TableFixHeaders.OnRowClickListener {
    private static final String TAG = "StaffInfoFragment";
    /**
     * Rows the adapter is built on; success clears and refills this same list in place, so an
     * existing adapter only needs to be notified.
     */
    private List<List<String>> dataSource = new ArrayList<>();
    private BaseFrameLayout frameLayout;

    private MatrixTableAdapter<String> matrixTableAdapter;
    private TableFixHeaders table;
    private StaffManagerContract.Presenter presenter;
    private String staffId;
    private String storeId;
    private String companyId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View mView = inflater.inflate(R.layout.peaf_fragment_staff_performance_detail_lay, null);
        initViews(mView);
        return mView;
    }

    /**
     * Runs after onCreateView, so the table and frame exist before any presenter callback.
     * initParams must come before initData, which uses the presenter and the ids it sets.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initParams();
        initData();
    }

    private void initViews(View mView) {

        table = mView.findViewById(R.id.table);
        table.setOnRowClickListener(this);
        frameLayout = mView.findViewById(R.id.root_frame);
    }

    private void initParams() {

        // The presenter is given this fragment as its view, so its results arrive in the callbacks
        // below.
        presenter = new StaffManagerPresenter(this);
        Bundle arguments = getArguments();
        // Callers must put the ids in the arguments Bundle under exactly "storeId" and "staffId".
        storeId = arguments.getString("storeId");
        staffId = arguments.getString("staffId");
        companyId = CommonResources.getCompanyId();
    }

    private void initData() {
        // The query always starts at the first day of the month that contains today, as formatted
        // by DateUtils.
        Date firstDate = new Date();
        String timeOne = DateUtils.getAppointMonthFirstDay(firstDate);

        presenter.queryStaffPerformanceDaily(companyId,staffId,storeId,timeOne);

    }

    @Override
    public void successStaffAnalysis(Object data) {

    }

    @Override
    public void failedStaffAnalysis(String msg) {

    }

    @Override
    public void successTopCount(Object data) {

    }

    @Override
    public void failedTopCount(Object data) {

    }

    @Override
    public void success(Object data) {
        // A null result is handled like an empty one: the table is hidden and the empty tips are
        // shown.
        if (data == null) {
            table.setVisibility(View.GONE);
            showEmptyTips();
            return;
        }
        JsonObject filterData = (JsonObject) data;
        List<List<String>> lists = DataFormatter.formatFixHeadersData(filterData);
        // DataFormatter returns null when the response has nothing to tabulate.
        if (lists == null) {
            table.setVisibility(View.GONE);
            showEmptyTips();
            return;
        }
        frameLayout.hideEmptyView();
        table.setVisibility(View.VISIBLE);
        // Clearing and refilling keeps the list instance that the adapter was created with.
        dataSource.clear();
        dataSource.addAll(lists);
        // The adapter is created on the first non-empty result only; later results just notify it.
        if (matrixTableAdapter == null) {
            matrixTableAdapter = new MatrixTableAdapter<>(getContext(), dataSource);
            table.setAdapter(matrixTableAdapter);
        } else {
            matrixTableAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void failed(String msg) {
        table.setVisibility(View.GONE);
        showEmptyTips();
    }

    @Override
    public void showLoading() {
        frameLayout.showLoading();
    }

    @Override
    public void hiddenLoading() {
        frameLayout.hideLoading();

    }

    @Override
    public void showEmptyTips() {
        frameLayout.showEmptyView(R.drawable.pie_default, 0);
    }

    /**
     * Row taps are received here but do nothing in this screen.
     */
    @Override
    public void itemRowClick(int row) {
    }


}
