/*
 * Shows a store's expenditure split by category as a pie chart next to a two-column list of
 * category and amount. newInstance stores the store id in the arguments. After the activity is
 * created, initParams reads that id, and initData asks a presenter for expenditure analysis data.
 * The response's "dataSource" array feeds both views: each element's "value" string becomes a pie
 * chart entry, and the whole array goes to a ColorFulDotAdapter given ChartTheme.PIE_CHART_COLORS.
 * A range picked on the day/month segment control comes back through reloadData.
 */
package com.solnonor.enterprise.manager.incomedetail.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.BaseFrameLayout;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.DateUtils;
import com.solnonor.enterprise.common.utils.GsonUtils;
import com.solnonor.enterprise.common.utils.LogUtils;
import com.solnonor.enterprise.manager.R;
import com.solnonor.enterprise.manager.common.adapter.ColorFulDotAdapter;
import com.solnonor.enterprise.manager.common.baseview.SegmentFragment;
import com.solnonor.enterprise.manager.common.chart.ChartConf;
import com.solnonor.enterprise.manager.common.chart.ChartManmager;
import com.solnonor.enterprise.manager.common.chart.ChartTheme;
import com.solnonor.enterprise.manager.incomedetail.contract.IncomeContract;
import com.solnonor.enterprise.manager.incomedetail.presenter.IncomePersenter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 门店支出分析
 */
public class StoreExpenditureStatisticsFragment extends SegmentFragment implements IncomeContract.View{
    private static final String TAG = "StoreExpenditureStatist";
    private PieChart pieChart;
    private ListView categoryList;
    private BaseFrameLayout rootFrame;
    private TextView colOneTitle;
    private TextView colTwoTitle;
    private String storeId;
    /**
     * Category list adapter, created on the first populated response and reused afterwards.
     */
    private ColorFulDotAdapter adapter;
    private IncomeContract.Persenter presenter;
    private String companyId;

    /**
     * Puts storeId and type into the argument Bundle. Arguments survive fragment recreation, so
     * initParams can still read storeId afterwards.
     */
    public static StoreExpenditureStatisticsFragment newInstance(String storeId, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("storeId", storeId);
        bundle.putString("type", type);
        StoreExpenditureStatisticsFragment fragment = new StoreExpenditureStatisticsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent. initView needs pie_chart, category_list and both column title
        // views in this layout.
        View view = inflater.inflate(R.layout.peaf_store_expenditure_statistics_lay, null);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initParams();
        // initParams only sets the two ids. The presenter is created inside initData.
        initData(null, null);
    }

    private void initView(View view) {
        rootFrame = (BaseFrameLayout) view.findViewById(R.id.root_frame);
        pieChart = (PieChart) view.findViewById(R.id.pie_chart);
        categoryList = (ListView) view.findViewById(R.id.category_list);
        colOneTitle = (TextView) view.findViewById(R.id.col_one_title);
        colTwoTitle = (TextView) view.findViewById(R.id.col_two_title);
        // Column headers for the list: expenditure category and amount.
        colOneTitle.setText("支出分类");
        colTwoTitle.setText("金额");
        // This screen uses DAY_MONTH_SEGMENT, where the count screens use MONTH_SEGMENT.
        initSetmentView(view, DAY_MONTH_SEGMENT);
    }

    private void initPieChart(List<String> dataSource) {
        // No Context is set on this config, and ChartManmager receives only the chart, the values
        // and the config.
        ChartConf chartConf = new ChartConf(ChartConf.ChartType.PIE_CHART);
        ChartManmager.initPieChart(pieChart, dataSource, chartConf);
    }

    private void initParams() {
        // getArguments() must be non-null, as it is when the fragment comes from newInstance.
        // Without arguments this throws.
        storeId = getArguments().getString("storeId");
        companyId = CommonResources.getCompanyId();
    }

    private void initData(String startDate, String endDate) {
        // A new presenter bound to this view is created on every call, including each reloadData.
        presenter = new IncomePersenter(this);
        // Both bounds default to the same DateUtils.getMaxDateOrMinDate value for today, so the
        // default start and end are equal.
        if (TextUtils.isEmpty(startDate)) startDate = DateUtils.getMaxDateOrMinDate(new Date(), "");
        if (TextUtils.isEmpty(endDate)) endDate = DateUtils.getMaxDateOrMinDate(new Date(), "");
        LogUtils.e(TAG, "initData: " + startDate + "----" + endDate);
        presenter.queryExpenditureAnalyzeInfo(storeId, companyId, startDate, endDate);
    }

    @Override
    public void success(Object object) {
        if (null == object) return;
        JsonObject result = (JsonObject) object;
        // GsonUtils.isEmpty on this array chooses between filling the views and showing the
        // placeholder.
        JsonArray dataSource = GsonUtils.optJsonArray(result, "dataSource");
        if (!GsonUtils.isEmpty(dataSource)) {
            rootFrame.hideEmptyView();
            List<String> contents = new ArrayList<>();
            // Every element must be a JSON object, or getAsJsonObject throws. Values are collected
            // in array order, the same order in which the adapter receives the array.
            for (int i = 0; i < dataSource.size(); i++) {
                JsonObject jsonObj = dataSource.get(i).getAsJsonObject();
                contents.add(GsonUtils.optString(jsonObj, "value"));
            }
            pieChart.setVisibility(View.VISIBLE);
            initPieChart(contents);
            // The adapter is built once. setDataSource below runs on every populated response,
            // including the first, so the list shows the latest array.
            if (null == adapter) {
                adapter = new ColorFulDotAdapter(getActivity(), ChartTheme.PIE_CHART_COLORS, dataSource);
                categoryList.setAdapter(adapter);
            }
            adapter.setDataSource(dataSource);
        } else {
            // An empty array hides the pie chart and shows the placeholder.
            pieChart.setVisibility(View.GONE);
            showEmptyTips();
        }
    }

    @Override
    public void failed(String error) {
        // The error text is dropped in favour of the generic network error string.
        showToast(R.string.net_error);
    }

    @Override
    public void showLoading() {
        rootFrame.showLoading();
    }

    @Override
    public void hiddenLoading() {
        rootFrame.hideLoading();
    }

    @Override
    public void showEmptyTips() {
        rootFrame.showEmptyView(R.drawable.pie_default, 0);
    }

    @Override
    protected void reloadData(String startDate, String endDate) {
        // Both bounds become yyyy-MM-dd strings. An empty result falls back to initData's default
        // for that bound.
        initData(DateUtils.getDate(startDate, "yyyy-MM-dd"), DateUtils.getDate(endDate, "yyyy-MM-dd"));
    }
}
