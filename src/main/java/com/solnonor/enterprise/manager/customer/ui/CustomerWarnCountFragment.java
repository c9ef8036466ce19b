/*
 * Shows member warning statistics for one store as a fixed-header table and a three-line chart. In
 * onActivityCreated it builds a CustomerPresenter, reads the company id and store id, and requests
 * warning counts by those two ids only. On success, DataFormatter turns the JSON into table rows
 * and into three per-month series, one each for low balance, soon to be lost and already lost. A
 * null table result switches the page to its empty state and skips the chart.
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

public class CustomerWarnCountFragment extends SegmentFragment implements CustomerContract.View {
    private static final String TAG = "CustomerWarnCountFragme";
    private String companyId;
    private String storeId;
    private CustomerContract.Presenter presenter;

    private LineChart lineChart;
    private TableFixHeaders table;

    /**
     * A single list instance is handed to the adapter on first use and then refilled in place on
     * later loads, before notifyDataSetChanged is called.
     */
    private List<List<String>> dataSource = new ArrayList<>();
    private MatrixTableAdapter<String> matrixTableAdapter;
    private BaseFrameLayout rootView;

    public static CustomerWarnCountFragment newInstance(String storeId){
        Bundle bundle = new Bundle();
        bundle.putString("storeId",storeId);
        CustomerWarnCountFragment warnCountFragment = new CustomerWarnCountFragment();
        warnCountFragment.setArguments(bundle);
        return warnCountFragment;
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
        // initParams must precede initData, since the query needs the presenter and both ids.
        initParams();
        //会员预警统计查询时间非必须根据实际情况确定
        initData(null,null);
    }

    private void initViews(View view){
        rootView = view.findViewById(R.id.root_frame);
        lineChart = (LineChart) view.findViewById(R.id.line_chart);
        table = (TableFixHeaders) view.findViewById(R.id.table);
    }

    private void initParams(){
        presenter = new CustomerPresenter(this);
        companyId = CommonResources.getCompanyId();
        storeId = getArguments().getString("storeId");
    }

    /**
     * 初始化会员会员预警统计查询参数
     */
    private void initData(String startDate,String endDate){
        // The date arguments are not sent; the request carries only the company and store ids, so
        // reloadData repeats the same query.
        presenter.queryCustomerWarnCountInfo(companyId,storeId);
    }

    @Override
    public void success(Object data) {
        // Null data returns early, leaving the previous table and chart on screen.
        if(data ==null){
            return;
        }
        JsonObject jsonObject = (JsonObject) data;


        //table表格数据
        List<List<String>> datas = DataFormatter.formatFixHeadersData(jsonObject);
        // Only a null result from the formatter counts as "no data". Both views are hidden and the
        // method returns before any chart work. A non-null but empty list still takes the visible
        // branch.
        if (datas == null){
            table.setVisibility(View.GONE);
            lineChart.setVisibility(View.GONE);
            showEmptyTips();
            return;
        }else{
            rootView.hideEmptyView();
            table.setVisibility(View.VISIBLE);
            lineChart.setVisibility(View.VISIBLE);
        }
        dataSource.clear();
        dataSource.addAll(datas);
        // The first successful load creates the adapter and attaches it to the table. Later loads
        // reuse it and only notify it of the refilled rows.
        if (matrixTableAdapter == null){
            matrixTableAdapter = new MatrixTableAdapter<String>(getContext(), dataSource);
            table.setAdapter(matrixTableAdapter);
        }else{
            matrixTableAdapter.notifyDataSetChanged();
        }

        //lineChart折线图数据
        List<String> itemBalance = DataFormatter.formatYearChartData(jsonObject,"balanceNum");
        List<String> itemWillLost = DataFormatter.formatYearChartData(jsonObject,"willLostNum");
        List<String> itemLosted = DataFormatter.formatYearChartData(jsonObject,"lostedNum");

        List<List<String>> allItems = new ArrayList<>();
        allItems.add(itemBalance);
        allItems.add(itemWillLost);
        allItems.add(itemLosted);

        List<String> legendDatas = new ArrayList<>();
        legendDatas.add("余额不足  ");
        legendDatas.add("即将流失  ");
        legendDatas.add("已流失  ");

        // Configures unfilled lines with a legend shown, and passes DatePart.MONTH along with the
        // series and labels to ChartManmager.initMultiLineChart.
        ChartConf chartConf = new ChartConf(ChartConf.ChartType.LINE_CHART);
        chartConf.setContext(getContext());
        chartConf.setDrawFilled(false);
        chartConf.setLegendEnabled(true);
        ChartManmager.initMultiLineChart(lineChart,allItems,legendDatas, ChartManmager.DatePart.MONTH,chartConf);

    }

    @Override
    public void failed(String msg) {
        // The message is dropped; a fixed network-error toast is shown.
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

    /**
     * The dates are passed to initData, which sends the same request as the first load.
     */
    @Override
    protected void reloadData(String startDate, String endDate) {
        initData(startDate,endDate);
    }
}
