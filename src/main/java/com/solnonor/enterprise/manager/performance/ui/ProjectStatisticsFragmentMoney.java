/*
 * Shows a store's service money per project category as a pie chart, with a list of category,
 * amount and amount share beside it. newInstance stores storeId and type in the arguments.
 * onCreateView binds the views and keeps those arguments, then onActivityCreated reads the
 * parameters and sends the first query. reloadData sends the query again with a range from the
 * day/month segment. The success callback fills the chart and list from the service and
 * moneyPercent arrays, while failed only shows a network-error toast.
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
import com.solnonor.enterprise.manager.common.adapter.ColorFulDotAdapterThreeRows;
import com.solnonor.enterprise.manager.common.baseview.SegmentFragment;
import com.solnonor.enterprise.manager.common.chart.ChartConf;
import com.solnonor.enterprise.manager.common.chart.ChartManmager;
import com.solnonor.enterprise.manager.common.chart.ChartTheme;
import com.solnonor.enterprise.manager.performance.contract.PerformanceContract;
import com.solnonor.enterprise.manager.performance.presenter.PerformancePersenter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ProjectStatisticsFragmentMoney extends SegmentFragment implements PerformanceContract.View {

    private static final String TAG = "ProjectStatisticsFragme";
    /**
     * Filled in initView while onCreateView runs, before initParams reads it from
     * onActivityCreated.
     */
    private Bundle mBundle;
    private PieChart pieChart;
    private ListView categoryList;
    /**
     * Built once, on the first result that has rows; later results only swap its data source.
     */
    private ColorFulDotAdapterThreeRows adapter;
    private PerformanceContract.Presenter presenter;
    private BaseFrameLayout rootFrame;
    private TextView colOneTitle;
    private TextView colTwoTitle;
    private TextView colThreeTitle;
    private String storeId;
    private String type;
    private String mType;
    private String companyId;
    private String staffId;


    /**
     * Only storeId and type go into the arguments; staffId is never written, so initParams gets
     * null for it on instances made here.
     */
    public static ProjectStatisticsFragmentMoney newInstance(String storeId,String type){
        Bundle bundle = new Bundle();
        bundle.putString("storeId",storeId);
        bundle.putString("type",type);
        ProjectStatisticsFragmentMoney projectStatisticsFragment = new ProjectStatisticsFragmentMoney();
        projectStatisticsFragment.setArguments(bundle);
        return projectStatisticsFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.peaf_store_income_statistics_lay, null);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Parameters are read before initData because the query uses them directly; passing nulls
        // selects the default range.
        initParams();
        initData(null,null);
    }

    private void initView(View view) {
        rootFrame = (BaseFrameLayout) view.findViewById(R.id.root_frame);
        pieChart = (PieChart) view.findViewById(R.id.pie_chart);
        categoryList = (ListView) view.findViewById(R.id.category_list);
        colOneTitle = (TextView) view.findViewById(R.id.col_one_title);
        colTwoTitle = (TextView) view.findViewById(R.id.col_two_title);
        colThreeTitle = (TextView) view.findViewById(R.id.col_three_title);
        colThreeTitle.setVisibility(View.VISIBLE);
        mBundle = getArguments();
        // Same layout as the count variant; here the columns are labelled category, amount and
        // amount share.
        colOneTitle.setText("项目分类");
        colTwoTitle.setText("金额");
        colThreeTitle.setText("金额占比");
        initSetmentView(view,DAY_MONTH_SEGMENT);
    }

    private void initPieChart(List<String> rows) {
        ChartConf chartConf = new ChartConf(ChartConf.ChartType.PIE_CHART);
        //设置饼状图数据
        ChartManmager.initPieChart(pieChart,rows,chartConf);
    }
    /**
     * 初始化参数
     */
    private void initParams() {
        storeId = mBundle.getString("storeId");
        staffId = mBundle.getString("staffId");
        type = getArguments().getString("type");
        companyId = CommonResources.getCompanyId();
    }
    /**
     * 初始化数据
     */
    private void initData(String startDate,String endDate) {
        // Each load, including every reload, creates its own presenter.
        presenter = new PerformancePersenter(this);
        // Both missing bounds come from one identical DateUtils call on today's date, so start and
        // end match by default.
        if(TextUtils.isEmpty(startDate)){
            startDate = DateUtils.getMaxDateOrMinDate(new Date(),"");
        }
        if(TextUtils.isEmpty(endDate)){
            endDate = DateUtils.getMaxDateOrMinDate(new Date(),"");
        }
        LogUtils.e(TAG, "initData: "+ startDate +"----"+endDate);
        // Arguments go in the order company, start, end, store, type, staff.
        presenter.queryStoreProformance(companyId, startDate, endDate, storeId,type,staffId);
    }
    @Override
    public void success(Object obj) {
        // Nothing on screen changes for a null result.
        if(null == obj){return;}
        // The result is cast to JsonObject; a different type would throw ClassCastException.
        JsonObject jsonObject = (JsonObject) obj;
        JsonArray rows = GsonUtils.optJsonArray(jsonObject, "service");
        // The share array comes from moneyPercent but is passed to the adapter in the same slot as
        // the count share in the count variant.
        JsonArray countPercent = GsonUtils.optJsonArray(jsonObject, "moneyPercent");
        if (!GsonUtils.isEmpty(rows)){
            rootFrame.hideEmptyView();
            List<String> strings = new ArrayList<>();
            // Collects the value field of every row in order for the pie, e.g. values 120 and 80
            // give [120, 80]; the adapter keeps the full rows.
            for (int i = 0; i < rows.size();i++){
                JsonObject asJsonObject = rows.get(i).getAsJsonObject();
                strings.add(GsonUtils.optString(asJsonObject, "value"));
            }
            pieChart.setVisibility(View.VISIBLE);
            //设置饼状图数据
            initPieChart(strings);
            if(null == adapter){
                adapter = new ColorFulDotAdapterThreeRows(getActivity(), ChartTheme.PIE_CHART_COLORS, rows,countPercent);
                categoryList.setAdapter(adapter);
            }
            // Also called right after the adapter is constructed, so the first result is set
            // twice.
            adapter.setDataSource(rows,countPercent);
        } else {
            // The adapter keeps its previous rows because nothing clears it here.
            pieChart.setVisibility(View.GONE);
            showEmptyTips();
        }
    }

    @Override
    public void failed(String value) {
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
        // The range from SegmentFragment is used as given; empty bounds take the initData
        // defaults.
        initData(startDate,endDate);
    }

}
