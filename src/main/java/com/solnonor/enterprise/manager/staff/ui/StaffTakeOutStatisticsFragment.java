/*
 * Shows one staff member's takeout figures in two modes that share one root frame. Day mode asks
 * the StaffManagerPresenter for statistics and draws the "takeout" JSON array as a pie chart and a
 * four-column list. Month mode asks the StaffAchievementPresenter and shows performance against
 * target in a ComparisonViewTarget. onCreateView builds the views and both presenters.
 * onActivityCreated then reads the arguments and sends the first day query, so the view must exist
 * before the query runs. Each result callback hides the other mode's panel, so only mLLDay or
 * mLLMonth is visible at a time.
 */
package com.solnonor.enterprise.manager.staff.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import com.solnonor.enterprise.manager.common.adapter.ColorFulDotAdapterFourRows;
import com.solnonor.enterprise.manager.common.baseview.SegmentFragment;
import com.solnonor.enterprise.manager.common.chart.ChartConf;
import com.solnonor.enterprise.manager.common.chart.ChartManmager;
import com.solnonor.enterprise.manager.common.chart.ChartTheme;
import com.solnonor.enterprise.manager.common.tableview.TableFixHeaders;
import com.solnonor.enterprise.manager.staff.contract.StaffManagerContract;
import com.solnonor.enterprise.manager.staff.presenter.StaffAchievementPresenter;
import com.solnonor.enterprise.manager.staff.presenter.StaffManagerPresenter;
import com.solnonor.enterprise.manager.storeinfo.bean.target.StaffTargetBean;
import com.solnonor.enterprise.manager.storeinfo.bean.target.TakeoutBean;
import com.solnonor.enterprise.manager.storeinfo.contract.StaffAchievementContract;
import com.solnonor.enterprise.manager.storeinfo.ui.target.weight.ComparisonViewTarget;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class StaffTakeOutStatisticsFragment extends SegmentFragment implements StaffManagerContract.View, StaffAchievementContract.View {

    private static final String TAG = "TakeOutStatisticsFragme";
    /**
     * Day-mode presenter. It is created in initView, so it exists before onActivityCreated calls
     * initData.
     */
    private StaffManagerContract.Presenter presenter;

    private BaseFrameLayout rootFrame;
    private ListView categoryList;
    private PieChart pieChart;

    private String storeId;
    private String staffId;
    private String type;

    /**
     * Created on the first non-empty day result and then kept. Later results only replace its data
     * source.
     */
    private ColorFulDotAdapterFourRows adapter;
    /**
     * Read from CommonResources in initParams, not from the fragment arguments.
     */
    private String companyId;


    //日/月view切换start
    private LinearLayout mLLMonth;
    /**
     * Month-mode widget. It receives the takeout performance, target and percentage.
     */
    private ComparisonViewTarget mComparisonViewAchievement;
    private TableFixHeaders mMonthTable;
    private LinearLayout mLLDay;
    //日/月view切换end

    private StaffAchievementPresenter mPresenter;


    /**
     * The keys stored here must match the ones read back in initParams.
     */
    public static StaffTakeOutStatisticsFragment newInstance(String storeId, String staffId, String type) {
        Bundle args = new Bundle();
        args.putString("storeId", storeId);
        args.putString("staffId", staffId);
        args.putString("type", type);
        StaffTakeOutStatisticsFragment er = new StaffTakeOutStatisticsFragment();
        er.setArguments(args);
        return er;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent view. The shared four-column layout is reused, and initView
        // sets its column titles.
        View view = inflater.inflate(R.layout.peaf_store_income_statistics_lay_four_rows, null);
        initView(view);
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run before initData, which sends companyId, storeId, type and staffId with the
        // query.
        initParams();

        // Null dates make initData fall back to its date defaults.
        initData(null, null);
    }

    private void initView(View view) {
        rootFrame = view.findViewById(R.id.root_frame);
        pieChart = view.findViewById(R.id.pie_chart);
        categoryList = view.findViewById(R.id.category_list);
        TextView colOneTitle = view.findViewById(R.id.col_one_title);
        TextView colTwoTitle = view.findViewById(R.id.col_two_title);
        TextView colThreeTitle = view.findViewById(R.id.col_three_title);
        TextView colFourTitle = view.findViewById(R.id.col_four_title);

        // The titles are set in code because the layout is shared.
        colOneTitle.setText("项目分类");
        colTwoTitle.setText("完成率");
        colThreeTitle.setText("完成金额");
        colFourTitle.setText("目标金额");

        //日周月切换
        mLLMonth = (LinearLayout) view.findViewById(R.id.ll_month);
        mLLDay = (LinearLayout) view.findViewById(R.id.ll_day);
        mComparisonViewAchievement = (ComparisonViewTarget) view.findViewById(R.id.staff_achievement_comparison);
        mMonthTable = (TableFixHeaders) view.findViewById(R.id.month_table);
        // Both presenters are built here, during onCreateView, which runs before onActivityCreated
        // sends the first request.
        mPresenter = new StaffAchievementPresenter(getActivity(), this);
        presenter = new StaffManagerPresenter(this);
        //日周月切换end
        //初始化日周月切换布局
        initSetmentView(view, DAY_MONTH_SEGMENT);

    }

    /**
     * Builds a new pie ChartConf on every call. The entries are the "value" strings of the takeout
     * array, in array order.
     */
    private void initPieChart(List<String> entries) {
        ChartConf chartConf = new ChartConf(ChartConf.ChartType.PIE_CHART);
        ChartManmager.initPieChart(pieChart, entries, chartConf);
    }


    private void initParams() {
        Bundle bundle = getArguments();
        storeId = bundle.getString("storeId");
        staffId = bundle.getString("staffId");
        type = getArguments().getString("type");
        companyId = CommonResources.getCompanyId();
    }


    /**
     * A null or empty date is replaced by DateUtils output for the current date. Both fallbacks
     * use the same call and the same flag, so initData(null, null) queries with identical start
     * and end values.
     */
    private void initData(String sdate, String edate) {
        if (TextUtils.isEmpty(sdate)) {
            sdate = DateUtils.getMaxDateOrMinDate(new Date(), "");
        }
        if (TextUtils.isEmpty(edate)) {
            edate = DateUtils.getMaxDateOrMinDate(new Date(), "");
        }
        LogUtils.e(TAG, "initData: " + sdate + "----" + edate);
        presenter.queryStatisticsSubCategory(companyId, sdate, edate, storeId, type, staffId);
    }

    /**
     * Sends only staffId and one date. storeId, companyId and type are not part of the month
     * request.
     */
    private void getMonthDay(String date) {
        HashMap<String, String> map = new HashMap<>();
        map.put("staffId", staffId);
        map.put("date", date);
        mPresenter.queryAchievementComplete(map);
    }

    @Override
    public void success(Object bean) {
        // The month panel is hidden first, so it never stays visible beside a day result.
        mLLMonth.setVisibility(View.GONE);

        // A null result returns here and leaves the day panel and empty view as they were.
        if (bean == null) {
            return;
        }

        // The "takeout" array feeds both the pie chart and the list adapter.
        JsonArray tipsMessageList = GsonUtils.optJsonArray((JsonObject) bean, "takeout");
        if (!GsonUtils.isEmpty(tipsMessageList)) {
            rootFrame.hideEmptyView();
            mLLDay.setVisibility(View.VISIBLE);
            List<String> entries = new ArrayList<>();
            for (int i = 0; i < tipsMessageList.size(); i++) {
                // getAsJsonObject throws if an element is not a JSON object.
                JsonObject asJsonObject = tipsMessageList.get(i).getAsJsonObject();
                entries.add(GsonUtils.optString(asJsonObject, "value"));
            }

            pieChart.setVisibility(View.VISIBLE);
            initPieChart(entries);

            // The adapter is built with the first list, and setDataSource below still runs on
            // every non-empty result.
            if (adapter == null) {
                adapter = new ColorFulDotAdapterFourRows(getActivity(), ChartTheme.PIE_CHART_COLORS, tipsMessageList);
                categoryList.setAdapter(adapter);

            }
            adapter.setDataSource(tipsMessageList);
        } else {
            // An empty array hides the chart and the day panel and shows the empty view instead.
            pieChart.setVisibility(View.GONE);
            mLLDay.setVisibility(View.GONE);
            showEmptyTips();
        }
    }

    @Override
    public void failed(String error) {
        // Only shows a toast. The panels and the empty view keep their current state.
        showToast(R.string.net_error);
    }

    /**
     * These staff-analysis and top-count callbacks come from the contract and are left empty, so
     * those results are ignored.
     */
    @Override
    public void failedStaffAnalysis(String error) {

    }

    @Override
    public void successStaffAnalysis(Object data) {

    }

    @Override
    public void failedTopCount(Object data) {

    }

    @Override
    public void successTopCount(Object data) {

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
        // The empty state uses the pie_default drawable. The same method is called from both the
        // day path and the month path.
        rootFrame.showEmptyView(R.drawable.pie_default, 0);
    }

    @Override
    protected void reloadData(String sdate, String edate) {
        // Any condition other than KEY_DAY is treated as month mode. That path uses only sdate and
        // drops edate.
        if (queryCondition().equals(KEY_DAY)) {
            initData(sdate, edate);
        } else {
            getMonthDay(sdate);
        }
    }


    @Override
    public void successAchievement(StaffTargetBean data) {
        // Hides the day panel and clears the comparison view before checking data, so old month
        // figures are not left on screen.
        mLLDay.setVisibility(View.GONE);
        mComparisonViewAchievement.removeAllViews();
        if (data == null) {//数据为空展示空view
            mLLMonth.setVisibility(View.GONE);
            showEmptyTips();
            // The background is set to white each time the empty view is shown for month data.
            rootFrame.setBackgroundResource(R.color.white);
            return;
        }
        if (data.getTakeout() != null) {
            mLLMonth.setVisibility(View.VISIBLE);
            rootFrame.hideEmptyView();
            TakeoutBean takeout = data.getTakeout();

            // Performance is a float, target an int and percentage a double. All three go to the
            // comparison view with the dashboard_yellow colour.
            float sum = takeout.getPerformance();
            int goal = takeout.getTarget();
            double performance = takeout.getPercentage();
            mComparisonViewAchievement.setComparisonViewData(R.color.dashboard_yellow, sum, goal, performance);
            // The month table stays hidden here, so month mode shows only the comparison view.
            mMonthTable.setVisibility(View.GONE);
        }else {
            // A missing takeout section is handled like a null result.
            mLLMonth.setVisibility(View.GONE);
            showEmptyTips();
            rootFrame.setBackgroundResource(R.color.white);
        }
    }

    @Override
    public void failedAchievement(String error) {
        // Unlike failed, this hides both panels as well as showing the toast.
        showToast(R.string.net_error);
        mLLDay.setVisibility(View.GONE);
        mLLMonth.setVisibility(View.GONE);
        showEmptyTips();
    }

}
