/*
 * Shows a pie chart and a colour-dot list that break takeout amounts down by category for a store,
 * over a day or month segment. After the views are bound, onActivityCreated reads the arguments
 * and requests data. initData builds a new presenter on every call and queries a range whose two
 * ends both default to a value derived from today. success reads the "takeout" array, feeds each
 * element's "value" text to the pie chart and hands the whole array to the list adapter, or shows
 * the empty view when the array is empty. newInstance is a factory that packs storeId and type
 * into the arguments.
 */
package com.solnonor.enterprise.manager.performance.ui;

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
import com.solnonor.enterprise.manager.performance.contract.PerformanceContract;
import com.solnonor.enterprise.manager.performance.presenter.PerformancePersenter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * description: 外卖统计
 */

public class TakeOutStatisticsFragment extends SegmentFragment implements PerformanceContract.View{
    private PerformanceContract.Presenter presenter;
    private PieChart pieChart;
    private BaseFrameLayout rootFrame;
    private ListView categoryList;
    private TextView colOneTitle;
    private TextView colTwoTitle;
    private ColorFulDotAdapter adapter;
    private String companyId;
    private String type;
    private String storeId;
    private String staffId;
    private static final String TAG = "TakeOutStatisticsFragme";
    /**
     * Only storeId and type are put into the bundle. staffId is not set, so a fragment built here
     * reads null for it in initParams.
     */
    public static TakeOutStatisticsFragment newInstance(String storeId,String type){
        Bundle bundle = new Bundle();
        bundle.putString("storeId",storeId);
        bundle.putString("type",type);
        TakeOutStatisticsFragment fragment = new TakeOutStatisticsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, and the views are bound before any request is made.
        View view = inflater.inflate(R.layout.peaf_store_income_statistics_lay,null);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initParams();
        initData(null,null);
    }

    private void initView(View view){
        rootFrame = (BaseFrameLayout) view.findViewById(R.id.root_frame);
        pieChart = (PieChart) view.findViewById(R.id.pie_chart);
        categoryList = (ListView) view.findViewById(R.id.category_list);
        colOneTitle = (TextView) view.findViewById(R.id.col_one_title);
        colTwoTitle = (TextView) view.findViewById(R.id.col_two_title);
        // The column headers for the category list are set in code as fixed text.
        colOneTitle.setText("外卖分类");
        colTwoTitle.setText("金额");
        // Uses DAY_MONTH_SEGMENT, where the count and top-sale screens use MONTH_SEGMENT.
        initSetmentView(view, DAY_MONTH_SEGMENT);
    }
    private void initPieChart(List<String> dataChart){
        // Only the chart type is set on this config before ChartManmager draws the pie.
        ChartConf conf = new ChartConf(ChartConf.ChartType.PIE_CHART);
        ChartManmager.initPieChart(pieChart,dataChart,conf);
    }

    private void initParams() {
        // getArguments must be non-null. The presenter is not made here, unlike on the count
        // screens, because initData creates it.
        Bundle args = getArguments();
        storeId = args.getString("storeId");
        staffId = args.getString("staffId");
        type = getArguments().getString("type");
        companyId = CommonResources.getCompanyId();
    }

    private void initData(String startDate, String endDate){
        // A fresh presenter is created on every call, including each reload, so it is never null
        // when the query runs.
        presenter = new PerformancePersenter(this);
        if(TextUtils.isEmpty(startDate)){
            // Both defaults use the same getMaxDateOrMinDate call on today, so the first load asks
            // for a range whose start and end are equal.
            startDate = DateUtils.getMaxDateOrMinDate( new Date(), "");
        }
        if(TextUtils.isEmpty(endDate)){
            endDate = DateUtils.getMaxDateOrMinDate( new Date(), "");
        }
        LogUtils.e(TAG,"initData: "+startDate +"----"+endDate);
        // Calls queryStoreProformance, not the Count variant used by the line-chart screens.
        presenter.queryStoreProformance(companyId,startDate,endDate,storeId,type,staffId);

    }

    @Override
    public void success(Object data) {
        // A null payload leaves the current pie, list and empty view untouched.
        if(data == null){
            return;
        }
        JsonObject jsonObject = (JsonObject) data;
        // Reads the "takeout" array. Anything GsonUtils.isEmpty rejects goes to the empty branch
        // below.
        JsonArray dataArray = GsonUtils.optJsonArray(jsonObject,"takeout");
        if(!GsonUtils.isEmpty(dataArray)){
            rootFrame.hideEmptyView();
            List<String> dataChart = new ArrayList<>();
            // One slice value is added per element, in array order, so slice order matches the
            // order of the array the adapter receives.
            for (int i = 0; i < dataArray.size(); i++) {
                // Each element must be a JSON object, because getAsJsonObject throws otherwise.
                // Its "value" field is kept as text.
                String value = GsonUtils.optString(dataArray.get(i).getAsJsonObject(),"value");
                dataChart.add(value);
            }
            pieChart.setVisibility(View.VISIBLE);
            initPieChart(dataChart);
            // The adapter is created once with the PIE_CHART_COLORS palette and the array.
            // setDataSource then runs on every result, the first one included.
            if(adapter == null){
                adapter = new ColorFulDotAdapter(getActivity(), ChartTheme.PIE_CHART_COLORS,dataArray);
                categoryList.setAdapter(adapter);
            }
            adapter.setDataSource(dataArray);

        }else{

            // An empty result hides the pie chart and shows the empty drawable.
            pieChart.setVisibility(View.GONE);
            showEmptyTips();
        }
    }

    @Override
    public void failed(String msg) {
        // Only the generic network-error toast is shown, and the message is not used.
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
        rootFrame.showEmptyView(R.drawable.pie_default,0);
    }

    @Override
    protected void reloadData(String startDate, String endDate) {
        // A range chosen on the segment is passed to initData as it is. Empty values fall back to
        // the today-based defaults.
        initData(startDate, endDate);
    }
}
