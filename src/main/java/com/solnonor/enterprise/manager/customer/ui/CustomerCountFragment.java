/*
 * Shows a store's customer count report as a fixed-header table and a daily line chart.
 * newInstance puts the store id in the arguments. onCreateView binds the views and the segment
 * selector. onActivityCreated then builds the CustomerPresenter, reads the company and store ids
 * and asks for the default date range. The presenter answers through the CustomerContract.View
 * callbacks: success fills the table and chart or shows the empty view, and the loading and
 * failure callbacks drive the BaseFrameLayout and a toast. A new date choice goes through
 * reloadData, which repeats the same query with the chosen dates.
 */
package com.solnonor.enterprise.manager.customer.ui;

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
import com.solnonor.enterprise.manager.customer.contract.CustomerContract;
import com.solnonor.enterprise.manager.customer.presenter.CustomerPresenter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CustomerCountFragment extends SegmentFragment implements CustomerContract.View{

    private static final String TAG = "CustomerCountFragment";


    /**
     * Stays null until initParams runs inside onActivityCreated, so initData must not be reached
     * before then.
     */
    private CustomerContract.Presenter presenter;

    private String companyId;
    private String storeId;

    private BaseFrameLayout rootView;

    private TableFixHeaders table;
    private LineChart lineChart;

    //表格
    private MatrixTableAdapter<String> matrixTableAdapter;
    /**
     * Handed to the adapter only once. Later loads clear and refill this same list rather than
     * replacing it, so the adapter always reads the current rows.
     */
    private List<List<String>> dataSource = new ArrayList<>();

    /**
     * The store id is kept in the arguments bundle under "storeId" so it is restored with the
     * fragment, and initParams reads it back with the same key.
     */
    public static CustomerCountFragment newInstance(String storeId){
        Bundle bundle =new Bundle();
        bundle.putString("storeId",storeId);
        CustomerCountFragment fragment = new CustomerCountFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.peaf_fragment_customer_count_lay,null);
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initParams();
        initData(null,null);
    }

    private void initViews(View view){
        rootView = view.findViewById(R.id.root_frame);

        lineChart = view.findViewById(R.id.line_chart);
        table = view.findViewById(R.id.table);

        // Shows the change_data view for this screen, then lets SegmentFragment wire the three
        // date buttons of a MONTH_SEGMENT bar.
        view.findViewById(R.id.change_data).setVisibility(View.VISIBLE);
        super.initSetmentView(view, MONTH_SEGMENT);
    }

    /**
     * 初始化参数
     */
    private void initParams(){
        presenter = new CustomerPresenter(this);
        companyId = CommonResources.getCompanyId();
        // getArguments is set only when the fragment is built through newInstance; a fragment
        // created directly would throw here.
        storeId = getArguments().getString("storeId");

    }

    private void initData(String beginDate,String endDate){
        //设置默认值
        if (TextUtils.isEmpty(beginDate))beginDate = DateUtils.getAppointMonthFirstDay(new Date());
        if (TextUtils.isEmpty(endDate))endDate = DateUtils.getMaxDateOrMinDate(new Date(), "max");
        LogUtils.e(TAG, "initData: companyId = " + companyId +",beginDate="+beginDate+",endDate="+endDate+",storeId="+storeId);
        // The result comes back through success or failed on this view.
        presenter.queryCustomerCountInfo(companyId,beginDate,endDate,storeId);
    }

    @Override
    public void success(Object data) {
        // A null payload leaves the table and chart exactly as they were.
        if (data == null)return;
        JsonObject object = (JsonObject) data;

        // A null from the formatter counts as no data: both views are hidden, the empty view is
        // shown, and the adapter and chart are left untouched.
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
        // The adapter is created on the first load that has rows; after that, notifyDataSetChanged
        // refreshes it over the refilled dataSource.
        if (matrixTableAdapter == null) {
            matrixTableAdapter = new MatrixTableAdapter<>(getContext(), dataSource);
            table.setAdapter(matrixTableAdapter);
        } else {
            matrixTableAdapter.notifyDataSetChanged();
        }

        // The chart reads the guestTotal series for the current month from the same JSON object
        // and plots it with day-level x values.
        List<String> chartData = DataFormatter.formatMonthChartData(object,"guestTotal", DateUtils.getCurrentDate());
        ChartConf chartConf = new ChartConf(ChartConf.ChartType.LINE_CHART);
        chartConf.setContext(getContext());
        ChartManmager.initLineChart(lineChart,chartData, ChartManmager.DatePart.DAY,chartConf);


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
        rootView.showEmptyView(R.drawable.pie_default,0);
    }

    @Override
    protected void reloadData(String start,String end) {
        initData(start,end);
    }
}
