/*
 * Shows one staff member's daily take-out figures as a fixed-header table plus a line chart.
 * onActivityCreated reads the ids, creates StaffManagerPresenter and queries from a start date
 * derived from today. The reply in success is split by DataFormatter into table rows and into line
 * values taken from its "takeout_sum" series. The rows live in dataSource, a list the adapter
 * holds, so later replies refill it in place rather than building a new adapter.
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

public class StaffTakeOutCountFragment extends SegmentFragment implements StaffManagerContract.View {
    private BaseFrameLayout rootView;
    private StaffManagerContract.Presenter presenter;
    /**
     * Handed once to the adapter, so it must be cleared and refilled rather than replaced;
     * otherwise the table keeps showing old rows.
     */
    private List<List<String>> dataSource = new ArrayList<>();
    private LineChart lineChart;
    private TableFixHeaders table;

    private String storeId;
    private String staffId;
    private String companyId;
    private String type;

    private MatrixTableAdapter<String> matrixTableAdapter;
    private static final String TAG = "StaffStoredCardCountFragment";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View root = inflater.inflate(R.layout.income_count_lay, null);
        initView(root);

        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets the presenter and ids that initData uses, so it must run before it.
        initParams();

        initData(null,null);
    }

    private void initView(View root) {
        rootView = (BaseFrameLayout) root.findViewById(R.id.root_frame);
        lineChart = (LineChart) root.findViewById(R.id.line_chart);
        // Looked up under the root frame rather than the inflated root.
        table = (TableFixHeaders) rootView.findViewById(R.id.table);
        // Only a month choice is offered; a pick comes back through reloadData.
        initSetmentView(root,MONTH_SEGMENT);
    }

    private void initParams() {
        presenter = new StaffManagerPresenter(this);
        Bundle arguments = getArguments();
        storeId = arguments.getString("storeId");
        staffId = arguments.getString("staffId");
        companyId = CommonResources.getCompanyId();
        type = arguments.getString("type");
    }

    /**
     * An empty time falls back to DateUtils.getAppointMonthFirstDay for now, as yyyy-MM-dd. The
     * query is sent with start, store, type and staff ids.
     */
    private void initData(String time,String monthDay) {
        String start = TextUtils.isEmpty(time) ? DateUtils.getDate(DateUtils.getAppointMonthFirstDay(new Date()), "yyyy-MM-dd") : time;
        String end = TextUtils.isEmpty(monthDay) ? DateUtils.getMaxDateOrMinDate(new Date(), "") : monthDay;
        LogUtils.e(TAG, "initData: " + start + "---"+end);

        presenter.queryStatisticsSubDaily(companyId,start,storeId,type,staffId);
    }

    @Override
    public void success(Object result) {
        // A null reply returns without touching the screen, so the last table and chart stay
        // visible.
        if (result == null) {
            return;
        }

        JsonObject resultJson = (JsonObject) result;

        dataSource.clear();

        // When the formatter returns null, both views are hidden and the empty view takes their
        // place, with dataSource left cleared.
        List<List<String>> tableData = DataFormatter.formatFixHeadersData(resultJson);

        if(tableData != null){
            dataSource.addAll(tableData);
            rootView.hideEmptyView();
            table.setVisibility(View.VISIBLE);
            lineChart.setVisibility(View.VISIBLE);
        }else{
            table.setVisibility(View.GONE);
            lineChart.setVisibility(View.GONE);
            showEmptyTips();
            return;
        }


        // The adapter is created and attached on the first filled reply; after that it is only
        // notified, because it already holds dataSource.
        if (matrixTableAdapter == null) {
            matrixTableAdapter = new MatrixTableAdapter<>(getContext(), dataSource);
            table.setAdapter(matrixTableAdapter);
        }else{
            matrixTableAdapter.notifyDataSetChanged();
        }

        // The line values come from the reply's "takeout_sum" series against the current date,
        // separately from the table rows.
        List<String> chartVals = DataFormatter.formatMonthChartData(resultJson, "takeout_sum", DateUtils.getCurrentDate());
        initLineChart(chartVals);
    }

    @Override
    public void failed(String error) {
        // A failure shows the empty view only; no toast is raised.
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
        rootView.showEmptyView(R.drawable.pie_default,0);
    }
    /**
     * This callback and the three after it have empty bodies, so deliveries there change nothing.
     */
    @Override
    public void successStaffAnalysis(Object object) {

    }

    @Override
    public void failedStaffAnalysis(String error) {

    }

    @Override
    public void successTopCount(Object result) {

    }

    @Override
    public void failedTopCount(Object error) {

    }

    /**
     * The segment's values override the defaults; empty strings fall back to the first-load range.
     */
    @Override
    protected void reloadData(String time, String monthDay) {
        initData(time,monthDay);
    }

    /**
     * 加载折线图表
     */
    private void initLineChart(List<String> values) {
        // Uses the fragment's context and DatePart.DAY for the line chart.
        ChartConf conf = new ChartConf(ChartConf.ChartType.LINE_CHART);
        conf.setContext(getContext());
        ChartManmager.initLineChart(lineChart, values, ChartManmager.DatePart.DAY, conf);
    }
}
