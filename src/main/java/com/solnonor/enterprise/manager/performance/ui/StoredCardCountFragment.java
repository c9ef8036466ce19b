/*
 * Shows a month-segmented table and a daily line chart of stored-card figures for a store or staff
 * member. onCreateView inflates the layout and binds the views, then onActivityCreated reads the
 * arguments, builds the presenter and asks for the current month. Results arrive through the
 * PerformanceContract.View callbacks. success turns the JSON into table rows kept in dataSource
 * and into a chart series read under "storageCard_sum", or switches to the empty view when no rows
 * come back. reloadData sends a newly chosen range back through the same initData path.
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

public class StoredCardCountFragment extends SegmentFragment implements PerformanceContract.View{
    private PerformanceContract.Presenter presenter;
    private TableFixHeaders table;
    /**
     * Rows shown by the table. The adapter is built over this same list object, so each response
     * refills it in place instead of replacing it.
     */
    private List<List<String>> dataSource = new ArrayList<>();
    /**
     * Created on the first non-null result and null until then. success uses that null check to
     * tell a first load from a refresh.
     */
    private MatrixTableAdapter<String> matrixTableAdapter;
    private LineChart lineChart;
    private BaseFrameLayout rootView;
    private String storeId;
    private String staffId;
    private String companyId;
    private String type;
    private static final String TAG = "StaffStoredCardCountFragment";
    /**
     * Views are inflated and bound here, before any request is made, because success writes to
     * those fields.
     */
    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.income_count_lay,null);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initParams must run before initData because it creates the presenter that initData
        // calls. Passing two null dates makes initData fall back to the current month.
        initParams();
        initData(null,null);
    }

    private void initView(View view){
        rootView = (BaseFrameLayout) view.findViewById(R.id.root_frame);
        lineChart = (LineChart) view.findViewById(R.id.line_chart);
        // The table is looked up inside the root frame rather than in the inflated view.
        table = (TableFixHeaders) rootView.findViewById(R.id.table);
        // initSetmentView comes from SegmentFragment, and MONTH_SEGMENT picks its segment mode for
        // this screen.
        initSetmentView(view, MONTH_SEGMENT);
    }

    private void initParams() {
        presenter = new PerformancePersenter(this);
         Bundle args= getArguments();
        // getArguments must be non-null here. A missing key gives a null id, which is passed to
        // the query unchanged.
        storeId = args.getString("storeId");
        staffId = args.getString("staffId");
        // The company id comes from shared CommonResources, not from the arguments.
        companyId = CommonResources.getCompanyId();
        type = args.getString("type");
    }

    private void initData(String startDate, String endDate){
        // A null or empty start falls back to the first day of the current month, formatted as
        // yyyy-MM-dd.
        if(TextUtils.isEmpty(startDate)){
            startDate = DateUtils.getDate(DateUtils.getAppointMonthFirstDay(new Date()),"yyyy-MM-dd");
        }
        if(TextUtils.isEmpty(endDate)){
            // A null or empty end comes from DateUtils.getMaxDateOrMinDate applied to today, with
            // an empty second argument.
            endDate = DateUtils.getMaxDateOrMinDate( new Date(), "");
        }
        LogUtils.e(TAG,"initData: "+startDate +"---"+endDate);
        presenter.queryStoreProformanceCount(companyId,startDate,endDate,storeId,type,staffId);
    }

    @Override
    public void success(Object data) {
        // A null payload returns early and leaves whatever table, chart or empty view is already
        // showing.
        if(data == null){
            return;
        }

        // The payload is cast to JsonObject, so any other type throws ClassCastException here.
        JsonObject jsonObject = (JsonObject) data;
        // The list is cleared before formatting so that rows from an earlier range are never mixed
        // with the new ones.
        dataSource.clear();

        List<List<String>> dataRows = DataFormatter.formatFixHeadersData(jsonObject);
        if(dataRows != null){
            dataSource.addAll(dataRows);
            rootView.hideEmptyView();
            table.setVisibility(View.VISIBLE);

            lineChart.setVisibility(View.VISIBLE);
            // The first result creates the adapter and attaches it to the table. Later results
            // only notify it, because it already wraps dataSource.
            if(matrixTableAdapter == null){
                matrixTableAdapter = new MatrixTableAdapter<>(getContext(),dataSource);
                table.setAdapter(matrixTableAdapter);
            }else{
                matrixTableAdapter.notifyDataSetChanged();
            }
            // The series is read from the "storageCard_sum" key, with today's date passed to the
            // formatter, and then plotted by DAY.
            List<String> chartData = DataFormatter.formatMonthChartData(jsonObject, "storageCard_sum", DateUtils.getCurrentDate());
            initLineChart(chartData);
        }else{
            // With no rows, both the table and the chart are hidden and the empty drawable is
            // shown.
            table.setVisibility(View.GONE);
            lineChart.setVisibility(View.GONE);
            showEmptyTips();
        }
    }

    @Override
    public void failed(String msg) {
        // The message is ignored and only the generic network-error string is shown.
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
        // Shows the pie_default drawable, with 0 passed as the second argument.
        rootView.showEmptyView(R.drawable.pie_default,0);
    }

    private void initLineChart(List<String> dataChart){
        // The context is set on the config before ChartManmager draws into the existing lineChart.
        ChartConf conf = new ChartConf(ChartConf.ChartType.LINE_CHART);
        conf.setContext(getContext());
        ChartManmager.initLineChart(lineChart,dataChart, ChartManmager.DatePart.DAY,conf);
    }

    /**
     * Overrides the SegmentFragment hook. The dates go to initData unchanged, so empty ones still
     * fall back to the month defaults.
     */
    @Override
    protected void reloadData(String startDate, String endDate) {
        initData(startDate, endDate);
    }
}
