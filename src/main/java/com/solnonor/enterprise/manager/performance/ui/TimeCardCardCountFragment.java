/*
 * Shows time-card consumption counts for a month range as a table with fixed headers and a daily
 * line chart, both built from one JSON response. The lifecycle matches the other performance
 * fragments: the views are bound on creation, and the arguments and presenter are set up before
 * the first query with default dates. Each success refills a single shared list that the table
 * adapter holds. On a null format result, the table and chart are hidden and the empty tips are
 * shown.
 */
package com.solnonor.enterprise.manager.performance.ui;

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
import com.solnonor.enterprise.manager.performance.contract.PerformanceContract;
import com.solnonor.enterprise.manager.performance.presenter.PerformancePersenter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** 
 * 消费次数
 */

public class TimeCardCardCountFragment extends SegmentFragment implements PerformanceContract.View {

    private static final String TAG = "TimeCardCardCountFragme";
    /**
     * The adapter keeps a reference to this list, so it must be cleared and refilled in place,
     * never reassigned, or the table would stop updating.
     */
    private List<List<String>> dataSource = new ArrayList<>();

    // 根布局
    private BaseFrameLayout rootView;
    private PerformanceContract.Presenter presenter;
    private TableFixHeaders table;
    private LineChart lineChart;
    private MatrixTableAdapter<String> matrixTableAdapter;

    // 门店ID
    private String storeId;

    private String type;

    // 员工ID
    private String staffId;

    // 公司ID
    private String companyId;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.income_count_lay, null);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initParams();
        initData(null, null);
    }

    private void initView(View view) {
        rootView = (BaseFrameLayout) view.findViewById(R.id.root_frame);
        lineChart = (LineChart) view.findViewById(R.id.line_chart);
        // The table is looked up inside rootView rather than the whole inflated view.
        table = (TableFixHeaders) rootView.findViewById(R.id.table);
        // MONTH_SEGMENT limits the picker to month ranges, which are delivered to reloadData.
        initSetmentView(view, MONTH_SEGMENT);
    }

    private void initParams() {
        presenter = new PerformancePersenter(this);
        Bundle bundle = getArguments();
        storeId = bundle.getString("storeId");
        staffId = bundle.getString("staffId");
        companyId = CommonResources.getCompanyId();
        type = bundle.getString("type");
    }

    private void initData(String startDate, String endDate) {
        // The default start is the first day of the current month, formatted as yyyy-MM-dd. The
        // default end comes from getMaxDateOrMinDate with an empty mode flag.
        String start = TextUtils.isEmpty(startDate) ? DateUtils.getDate(DateUtils.getAppointMonthFirstDay(new Date()),"yyyy-MM-dd") : startDate;
        String end = TextUtils.isEmpty(endDate) ? DateUtils.getMaxDateOrMinDate(new Date(),"") : endDate;
        // Logs the requested range at error level.
        LogUtils.e(TAG, "initData: " + start + "---" + end);
        presenter.queryStoreProformanceCount(companyId, start, end, storeId, type, staffId);
    }

    @Override
    public void success(Object result) {
        if (null == result) {
            return;
        }
        JsonObject data = (JsonObject) result;
        // The list is cleared before formatting, so a null format result leaves the table's
        // backing data empty.
        dataSource.clear();
        List<List<String>> formatedData = DataFormatter.formatFixHeadersData(data);
        if (formatedData != null) {
            dataSource.addAll(formatedData);
            rootView.hideEmptyView();
            table.setVisibility(View.VISIBLE);
            lineChart.setVisibility(View.VISIBLE);
            // The adapter is created on the first success only. Later responses reuse it and just
            // notify it, because the list it holds has already been refilled.
            if (matrixTableAdapter == null) {
                matrixTableAdapter = new MatrixTableAdapter<>(getContext(), dataSource);
                table.setAdapter(matrixTableAdapter);
            } else {
                matrixTableAdapter.notifyDataSetChanged();
            }
            // The chart is rebuilt on every success from the timeCardPfms_sum series, laid out
            // against the current date.
            initLineChart(DataFormatter.formatMonthChartData(data, "timeCardPfms_sum", DateUtils.getCurrentDate()));
        } else {
            table.setVisibility(View.GONE);
            lineChart.setVisibility(View.GONE);
            showEmptyTips();
        }
    }

    @Override
    public void failed(String msg) {
        // msg is not used, and every failure shows the same toast.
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

    private void initLineChart(List<String> timePsList) {
        // A fresh line-chart configuration is made per call, with the context needed for
        // rendering.
        ChartConf chartConf = new ChartConf(ChartConf.ChartType.LINE_CHART);
        chartConf.setContext(getContext());
        // DatePart.DAY plots one point per day of the series.
        ChartManmager.initLineChart(lineChart, timePsList, ChartManmager.DatePart.DAY, chartConf);
    }

    @Override
    protected void reloadData(String startDate, String endDate) {
        initData(startDate, endDate);
    }
}
