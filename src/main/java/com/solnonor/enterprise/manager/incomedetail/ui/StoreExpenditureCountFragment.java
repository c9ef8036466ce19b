/*
 * Shows a store's expenditure totals for a date range as a fixed-header table and a line chart.
 * The fragment reads the store id from its arguments, creates an IncomePersenter bound to itself
 * and requests expenditure count data, by default from the first day of the current month. Range
 * changes from the segment control come in through reloadData. Results return through the
 * IncomeContract.View callbacks: success rebuilds the shared table list and the chart, or hides
 * both for the empty placeholder, and failed shows a network error toast.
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
 * 门店支出统计
 */
public class StoreExpenditureCountFragment extends SegmentFragment implements IncomeContract.View {
    private static final String TAG = "StoreExpenditureCountFr";
    private BaseFrameLayout rootView;
    private LineChart lineChart;
    private TableFixHeaders table;

    private MatrixTableAdapter<String> matrixTableAdapter;
    /**
     * Table content, kept as one list object that is cleared and refilled on each response so the
     * adapter bound to it only needs a change notification.
     */
    private List<List<String>> dataSource = new ArrayList<>();

    private String storeId;
    private IncomeContract.Persenter presenter;
    private String companyId;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses its own expenditure layout, which must contain root_frame, line_chart and table.
        // Inflated without a parent, so container does not resolve the root's layout attributes.
        View view = inflater.inflate(R.layout.income_expenditure_count_lay, null);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The order matters: initData calls the presenter, which initParams creates. The nulls
        // select the default date range.
        super.onActivityCreated(savedInstanceState);
        initParams();
        initData(null, null);
    }

    private void initView(View view) {
        rootView = (BaseFrameLayout) view.findViewById(R.id.root_frame);
        lineChart = (LineChart) view.findViewById(R.id.line_chart);
        // Looked up through rootView, so the table has to live inside root_frame.
        table = (TableFixHeaders) rootView.findViewById(R.id.table);
        initSetmentView(view, MONTH_SEGMENT);
    }

    private void initParams() {
        presenter = new IncomePersenter(this);
        // Requires arguments containing "storeId". Without any arguments, getArguments() returns
        // null and this line throws.
        storeId = getArguments().getString("storeId");
        companyId = CommonResources.getCompanyId();
    }

    private void initData(String startDate, String endDate) {
        // Null or "" start falls back to the first day of the current month as yyyy-MM-dd.
        if (TextUtils.isEmpty(startDate)) startDate = DateUtils.getDate(DateUtils.getAppointMonthFirstDay(new Date()), "yyyy-MM-dd");
        // An empty end falls back to DateUtils.getMaxDateOrMinDate applied to today with an empty
        // second argument.
        if (TextUtils.isEmpty(endDate)) endDate = DateUtils.getMaxDateOrMinDate(new Date(), "");
        LogUtils.e(TAG, "initData: " + startDate + "---" + endDate);
        presenter.queryExpenditureCountInfo(storeId, companyId, startDate, endDate);
    }


    @Override
    public void success(Object object) {
        // A null response changes nothing on screen.
        if (null == object) return;
        JsonObject body = (JsonObject) object;
        // Emptied first, so a null formatting result leaves dataSource empty while the views are
        // hidden.
        dataSource.clear();

        //初始化table
        List<List<String>> result = DataFormatter.formatFixHeadersData(body);
        if (null != result) {
            dataSource.addAll(result);
            rootView.hideEmptyView();
            table.setVisibility(View.VISIBLE);
            lineChart.setVisibility(View.VISIBLE);
            // First populated response creates and binds the adapter. After that, the refilled
            // list is only signalled with notifyDataSetChanged.
            if (null == matrixTableAdapter) {
                matrixTableAdapter = new MatrixTableAdapter<>(getContext(), dataSource);
                table.setAdapter(matrixTableAdapter);
            } else {
                matrixTableAdapter.notifyDataSetChanged();
            }

            //初始化折线图
            List<String> values = DataFormatter.formatMonthChartData(body, "sumPrice", DateUtils.getCurrentDate());
            initLineChart(values);
        } else {
            // No table data: the table and chart are hidden and the empty placeholder takes their
            // place.
            table.setVisibility(View.GONE);
            lineChart.setVisibility(View.GONE);
            showEmptyTips();
        }
    }

    @Override
    public void failed(String error) {
        // The error string from the presenter is not shown; a generic network error toast is used
        // instead.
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

    private void initLineChart(List<String> values) {
        // Rebuilt on each populated response. The Context and DatePart.DAY go to ChartManmager for
        // drawing.
        ChartConf chartConf = new ChartConf(ChartConf.ChartType.LINE_CHART);
        chartConf.setContext(getContext());
        ChartManmager.initLineChart(lineChart, values, ChartManmager.DatePart.DAY, chartConf);
    }

    @Override
    protected void reloadData(String startDate, String endDate) {
        // Segment bounds are reformatted to yyyy-MM-dd. An empty result for a bound makes initData
        // use its default.
        initData(DateUtils.getDate(startDate, "yyyy-MM-dd"), DateUtils.getDate(endDate, "yyyy-MM-dd"));
    }

}
