/*
 * Shows a fixed-header table and a daily line chart for one store, with a month segment choosing
 * the range. onActivityCreated reads store, staff and type from the arguments and calls the
 * presenter's details query, defaulting empty dates from today. On success the response becomes
 * table rows held in one list shared with the adapter, and line points taken from the
 * huliCardPfms_sum field. A null row set hides both table and chart and shows the placeholder
 * instead.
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
 * 护理卡销售
 */

public class HuliCardCardCountFragment extends SegmentFragment implements PerformanceContract.View {
    private static final String TAG = "HuliCardCardCountFragme";
    private String companyId;
    private String staffId;
    private String type;
    private String storeId;
    //表格数据
    private List<List<String>> dataSource = new ArrayList<>();
    private BaseFrameLayout rootView;
    private MatrixTableAdapter<String> matrixTableAdapter;
    private TableFixHeaders table;
    private PerformanceContract.Presenter presenter;
    private LineChart lineChart;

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
        // Looked up through rootView, so the table must sit inside the root_frame view.
        table = ((TableFixHeaders) rootView.findViewById(R.id.table));
        //选择月份
        initSetmentView(view, MONTH_SEGMENT);
    }

    private void initParams() {
        presenter = new PerformancePersenter(this);
        Bundle bundle = getArguments();
        storeId = bundle.getString("storeId");
        // staffId and type may be absent from the arguments; a null staffId is simply not sent.
        staffId = bundle.getString("staffId");
        companyId = CommonResources.getCompanyId();
        type = bundle.getString("type");

    }

    private void initData(String startDate, String endDate) {

        // Unlike the analyze screen, the default start is reformatted with the yyyy-MM-dd pattern
        // and the default end passes an empty mode string to the helper.
        String startDateTemp = TextUtils.isEmpty(startDate) ? DateUtils.getDate(DateUtils.getAppointMonthFirstDay(new Date()), "yyyy-MM-dd") : startDate;
        String endDateTemp = TextUtils.isEmpty(endDate) ? DateUtils.getMaxDateOrMinDate(new Date(), "") : endDate;

        // Logs the range actually sent, at error level.
        LogUtils.e(TAG, "initData: " + startDateTemp + "---" + endDateTemp);
        presenter.queryStoreProformanceCount(companyId, startDateTemp, endDateTemp, storeId, type, staffId);


    }

    @Override
    public void success(Object data) {
        if (data == null) {
            return;
        }
        JsonObject result = (JsonObject) data;
        // Cleared before the null check, so a null result leaves the list empty.
        dataSource.clear();
        List<List<String>> dataSource2 = DataFormatter.formatFixHeadersData(result);
        if (dataSource2 != null) {
            dataSource.addAll(dataSource2);
        } else {
            // With no rows, table and chart are both hidden and the method returns before touching
            // the adapter or the chart.
            table.setVisibility(View.GONE);
            lineChart.setVisibility(View.GONE);
            showEmptyTips();
            return;
        }

        hideEmptyView();
        table.setVisibility(View.VISIBLE);
        lineChart.setVisibility(View.VISIBLE);
        // The adapter is created on the first non-null result only; later results reuse it and
        // just notify it, since it already holds dataSource.
        if (matrixTableAdapter == null) {
            matrixTableAdapter = new MatrixTableAdapter<String>(getContext(), dataSource);
            table.setAdapter(matrixTableAdapter);
        } else {
            matrixTableAdapter.notifyDataSetChanged();
        }
        // Line points come from the huliCardPfms_sum field with the current date as reference;
        // table and chart read the same response object.
        List<String> lineChartData = DataFormatter.formatMonthChartData(result, "huliCardPfms_sum", DateUtils.getCurrentDate());
        initLineChart(lineChartData);
    }

    @Override
    public void failed(String code) {
        showToast(R.string.net_error);
    }


    @Override
    protected void reloadData(String startDate, String endDate) {
        initData(startDate, endDate);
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
     * A fresh line config is built for each response, and points are spaced by day.
     */
    private void initLineChart(List<String> datas) {
        ChartConf conf = new ChartConf(ChartConf.ChartType.LINE_CHART);
        conf.setContext(getContext());
        ChartManmager.initLineChart(lineChart, datas, ChartManmager.DatePart.DAY, conf);

    }
}
