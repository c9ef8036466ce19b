/*
 * Shows one staff member's daily card performance as both a fixed-header table and a line chart,
 * with a month-only segment header. The store id, staff id and type come from the arguments, and
 * the company id comes from CommonResources. initData works out default dates, logs them and asks
 * the presenter for daily statistics from the start date. success fills the shared dataSource for
 * the table. It then derives a per-day series for the "huliCardPfms_sum" field from the same
 * JsonObject and redraws the chart. reloadData repeats the request for a month chosen in the
 * header.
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

public class StaffHuliCardCardCountFragment extends SegmentFragment implements StaffManagerContract.View{
    private static final String TAG = "HuliCardCardCountFragme";
    private BaseFrameLayout rootView;
    private MatrixTableAdapter<String> matrixTableAdapter;
    private TableFixHeaders table;
    private List<List<String>> dataSource = new ArrayList<>();

    private LineChart lineChart;
    private StaffManagerContract.Presenter presenter;
    private String staffId;
    private String storeId;
    private String companyId;
    private String type;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.staff_hulicard_income_count_lay,null);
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

        rootView =view.findViewById(R.id.root_frame);
        lineChart=view.findViewById(R.id.line_chart);
        table =rootView.findViewById(R.id.table);
        // MONTH_SEGMENT limits the header to month choices, which matches the daily-per-month
        // table and chart.
        initSetmentView(view,MONTH_SEGMENT);
    }

    private void initParams() {
        presenter =new StaffManagerPresenter(this);
        Bundle arguments = getArguments();
        storeId = arguments.getString("storeId");
        staffId =  arguments.getString("staffId");
        companyId = CommonResources.getCompanyId();

        type = arguments.getString("type");
    }

    /**
     * 开始请求数据，未指定的开始日期取本月第一天
     */
    private void initData(String startDate,String fetchDate) {

        // With no start given, the first day of this month is re-read through DateUtils.getDate
        // with the "yyyy-MM-dd" pattern, so the presenter gets a date in that form.
        if(TextUtils.isEmpty(startDate)) {
            Date date = new Date();
            String s = DateUtils.getAppointMonthFirstDay(date);//得到当前某月第一天
            startDate = DateUtils.getDate(s, "yyyy-MM-dd");
        }
        if(TextUtils.isEmpty(fetchDate)) {
            // An empty end falls back to getMaxDateOrMinDate for today with an empty option
            // string.
            fetchDate = DateUtils.getMaxDateOrMinDate(new Date(), "");
        }

        LogUtils.e(TAG,"initData: "+startDate+"---"+fetchDate);
        // Argument order is company, start date, store, type, staff.
        presenter.queryStatisticsSubDaily(companyId,startDate,storeId,type,staffId);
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
            // A null result leaves the table and chart unchanged.
            if(data==null){
                return;
            }
            JsonObject filterData=(JsonObject)data;
            // The list is cleared before the null check. When the formatter returns null, the
            // adapter's list is left empty while the views are hidden.
            dataSource.clear();
            List<List<String>> lists = DataFormatter.formatFixHeadersData(filterData);
            // Table and chart are hidden together, so neither can show data without the other.
            if(lists==null){
                table.setVisibility(View.GONE);
                lineChart.setVisibility(View.GONE);
                showEmptyTips();
                return;
            }
            dataSource.addAll(lists);
            hideEmptyView();
            table.setVisibility(View.VISIBLE);
            lineChart.setVisibility(View.VISIBLE);
            // The adapter is created on the first result only; later results only notify it of the
            // refilled list.
            if (matrixTableAdapter == null) {
                matrixTableAdapter = new MatrixTableAdapter<String>(getContext(), dataSource);
                table.setAdapter(matrixTableAdapter);
            } else {
                matrixTableAdapter.notifyDataSetChanged();
            }
         // The chart series is built from the same response, keyed on "huliCardPfms_sum" and given
         // the current date. It is rebuilt on every successful result.
         List<String> chartData = DataFormatter.formatMonthChartData(filterData, "huliCardPfms_sum",DateUtils.getCurrentDate());
         initLineChart(chartData);
    }

    @Override
    public void failed(String msg) {
        // A failure only shows the empty tips; the visibility of the table and chart is left as it
        // was.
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
     * Each redraw builds a fresh LINE_CHART configuration with this fragment's context and plots
     * the values by day.
     */
    private void initLineChart(List<String> data){

        ChartConf  chartConf=new ChartConf(ChartConf.ChartType.LINE_CHART);
        chartConf.setContext(getContext());
        ChartManmager.initLineChart(lineChart,data, ChartManmager.DatePart.DAY,chartConf);
    }

    /**
     * Receives the month picked in the header and reruns initData with it.
     */
    @Override
    protected void  reloadData(String startTime,String endTime) {
        initData(startTime,endTime);
    }
}
