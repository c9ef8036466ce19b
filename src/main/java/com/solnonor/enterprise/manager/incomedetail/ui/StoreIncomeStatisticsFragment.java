/*
 * Shows one store's income split by category. After the activity is created, it reads the store id
 * from the arguments and the company id from CommonResources, then asks an IncomePersenter for the
 * income analysis over a date range. The presenter calls back into the IncomeContract.View methods
 * here. On success, each entry's "value" becomes a pie chart input, and the whole array feeds a
 * coloured-dot list; when there is nothing, the empty view is shown instead. reloadData reruns the
 * same query with a new range.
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
 * 门店销售分析
 */
public class StoreIncomeStatisticsFragment extends SegmentFragment implements IncomeContract.View {

    private static final String TAG = "StoreIncomeStatisticsFr";

    private String storeId;
    private String companyId;
    private IncomeContract.Persenter presenter;
    private ListView categoryList;
    private ColorFulDotAdapter adapter;
    private TextView colOneTitle,colTwoTitle;
    private BaseFrameLayout rootFrame;
    private PieChart pieChart;


    /**
     * Packs the store id and type into the arguments bundle; initParams later reads only the
     * "storeId" key.
     */
    public static StoreIncomeStatisticsFragment newInstance(String storeId,String type){
        StoreIncomeStatisticsFragment fragment = new StoreIncomeStatisticsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("storeId",storeId);
        bundle.putString("type",type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent. initView must run here because every later
        // presenter callback uses the views it looks up.
        View view = inflater.inflate(R.layout.peaf_store_income_statistics_lay,null);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initParams must run before initData, since the query is built from storeId and
        // companyId.
        initParams();
        initData(null,null);
    }

    private void initView(View view) {
        rootFrame = view.findViewById(R.id.root_frame);
        pieChart = view.findViewById(R.id.pie_chart);
        categoryList = view.findViewById(R.id.category_list);
        colOneTitle = view.findViewById(R.id.col_one_title);
        colTwoTitle = view.findViewById(R.id.col_two_title);
        colOneTitle.setText("营收分类");
        colTwoTitle.setText("金额");
        initSetmentView(view, DAY_MONTH_SEGMENT);
    }

    private void initPieChart(List<String> salePriceList){
        ChartConf conf = new ChartConf(ChartConf.ChartType.PIE_CHART);
        ChartManmager.initPieChart(pieChart,salePriceList,conf);
    }

    private void initParams(){
        storeId = getArguments().getString("storeId");
        companyId = CommonResources.getCompanyId();
    }

    private void initData(String startDa,String endDa){
        // A new presenter is created on every query, including each reload.
        presenter = new IncomePersenter(this);
        // A null or empty bound, as on the first load, falls back to a value computed from today's
        // date. Both bounds use the same call with the same arguments, so they get the same
        // default.
        if(TextUtils.isEmpty(startDa)){
            startDa = DateUtils.getMaxDateOrMinDate(new Date(),"");
        }
        if(TextUtils.isEmpty(endDa)){
            endDa = DateUtils.getMaxDateOrMinDate(new Date(),"");
        }
        LogUtils.e(TAG, "initData: "+startDa +"----"+endDa );
        presenter.queryStoreIncomeAnalyzeInfo(storeId,companyId,startDa,endDa);
    }

    @Override
    public void success(Object data) {
        // A null reply returns early and leaves the current chart and list as they are.
        if(data == null){
            return;
        }
        // The reply is cast to JsonObject, and its "dataSource" array drives both the pie chart
        // and the list.
        JsonArray dataSource = GsonUtils.optJsonArray((JsonObject) data,"dataSource");
        if(!GsonUtils.isEmpty(dataSource)){
            //显示饼图，隐藏空视图
            rootFrame.hideEmptyView();
            List<String> salePriceList = new ArrayList<>();
            // Collects each element's "value" string in order; for example, two entries with
            // values "120" and "80" give the list ["120", "80"].
            for (int i = 0; i < dataSource.size(); i++) {
                salePriceList.add(GsonUtils.optString(dataSource.get(i).getAsJsonObject(),"value"));
            }
            pieChart.setVisibility(View.VISIBLE);
            initPieChart(salePriceList);
            // The adapter is created only on the first non-empty reply. setDataSource below then
            // supplies the current array on every such reply, including that first one.
            if(adapter == null){
                adapter = new ColorFulDotAdapter(getActivity(), ChartTheme.PIE_CHART_COLORS, dataSource);
                categoryList.setAdapter(adapter);
            }
            adapter.setDataSource(dataSource);
        }else {
            pieChart.setVisibility(View.GONE);
            showEmptyTips();
        }
    }

    @Override
    public void failed(String message) {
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
        rootFrame.showEmptyView(R.drawable.pie_default ,0);
    }

    @Override
    protected void reloadData(String startDate, String endDate) {
        // The segment's date strings are reformatted as yyyy-MM-dd before querying; if a result is
        // empty, initData substitutes its default.
        initData(DateUtils.getDate(startDate,"yyyy-MM-dd"),DateUtils.getDate(endDate,"yyyy-MM-dd"));
    }
}
