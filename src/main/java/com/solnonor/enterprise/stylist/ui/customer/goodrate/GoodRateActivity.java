/*
 * Shows rate figures fetched for the current staff id over the twelve months up to the current
 * one, as a fixed-header table and a three-line chart. onCreate binds the views, then builds a
 * GoodRatePresenter and asks for the date range. The presenter calls back into the View methods
 * here. A successful reply is formatted into table rows by DataFormatter, then filtered, given
 * percent signs and reordered by getWantLists. Three series from the same reply feed the chart.
 */
package com.solnonor.enterprise.stylist.ui.customer.goodrate;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.BaseFrameLayout;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.view.menu.CommonNavigationView;
import com.solnonor.enterprise.manager.common.chart.ChartConf;
import com.solnonor.enterprise.manager.common.chart.ChartManmager;
import com.solnonor.enterprise.manager.common.tableview.MatrixTableAdapter;
import com.solnonor.enterprise.manager.common.tableview.TableFixHeaders;
import com.solnonor.enterprise.manager.common.utils.DataFormatter;
import com.solnonor.enterprise.stylist.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class GoodRateActivity extends BaseActivity implements GoodRateContract.View {

    private BaseFrameLayout mRootView;
    private LineChart mLineChart;
    private TableFixHeaders mTable;
    /**
     * Shared with the adapter, which holds this same list. It is cleared and refilled in place so
     * notifyDataSetChanged shows the new rows.
     */
    private List<List<String>> dataSource = new ArrayList<>();
    private MatrixTableAdapter<String> matrixTableAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.peaf_fragment_customer_count_lay);
        // initView has to run before loadData, because the presenter's first call is showLoading,
        // which uses mRootView set in initView.
        initView();
        loadData();
    }

    private void initView(){
        mRootView = (BaseFrameLayout) findViewById(R.id.root_frame);
        mLineChart = (LineChart) findViewById(R.id.line_chart);
        mTable = (TableFixHeaders) findViewById(R.id.table);
        CommonNavigationView view = (CommonNavigationView) findViewById(R.id.peaf_common_nav_menu);
        view.setVisibility(android.view.View.VISIBLE);
        String staffName = getIntent().getStringExtra("user_name");
        view.setTitleText(staffName);
        initNav();
    }

    private int mMonth;
    /**
     * Builds a twelve-month window that ends at the current month, in year-month form without zero
     * padding. month is the month after the current one, with December wrapping to 1. The start
     * uses that month in the previous year, or in the current year when it wraps. Example: in
     * month 3 of year Y, start is "(Y-1)-4" and end is "Y-3"; in month 12, start is month 1 of Y
     * and end is "Y-12".
     */
    private void loadData(){
        GoodRatePresenter presenter = new GoodRatePresenter(this);
        String staffId = CommonResources.currentStaffId;
        String startTime = null;
        String endTime = null;
        Calendar calendar = Calendar.getInstance();
        int mYear = calendar.get(Calendar.YEAR);
        int mCurYear = mYear;
        mMonth = calendar.get(Calendar.MONTH)+1;
        int month = mMonth % 12 + 1;
        startTime = (month == 1 ? mCurYear : mCurYear-1)+"-"+month;
        endTime=mCurYear+"-"+mMonth;
        presenter.queryGoodRate(staffId, startTime,endTime);
    }

    @Override
    public void success(Object result) {


    }

    @Override
    public void failed(String msg) {
        // The message argument is not used; a fixed network-error string is shown instead.
        showToast(getString(R.string.net_error));
    }

    @Override
    public void showLoading() {
        mRootView.showLoading();

    }

    @Override
    public void hiddenLoading() {
        mRootView.hideLoading();
    }

    @Override
    public void showEmptyTips() {
        mRootView.showEmptyView(R.drawable.pie_default,0);
    }

    @Override
    public void GoodRateSuccess(JsonObject data) {
        // A null payload returns early and leaves table, chart and empty view as they were.
        if (data==null) {
            return;
        }
        List<List<String>> dataSources = DataFormatter.formatFixHeadersData(data);
        // No formatted rows is treated as an empty result: table and chart are hidden and the
        // empty view is shown.
        if (dataSources == null) {
            mTable.setVisibility(android.view.View.GONE);
            mLineChart.setVisibility(android.view.View.GONE);
            showEmptyTips();
            return;
        }
        mRootView.hideEmptyView();
        mTable.setVisibility(android.view.View.VISIBLE);
        mLineChart.setVisibility(android.view.View.VISIBLE);
        dataSource.clear();
        List<List<String>> wantLists = getWantLists(dataSources);
        dataSource.addAll(wantLists);
        // The adapter is made on the first successful reply only; later replies reuse it and just
        // signal the change.
        if (null == matrixTableAdapter) {
            matrixTableAdapter = new MatrixTableAdapter<>(this, dataSource);
            mTable.setAdapter(matrixTableAdapter);
        } else {
            matrixTableAdapter.notifyDataSetChanged();
        }
        // Three series in the same order as the legend labels and colours below, so position i in
        // each of the three lists describes one line.
        List<String> wellRateList = DataFormatter.formatYearChartData(data, "wellCommentRate");
        List<String> commonRateList = DataFormatter.formatYearChartData(data, "commentRate");
        List<String> orderRateList = DataFormatter.formatYearChartData(data, "appointRate");

        List<List<String>> mulLists = new ArrayList<>();
        mulLists.add(wellRateList);
        mulLists.add(commonRateList);
        mulLists.add(orderRateList);

        List<String> legend = new ArrayList<>();
        legend.add("好评率  ");
        legend.add("评价率  ");
        legend.add("指定率  ");

        ChartConf conf = new ChartConf(ChartConf.ChartType.LINE_CHART);
        conf.setContext(this);
        conf.setLegendEnabled(true);
        conf.setDrawFilled(false);

        conf.setColors(new int[]{Color.parseColor("#79d3db"), Color.parseColor("#bc90ef"),
                Color.parseColor("#ff9b79")});
        ChartManmager.initMultiLineChart(mLineChart, mulLists,
                legend, ChartManmager.DatePart.EVERYMONTHS, conf);

    }

    /**
     * Drops every row whose first cell starts with the fixed prefix tested here. In every kept row
     * other than source row 0, it adds a percent sign to each cell after the first. It then
     * reverses the rows after the first, keeping the first row in place. The row lists inside
     * dataSources are changed in place. The i != 0 test uses the source index, so if row 0 is
     * dropped, the row that becomes first still gets percent signs.
     */
    @NonNull
    private List<List<String>> getWantLists(List<List<String>> dataSources) {
        List<List<String>> dataResult = new ArrayList<>();
        for (int i = 0; i <dataSources.size() ; i++) {
            if (dataSources.get(i).get(0).startsWith("2017")) {
                continue;
            }
            List<String> data = dataSources.get(i);
            if (i != 0) {
                for (int j = 1; j < data.size(); j++) {
                    data.set(j,data.get(j) + "%");
                }
            }
            dataResult.add(data);
        }
        int size = dataResult.size();
        // Swaps row mI with row size - mI; for rows H, A, B, C this swaps A and C and then B with
        // itself, giving H, C, B, A. With one row or none, nothing is swapped.
        for (int mI = 1;mI <= size / 2; mI++) {
            List<String> temp = dataResult.get(mI);
            dataResult.set(mI, dataResult.get(size - mI));
            dataResult.set(size - mI,temp);
        }
        return dataResult;
    }

    @Override
    public void GoodRateFailed(String msg) {

    }
}
