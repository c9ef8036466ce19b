/*
 * Shows per-category sales for a date range as a pie chart plus a three-column list, either for
 * service projects or for the other category type, chosen by the "type" argument. onCreateView
 * binds the views and adapter; onActivityCreated then reads the argument, creates the presenter
 * and requests the current month, and later date changes arrive through reloadData. The presenter
 * answers through successProjectInfo, which sorts the list and redraws the chart and list.
 * mSortIndex is the shared state: segment clicks set it and re-sort the current rows, and each new
 * result is sorted the same way.
 */
package com.solnonor.enterprise.manager.multiplestores.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.solnonor.enterprise.common.base.BaseFrameLayout;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.DateUtils;
import com.solnonor.enterprise.common.view.segment.SegmentControl;
import com.solnonor.enterprise.manager.R;
import com.solnonor.enterprise.manager.common.baseview.SegmentFragment;
import com.solnonor.enterprise.manager.common.chart.ChartConf;
import com.solnonor.enterprise.manager.common.chart.ChartManmager;
import com.solnonor.enterprise.manager.common.chart.ChartTheme;
import com.solnonor.enterprise.manager.multiplestores.adapter.MulColorFulDotAdapterThreeRows;
import com.solnonor.enterprise.manager.multiplestores.bean.CategorySaleBean;
import com.solnonor.enterprise.manager.multiplestores.bean.ProjectResultBean;
import com.solnonor.enterprise.manager.multiplestores.contract.MulStatisticsContract;
import com.solnonor.enterprise.manager.multiplestores.presenter.MulStatisticsPresenter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Function:个体/门店 项目统计
 */
public class MulProjectStatisticsFragment extends SegmentFragment implements MulStatisticsContract.View, SegmentControl.OnSegmentControlClickListener {

    private static final String TAG = "MulProjectStatisticsFragment";

    private BaseFrameLayout rootFrame;

    /**
     * 统计主题,项目:"service",其他为外卖
     */
    private String type;

    private PieChart pieChart;//饼状图

    private ListView mCategoryList;//项目分类排列

    /**
     * Starts empty and is given to the adapter in initView; successProjectInfo replaces it with
     * the response list, so the new list is always passed on through setDataSource.
     */
    private ArrayList<CategorySaleBean> mCategorySaleList = new ArrayList<>();

    private TextView mTotalCountTv;
    private TextView colOneTitle;
    private TextView colTwoTitle;
    private TextView colThreeTitle;

    private MulColorFulDotAdapterThreeRows mAdapter;

    /**
     * 1 sorts by amount and any other value by money; it starts at 0, so the first result is
     * sorted by money.
     */
    private int mSortIndex;

