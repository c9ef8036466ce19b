/*
 * Shows a store's refund statistics as a fixed-header table plus a line chart. Once the activity
 * is created, it builds the IncomePersenter, reads the store and company ids, and queries from the
 * first day of the current month. success turns the JSON reply into table rows and a chart series
 * through DataFormatter, or shows the empty view when formatting yields no rows. reloadData reruns
 * the query with a new range.
 */
package com.solnonor.enterprise.manager.incomedetail.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.BaseFrameLayout;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.DateUtils;
import com.solnonor.enterprise.common.utils.LogUtils;
import com.solnonor.enterprise.manager.R;
import com.solnonor.enterprise.manager.common.baseview.SegmentFragment;
import com.solnonor.enterprise.manager.common.chart.ChartConf;
import com.solnonor.enterprise.manager.common.chart.ChartManmager;
import com.solnonor.enterprise.manager.common.tableview.MatrixTableAdapter;
import com.solnonor.enterprise.manager.common.tableview.TableFixHeaders;
import com.solnonor.enterprise.manager.common.utils.DataFormatter;
import com.solnonor.enterprise.manager.incomedetail.contract.IncomeContract;
import com.solnonor.enterprise.manager.incomedetail.presenter.IncomePersenter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 门店退款统计
 */
public class StoreRefundCountFragment extends SegmentFragment implements IncomeContract.View {

    private static final String TAG = "StoreRefundCountFragmen";

    private String storeId;
    private String companyId;
    /**
     * Owned by this fragment and handed to the table adapter, so success refills this same list
     * rather than replacing it.
     */
    private List<List<String>> dataSource = new ArrayList<>();
    private MatrixTableAdapter<String> matrixTableAdapter;
    private IncomeContract.Persenter presenter;
    private TableFixHeaders table;
    private LineChart lineChart;
    private BaseFrameLayout rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.income_count_lay,null);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initParams();
        initData(null,null);
    }

    private void initView(View view) {
        rootView = view.findViewById(R.id.root_frame);
        lineChart = view.findViewById(R.id.line_chart);
        // The table is looked up inside the root frame rather than the whole inflated view.
        table = rootView.findViewById(R.id.table);
        initSetmentView(view, MONTH_SEGMENT);
    }

    private void initParams(){
        // The presenter is built once here and reused by every reload. getArguments() must return
        // a bundle holding "storeId".
        presenter = new IncomePersenter(this);
        storeId = getArguments().getString("storeId");
        companyId = CommonResources.getCompanyId();
    }

    private void initData(String startDa,String endDa){
        // A missing start defaults to the first day of the current month as yyyy-MM-dd; a missing
        // end defaults to a value computed from today.
        if(TextUtils.isEmpty(startDa)){
            startDa = DateUtils.getDate(DateUtils.getAppointMonthFirstDay(new Date()),"yyyy-MM-dd");
        }
        if(TextUtils.isEmpty(endDa)){
            endDa = DateUtils.getMaxDateOrMinDate(new Date(),"");
        }
        LogUtils.e(TAG, "initData: "+startDa+"---"+endDa );
        presenter.queryRefundCountInfo(storeId,companyId,startDa,endDa);
    }



    @Override
    public void success(Object data) {
        if(data == null){
            return;
        }
        JsonObject resp=(JsonObject) data;
        // Cleared before formatting, so a null result leaves the table's list empty instead of
        // holding stale rows.
        dataSource.clear();
        List<List<String>> dataSource1 = DataFormatter.formatFixHeadersData(resp);
        // Only a null result counts as no data; any non-null list, even an empty one, shows the
        // table and chart.
        if(dataSource1 != null){
            dataSource.addAll(dataSource1);
            //显示表格，隐藏空视图
            rootView.hideEmptyView();
            table.setVisibility(View.VISIBLE);
            lineChart.setVisibility(View.VISIBLE);
            // The first reply creates the adapter over dataSource, and later replies only notify
            // it. This works because the list object itself is never replaced.
            if (matrixTableAdapter == null) {
                matrixTableAdapter = new MatrixTableAdapter<>(getContext(), dataSource);
                table.setAdapter(matrixTableAdapter);
            } else {
                matrixTableAdapter.notifyDataSetChanged();
            }
            // The chart series is built from the reply's "sumPrice" field, with the current date
            // also passed to DataFormatter.
            List<String> chartDa = DataFormatter.formatMonthChartData(resp, "sumPrice", DateUtils.getCurrentDate());
            initLineChart(chartDa);
        }else {
            table.setVisibility(View.GONE);
            lineChart.setVisibility(View.GONE);
            showEmptyTips();
        }
    }

    @Override
    public void failed(String message) {
        showToast(R.string.net_error);
    }

    @Override
    public void showLoading() {
        rootView.showLoading();
    }

    @Override
    public void hiddenLoading() {
        rootView.hideLoading();
    }

    @Override
    public void showEmptyTips() {
        rootView.showEmptyView(R.drawable.pie_default, 0);
    }

    private void initLineChart(List<String> dataSourc){
        ChartConf conf = new ChartConf(ChartConf.ChartType.LINE_CHART);
        conf.setContext(getContext());
        // Plots the series with a day-based axis part; the config needs the Context set just
        // above.
        ChartManmager.initLineChart(lineChart, dataSourc, ChartManmager.DatePart.DAY,conf);
    }

    @Override
    protected void reloadData(String startDate, String endDate) {
        // Dates are normalised to yyyy-MM-dd; an empty result makes initData fall back to its
        // month-start default.
        initData(DateUtils.getDate(startDate,"yyyy-MM-dd"),DateUtils.getDate(endDate,"yyyy-MM-dd"));
    }
}
