/*
 * Shows a store's customer activity counts as a fixed-header table and a two-line monthly chart.
 * The store id travels in the fragment's arguments. onActivityCreated builds the CustomerPresenter
 * and requests liveness count data for the company and store. success turns the JSON reply into
 * table rows and two chart series; when no rows come back, it hides both views and shows the empty
 * state instead. The loading, empty and failure callbacks go to the BaseFrameLayout and a toast.
 */
package com.solnonor.enterprise.manager.customer.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.BaseFrameLayout;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.manager.R;
import com.solnonor.enterprise.manager.common.baseview.SegmentFragment;
import com.solnonor.enterprise.manager.common.chart.ChartConf;
import com.solnonor.enterprise.manager.common.chart.ChartManmager;
import com.solnonor.enterprise.manager.common.tableview.MatrixTableAdapter;
import com.solnonor.enterprise.manager.common.tableview.TableFixHeaders;
import com.solnonor.enterprise.manager.common.utils.DataFormatter;
import com.solnonor.enterprise.manager.customer.contract.CustomerContract;
import com.solnonor.enterprise.manager.customer.presenter.CustomerPresenter;

import java.util.ArrayList;
import java.util.List;

public class CustomerLivelyCountFragment extends SegmentFragment implements CustomerContract.View {

    private static final String TAG = "CustomerLivelyCountFrag";

    private CustomerContract.Presenter presenter;

    private String companyId;
    private String storeId;

    private BaseFrameLayout rootView;

    private TableFixHeaders table;
    private LineChart lineChart;

    //表格
    private MatrixTableAdapter<String> matrixTableAdapter;
    /**
     * The adapter holds this one list, so each load clears and refills it in place rather than
     * assigning a new list.
     */
    private List<List<String>> dataSource = new ArrayList<>();

    public static CustomerLivelyCountFragment newInstance(String storeId) {
        Bundle bundle = new Bundle();
        bundle.putString("storeId", storeId);
        CustomerLivelyCountFragment fragment = new CustomerLivelyCountFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the same layout the customer count screen uses, which supplies the root frame,
        // chart and table ids below.
        View view = inflater.inflate(R.layout.peaf_fragment_customer_count_lay, null);
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initParams();
        initData(null, null);
    }

    /**
     * Unlike the sibling fragments, this one sets up no segment view.
     */
    private void initViews(View view) {
        rootView = view.findViewById(R.id.root_frame);
        lineChart = view.findViewById(R.id.line_chart);
        table = view.findViewById(R.id.table);
    }

    /**
     * 初始化参数
     */
    private void initParams() {
        presenter = new CustomerPresenter(this);
        companyId = CommonResources.getCompanyId();
        // The arguments exist only when the fragment is built through newInstance.
        storeId = getArguments().getString("storeId");

    }

    private void initData(String beginDate, String endDate) {

        // The request is keyed by company and store only.
        presenter.queryCustomerLivenessCountInfo(companyId, storeId);
    }

    @Override
    public void success(Object data) {
        // A null payload leaves the table and chart unchanged.
        if (data == null)return;
        JsonObject object = (JsonObject) data;

        // A null from the formatter hides both views and shows the empty view before any adapter
        // or chart work.
        List<List<String>> contentNews = DataFormatter.formatFixHeadersData(object);
        if (contentNews == null) {
            //隐藏表格
            table.setVisibility(View.GONE);
            lineChart.setVisibility(View.GONE);
            this.showEmptyTips();
            return;
        }
        rootView.hideEmptyView();
        table.setVisibility(View.VISIBLE);
        lineChart.setVisibility(View.VISIBLE);

        dataSource.clear();
        dataSource.addAll(contentNews);
        // The adapter is created once on the first load with rows; later loads only notify it.
        if (matrixTableAdapter == null) {
            matrixTableAdapter = new MatrixTableAdapter<>(getContext(), dataSource);
            table.setAdapter(matrixTableAdapter);
        } else {
            matrixTableAdapter.notifyDataSetChanged();
        }
        // Both series come from the same JSON object. Their order in chartData must match the
        // legend below: index 0 is thirdMonthNum and index 1 is sixthMonthNum.
        List<String> thirdMonthNumData = DataFormatter.formatYearChartData(object, "thirdMonthNum");
        List<String> sixthMonthNum = DataFormatter.formatYearChartData(object, "sixthMonthNum");
        List<List<String>> chartData = new ArrayList<>();
        chartData.add(thirdMonthNumData);
        chartData.add(sixthMonthNum);


        List<String> txtLegend = new ArrayList<>();
        txtLegend.add("3-6个月内未到  ");
        txtLegend.add("6-12个月内未到  ");
        // The legend is turned on so the two lines can be told apart, and the fill under the lines
        // is switched off.
        ChartConf chartConf = new ChartConf(ChartConf.ChartType.LINE_CHART);
        chartConf.setContext(getContext());
        chartConf.setLegendEnabled(true);
        chartConf.setDrawFilled(false);
        // x values are treated as months, and each line is paired by position with its legend
        // label.
        ChartManmager.initMultiLineChart(lineChart, chartData, txtLegend, ChartManmager.DatePart.MONTH, chartConf);


    }

    @Override
    public void failed(String token) {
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

    @Override
    protected void reloadData(String start, String end) {
        initData(start, end);
    }
}