    private MulStatisticsPresenter presenter;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated with a null parent, so the root's XML layout params are not resolved against
        // the container.
        View view = inflater.inflate(R.layout.mul_project_statistics_lay, null);
        initView(view);
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run before initData, which reads type and calls presenter, both set in initParams;
        // getArguments must not be null.
        initParams();
        initData(null, null);
    }

    private void initView(View view) {
        rootFrame = (BaseFrameLayout) view.findViewById(R.id.root_frame);
        pieChart = (PieChart) view.findViewById(R.id.pie_chart);
        mCategoryList = (ListView) view.findViewById(R.id.category_list);
        colOneTitle = (TextView) view.findViewById(R.id.col_one_title);
        colTwoTitle = (TextView) view.findViewById(R.id.col_two_title);
        colThreeTitle = (TextView) view.findViewById(R.id.col_three_title);
        colThreeTitle.setVisibility(View.VISIBLE);
        SegmentControl segmentControl = (SegmentControl) view.findViewById(R.id.segment_control);
        segmentControl.setOnSegmentControlClickListener(this);
        // Headers start in money mode, matching mSortIndex 0.
        colTwoTitle.setText("金额");
        colThreeTitle.setText("金额占比");
        mTotalCountTv = (TextView) view.findViewById(R.id.total_count);
        mAdapter = new MulColorFulDotAdapterThreeRows(getActivity(), ChartTheme.PIE_CHART_COLORS, mCategorySaleList);
        mCategoryList.setAdapter(mAdapter);
        // Month mode, in line with initData's first request, which starts on the first day of the
        // current month.
        initSetmentView(view, MONTH_SEGMENT);
    }

    /**
     * 初始化饼状图
     */
    private void initPieChart(List<String> params) {
        ChartConf chartConf = new ChartConf(ChartConf.ChartType.PIE_CHART);
        ChartManmager.initPieChart(pieChart, params, chartConf);
    }

    private void initParams() {
        // Any value other than "service", including null, takes the non-service branch here and in
        // initData, because equals is called on the literal.
        type = getArguments().getString("type");
        presenter = new MulStatisticsPresenter(this);

        if ("service".equals(type)) {
            colOneTitle.setText("项目分类");
        } else {
            colOneTitle.setText("外卖分类");
        }
    }

    private void initData(String startData, String endDate) {
        // Null or empty dates fall back to the first day of the current month for the start and to
        // a DateUtils value for the end; the first call passes null for both.
        String start = TextUtils.isEmpty(startData) ? DateUtils.getAppointMonthFirstDay(new Date()) : startData;
        String end = TextUtils.isEmpty(endDate) ? DateUtils.getMaxDateOrMinDate(new Date(), "") : endDate;
        HashMap<String, String> params = new HashMap<>();
        params.put("companyId", CommonResources.getCompanyId());
        params.put("startDate", start);
        params.put("endDate", end);
        // The management id is used when it is not empty; otherwise the current staff id is sent.
        if (!TextUtils.isEmpty(CommonResources.getManagementId())) {
            params.put("staffId", CommonResources.getManagementId());
        } else {
            params.put("staffId", CommonResources.currentStaffId);
        }
        if ("service".equals(type)) {
            // Service statistics send type 1; every other type sends 0.
            params.put("type", "1");
        } else {
            params.put("type", "0");
        }
        presenter.queryProjectInfo(params);
    }

    @Override
    public void failed(String msg) {

        // The message is ignored and a fixed network-error text is shown instead.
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
        initData(startDate, endDate);
    }

    @Override
    public void successProjectInfo(ProjectResultBean data) {

        if (data != null) {
            rootFrame.hideEmptyView();
            // toPlainString avoids scientific notation, so 1.0E7 shows as 10000000, and valueOf
            // goes through the double's string form, so 12.5 stays 12.5.
            String totalPriceStr = BigDecimal.valueOf(data.getTotalPaidMoney()).toPlainString();
            mTotalCountTv.setText("￥" + totalPriceStr);
            List<String> pieChartData = new ArrayList<>();
            // A null list becomes an empty one, so only the size test below decides between
            // drawing and the empty view.
            mCategorySaleList = data.getCategorySale() != null ? data.getCategorySale() : new ArrayList<CategorySaleBean>();
            if (mCategorySaleList != null && mCategorySaleList.size() > 0) {
                // Reapplies the last segment choice, so a reload keeps the same order and column
                // headers.
                if (mSortIndex == 1) {
                    sortByAmount();
                } else {
                    sortByMoney();
                }
                // Slices follow the sorted row order, so slice i matches row i, but the slice
                // values are always money, even when rows are ordered by amount.
                for (int i = 0; i < mCategorySaleList.size(); i++) {
                    pieChartData.add(String.valueOf(mCategorySaleList.get(i).getTotalPaidMoney()));
                }
                pieChart.setVisibility(View.VISIBLE);
                initPieChart(pieChartData);
                mAdapter.setDataSource(mCategorySaleList);

            } else {
                pieChart.setVisibility(View.GONE);
                // The total label has already been updated above before the empty view shows.
                showEmptyTips();
            }
        } else {
            pieChart.setVisibility(View.GONE);
            showEmptyTips();
        }
    }

    @Override
    public void failedProjectInfo(String msg) {

    }

    private void sortByMoney() {
        colTwoTitle.setText("金额");
        colThreeTitle.setText("金额占比");
        // Collections.sort is stable, so rows with equal money keep the order the server sent.
        Collections.sort(mCategorySaleList, new SortByMoney());
        mAdapter.setType(MulColorFulDotAdapterThreeRows.BY_MONEY);
        mAdapter.setDataSource(mCategorySaleList);
    }

    private void sortByAmount() {
        colTwoTitle.setText("数量");
        colThreeTitle.setText("数量占比");
        Collections.sort(mCategorySaleList, new SortByAmount());
        mAdapter.setType(MulColorFulDotAdapterThreeRows.BY_AMOUNT);
        mAdapter.setDataSource(mCategorySaleList);
    }

    /**
     * Left empty; results arrive through successProjectInfo.
     */
    @Override
    public void success(Object data) {

    }


    @Override
    public void onSegmentControlClick(int index) {
        // Saved before sorting so the next result uses the same order; an index other than 0 or 1
        // re-sorts nothing now and is treated as money later.
        mSortIndex = index;
        switch (index) {
            //项目销售金额
            case 0: {
                sortByMoney();
            }
            break;
            //项目销售数量
            case 1: {
                sortByAmount();
            }
            break;
        }
    }

    /**
     * 按照销售金额降序排序
     */
    class SortByMoney implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            CategorySaleBean s1 = (CategorySaleBean) o1;
            CategorySaleBean s2 = (CategorySaleBean) o2;
            // new BigDecimal(double) keeps the exact binary value, and a NaN or infinite total
            // makes it throw. Negating compareTo gives descending order, so 300 comes before 120.
            BigDecimal bd1 = new BigDecimal(s1.getTotalPaidMoney());
            BigDecimal bd2 = new BigDecimal(s2.getTotalPaidMoney());
            return -bd1.compareTo(bd2);
        }
    }

    /**
     * 按照销售数量降序排序
     */
    class SortByAmount implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            CategorySaleBean s1 = (CategorySaleBean) o1;
            CategorySaleBean s2 = (CategorySaleBean) o2;
            // Same descending rule on totalConsumeAmount: amounts 5 and 12 sort as 12, then 5.
            BigDecimal bd1 = new BigDecimal(s1.getTotalConsumeAmount());
            BigDecimal bd2 = new BigDecimal(s2.getTotalConsumeAmount());
            return -bd1.compareTo(bd2);
        }
    }


}
