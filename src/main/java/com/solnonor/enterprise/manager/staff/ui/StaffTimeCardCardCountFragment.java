/*
 * Loads a staff member's daily statistics for a date range and shows them as a fixed-header table
 * plus a line chart. After the activity is created, it reads the store, staff and type arguments
 * and the company id, then queries the presenter for the current month. reloadData reruns the same
 * query with a new range. The presenter answers through success or failed. Rows go into one shared
 * list, so the table adapter is built once and only notified on later results.
 */
package com.solnonor.enterprise.manager.staff.ui;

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
import com.solnonor.enterprise.manager.staff.contract.StaffManagerContract;
import com.solnonor.enterprise.manager.staff.presenter.StaffManagerPresenter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @Describe : 店员业绩统计(考勤、开卡数)
 */
public class StaffTimeCardCardCountFragment extends SegmentFragment implements StaffManagerContract.View {


    private static final String TAG = "TimeCardCardCountFragme";

    private BaseFrameLayout rootView;//根布局
    private TableFixHeaders table;
    private MatrixTableAdapter<String> matrixTableAdapter;
    /**
     * The adapter holds this same list instance, so it must be cleared and refilled in place,
     * never reassigned.
     */
    private List<List<String>> dataSource = new ArrayList<>();
    private LineChart lineChart;
    private StaffManagerContract.Presenter presenter;

    private String storeId;
    private String staffId;
    private String companyId;
    private String type;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.income_count_lay, null);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run before initData, which uses the presenter and the ids set here; getArguments
        // must not be null or the reads throw.
        initParams();
        initData(null, null);
    }

    private void initView(View view) {
        this.rootView = (BaseFrameLayout) view.findViewById(R.id.root_frame);
        this.lineChart = (LineChart) view.findViewById(R.id.line_chart);
        // Looked up through the rootView field, so the line assigning it has to come first.
        this.table = (TableFixHeaders) rootView.findViewById(R.id.table);
        initSetmentView(view, MONTH_SEGMENT);

    }

    private void initParams() {
        this.presenter = new StaffManagerPresenter(this);
        Bundle bundle = getArguments();
        this.storeId = bundle.getString("storeId");
        this.staffId = bundle.getString("staffId");
        this.companyId = CommonResources.getCompanyId();
        this.type = bundle.getString("type");
    }

    private void initData(String start, String end) {
        // A null or empty start falls back to the first day of the current month as yyyy-MM-dd;
        // end likewise gets a default, but only start reaches the query below, while end is only
        // logged.
        start = TextUtils.isEmpty(start) ? DateUtils.getDate(DateUtils.getAppointMonthFirstDay(new Date()), "yyyy-MM-dd") : start;
        end = TextUtils.isEmpty(end) ? DateUtils.getMaxDateOrMinDate(new Date(), "") : end;
        LogUtils.e(TAG, "initData: " + start + "---" + end);
        presenter.queryStatisticsSubDaily(companyId, start, storeId, type, staffId);
    }

    @Override
    public void success(Object result) {
        // A null result keeps whatever table, chart and rows were shown before; any other
        // non-JsonObject result fails the cast.
        if (null == result) return;
        JsonObject obj = (JsonObject) result;
        // Cleared before formatting, so when the formatter returns null the list is left empty
        // while the views are hidden.
        dataSource.clear();
        List<List<String>> data = DataFormatter.formatFixHeadersData(obj);
        if (data != null) {
            dataSource.addAll(data);
            rootView.hideEmptyView();
            table.setVisibility(View.VISIBLE);
            lineChart.setVisibility(View.VISIBLE);
            // The adapter is created on the first non-null data only; later results reuse it with
            // the refilled list.
            if (matrixTableAdapter == null) {
                matrixTableAdapter = new MatrixTableAdapter<>(getContext(), dataSource);
                table.setAdapter(matrixTableAdapter);
            } else {
                matrixTableAdapter.notifyDataSetChanged();
            }
            // The chart series comes from the timeCardPfms_sum key of the same response and is
            // given today's date, whatever range was requested.
            List<String> list = DataFormatter.formatMonthChartData(obj, "timeCardPfms_sum", DateUtils.getCurrentDate());
            initLineChart(list);
        } else {
            table.setVisibility(View.GONE);
            lineChart.setVisibility(View.GONE);
            showEmptyTips();
        }
    }

    @Override
    public void failed(String errMsg) {
        // Shows the empty view but leaves table and chart visibility as they were.
        showEmptyTips();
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

    /**
     * Left empty because this screen only ever calls queryStatisticsSubDaily.
     */
    @Override
    public void successStaffAnalysis(Object result) {
    }

    @Override
    public void failedStaffAnalysis(String errMsg) {
    }

    @Override
    public void successTopCount(Object result) {
    }

    @Override
    public void failedTopCount(Object result) {
    }

    private void initLineChart(List<String> data) {
        // A fresh line-chart config is built on each result and the points are laid out by day.
        ChartConf conf = new ChartConf(ChartConf.ChartType.LINE_CHART);
        conf.setContext(getContext());
        ChartManmager.initLineChart(lineChart, data, ChartManmager.DatePart.DAY, conf);
    }

    @Override
    protected void reloadData(String start, String end) {
        // Passes the range straight through; empty values get the same defaults as the first load.
        initData(start, end);
    }
}
