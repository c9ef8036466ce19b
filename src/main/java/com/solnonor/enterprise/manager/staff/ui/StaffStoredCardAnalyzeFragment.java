/*
 * Shows one staff member's stored-card statistics in two modes, chosen by the day/month segment
 * control that SegmentFragment provides. Day mode asks
 * StaffManagerPresenter.queryStatisticsSubCategory and the reply lands in success, which fills
 * three ring comparison views from arrays in the JSON object. Month mode asks
 * StaffAchievementPresenter.queryAchievementComplete and the reply lands in successAchievement,
 * which builds a target table and a bar chart. Each reply callback hides the other mode's section,
 * so only the latest reply is on screen. The presenters and ids are set in onActivityCreated, so
 * no query can run before it.
 */
package com.solnonor.enterprise.manager.staff.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.BaseFrameLayout;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.CommonUtils;
import com.solnonor.enterprise.common.utils.DateUtils;
import com.solnonor.enterprise.common.utils.GsonUtils;
import com.solnonor.enterprise.manager.R;
import com.solnonor.enterprise.manager.common.baseview.AnnularComparisonView;
import com.solnonor.enterprise.manager.common.baseview.SegmentFragment;
import com.solnonor.enterprise.manager.common.chart.ChartConf;
import com.solnonor.enterprise.manager.common.chart.ChartManmager;
import com.solnonor.enterprise.manager.common.chart.ChartTheme;
import com.solnonor.enterprise.manager.common.tableview.TableFixHeaders;
import com.solnonor.enterprise.manager.staff.contract.StaffManagerContract;
import com.solnonor.enterprise.manager.staff.presenter.StaffAchievementPresenter;
import com.solnonor.enterprise.manager.staff.presenter.StaffManagerPresenter;
import com.solnonor.enterprise.manager.storeinfo.bean.target.CardBean;
import com.solnonor.enterprise.manager.storeinfo.bean.target.StaffTargetBean;
import com.solnonor.enterprise.manager.storeinfo.bean.target.StorageCardBean;
import com.solnonor.enterprise.manager.storeinfo.contract.StaffAchievementContract;
import com.solnonor.enterprise.manager.storeinfo.ui.target.adapter.MatrixTableAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 储值卡统计
 */

public class StaffStoredCardAnalyzeFragment extends SegmentFragment implements StaffManagerContract.View, StaffAchievementContract.View{
    private BaseFrameLayout rootFrame;
    private LinearLayout mLLDay;
    private LinearLayout mLLMonth;
    private TableFixHeaders mMonthTable;
    private BarChart mSaleTypeBarChart;
    /**
     * Serves day mode, while mPresenter below serves month mode; this fragment is the view
     * callback for both.
     */
    private StaffManagerContract.Presenter presenter;
    private String storeId;//门店ID
    private String companyId;//公司ID
    private String staffId;
    private String type;
    private AnnularComparisonView newAndOldStatistics;
    private AnnularComparisonView assignStatistics;
    private AnnularComparisonView sexStatistics;
    private StaffAchievementPresenter mPresenter;
    /**
     * Category names and completion percentages from the last month reply. They are rebuilt on
     * each reply and read later by the bar chart's x-axis formatter, so both lists must stay in
     * step with the values handed to the chart.
     */
    private ArrayList<String> nameList = new ArrayList<>();
    private ArrayList<String> valueList = new ArrayList<>();

    /**
     * Packs the three ids into the argument bundle that initParams reads back; a fragment made any
     * other way has no arguments there.
     */
    public static StaffStoredCardAnalyzeFragment newInstance(String storeId, String staffId, String type) {
        Bundle arguments = new Bundle();
        arguments.putString("storeId", storeId);
        arguments.putString("staffId", staffId);
        arguments.putString("type", type);
        StaffStoredCardAnalyzeFragment fragment = new StaffStoredCardAnalyzeFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View root = inflater.inflate(R.layout.peaf_fragment_menmber_analyze_lay, null);
        initViews(root);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run before initData, because the query uses the presenter and ids set here; null
        // times select the default range.
        initParams();
        initData(null,null);
    }

    private void initViews(View root) {
        rootFrame = (BaseFrameLayout) root.findViewById(R.id.root_frame);
        mLLDay = (LinearLayout) root.findViewById(R.id.ll_day);
        mLLMonth = (LinearLayout) root.findViewById(R.id.ll_month);
        mMonthTable = (TableFixHeaders) root.findViewById(R.id.month_table);
        mSaleTypeBarChart = (BarChart) root.findViewById(R.id.bar_chart);
        newAndOldStatistics = (AnnularComparisonView) root.findViewById(R.id.member_new_old_statistics);
        assignStatistics = (AnnularComparisonView) root.findViewById(R.id.member_assign_statistics);
        sexStatistics = (AnnularComparisonView) root.findViewById(R.id.member_sex_statistics);
        // Offers both day and month choices; a new pick comes back through reloadData.
        initSetmentView(root,DAY_MONTH_SEGMENT);
    }

    private void initParams() {
        presenter = new StaffManagerPresenter(this);
        mPresenter = new StaffAchievementPresenter(getActivity(), this);
        Bundle bundle = getArguments();
        storeId = bundle.getString("storeId");
        staffId = bundle.getString("staffId");
        type = bundle.getString("type");
        companyId = CommonResources.getCompanyId();
    }

    /**
     * Null or empty times fall back to DateUtils.getMaxDateOrMinDate for the current date, "min"
     * for the start and "max" for the end.
     */
    private void initData(String startTime,String endTime) {
        String start = TextUtils.isEmpty(startTime) ? DateUtils.getMaxDateOrMinDate(new Date(), "min") : startTime;
        String end = TextUtils.isEmpty(endTime) ? DateUtils.getMaxDateOrMinDate(new Date(), "max") : endTime;
        presenter.queryStatisticsSubCategory(companyId, start, end, storeId, type, staffId);
    }

    @Override
    public void success(Object data) {
        // Day reply: the month section is hidden first, whatever the reply holds.
        mLLMonth.setVisibility(View.GONE);
        if (data == null) {
            showEmptyTips();
            mLLDay.setVisibility(View.GONE);
            return;
        }
        JsonObject result = (JsonObject) data;
        JsonArray jsonArray = GsonUtils.optJsonArray(result, "storageCard");
        JsonArray statisticsJSONArray = GsonUtils.optJsonArray(result, "storageCard_category");
        JsonArray statisticsArray = GsonUtils.optJsonArray(result, "balanceWarnData");

        // Only when all three arrays are empty does the empty view show; one non-empty array is
        // enough to show the day section.
        if (GsonUtils.isEmpty(jsonArray) && GsonUtils.isEmpty(statisticsJSONArray) && GsonUtils.isEmpty(statisticsArray)) {
            showEmptyTips();
            mLLDay.setVisibility(View.GONE);
        } else {
            rootFrame.hideEmptyView();
            mLLDay.setVisibility(View.VISIBLE);
        }
        // The views are fed by JSON key, not by their field names: storageCard_category, then
        // storageCard, then balanceWarnData. Each is hidden when its array is empty, so a missing
        // array leaves no blank ring.
        newAndOldStatistics.setVisibility(GsonUtils.isEmpty(statisticsJSONArray) ? View.GONE : View.VISIBLE);
        if (!GsonUtils.isEmpty(statisticsJSONArray)) {
            newAndOldStatistics.setComparisonViewData(R.string.sale_card_and_consume, statisticsJSONArray,"money_format", ChartTheme.PIE_CHART_COLORS);
        }
        assignStatistics.setVisibility(GsonUtils.isEmpty(jsonArray) ? View.GONE : View.VISIBLE);
        if (!GsonUtils.isEmpty(jsonArray)) {
            assignStatistics.setComparisonViewData(R.string.sale_card_category, jsonArray,"money_format", ChartTheme.PIE_CHART_COLORS);
        }
        sexStatistics.setVisibility(GsonUtils.isEmpty(statisticsArray) ? View.GONE : View.VISIBLE);
        if (!GsonUtils.isEmpty(statisticsArray)) {
            sexStatistics.setComparisonViewData(R.string.is_lost, statisticsArray,"money_format", ChartTheme.PIE_CHART_COLORS);
        }
    }

    @Override
    public void showEmptyTips() {
        rootFrame.showEmptyView(R.drawable.pie_default,0);
    }

    @Override
    public void showLoading() {
        rootFrame.showLoading();
    }

    @Override
    public void hiddenLoading() {
        rootFrame.hideLoading();
    }

    /**
     * A day-mode failure only shows a toast; whatever was on screen stays.
     */
    @Override
    public void failed(String error) {
        showToast(R.string.net_error);
    }

    /**
     * In day mode, time and monthDay become the start and end of the range; in month mode only
     * time is sent, as the date.
     */
    @Override
    protected void reloadData(String time, String monthDay) {
        if (queryCondition().equals(KEY_DAY)) {
            initData(time, monthDay);
        } else {
            getMonthDay(time);
        }
    }

    /**
     * The reply arrives in successAchievement or failedAchievement.
     */
    private void getMonthDay(String monthDay) {
        HashMap<String, String> map = new HashMap<>();
        map.put("staffId", staffId);
        map.put("date", monthDay);
        mPresenter.queryAchievementComplete(map);
    }

    @Override
    public void successAchievement(StaffTargetBean object) {
        // Month reply: the day section is hidden first. A missing bean, card or storage_card list
        // shows the empty view on a white background and stops.
        mLLDay.setVisibility(View.GONE);
        if(object == null){
            mLLMonth.setVisibility(View.GONE);
            showEmptyTips();
            rootFrame.setBackgroundResource(R.color.white);
            return;
        }
        CardBean card = object.getCard();
        if(card == null || card.getStorage_card() == null){
            mLLMonth.setVisibility(View.GONE);
            showEmptyTips();
            rootFrame.setBackgroundResource(R.color.white);
            return;
        }
        rootFrame.hideEmptyView();
        ArrayList<StorageCardBean> list = card.getStorage_card();
        // An empty category list hides only the table; the empty view was already dismissed above.
        if(list.size() > 0){
            mLLMonth.setVisibility(View.VISIBLE);
            mMonthTable.setVisibility(View.VISIBLE);
            List<List<String>> mlist = new ArrayList<>();
            // The table has one row more than there are categories. Row 0 is the header and row
            // i+1 holds category i, so 3 categories give 4 rows of 4 cells.
            for (int i = 0; i< list.size()+1; i++){
                mlist.add(new ArrayList<String>());
            }
            mlist.get(0).add("类别");
            mlist.get(0).add("完成率");
            mlist.get(0).add("完成金额");
            mlist.get(0).add("目标金额");
            // Cleared before refilling, so that a second reply does not add to the first reply's
            // names and values.
            nameList.clear();
            valueList.clear();
            for (int i = 0; i< list.size(); i++){
                StorageCardBean storageCardBean = list.get(i);
                mlist.get(i+1).add(storageCardBean.getSub_cat_name());
                // The percentage is scaled by 100 before formatting, so 0.5 becomes "50.0". The
                // same scaled value is what the chart plots below.
                mlist.get(i+1).add(CommonUtils.getStringFormatString((String .valueOf(storageCardBean.getPercentage()*100))));
                mlist.get(i+1).add(CommonUtils.getStringFormatString((String.valueOf(storageCardBean.getPerformance()))));
                mlist.get(i+1).add(String.valueOf(storageCardBean.getTarget()));
                String s = storageCardBean.getSub_cat_name();
                double v = storageCardBean.getPercentage()*100;
                nameList.add(s);
                valueList.add(String.valueOf(v));
            }
            mMonthTable.setAdapter(new MatrixTableAdapter<String>(getActivity(),mlist));

            ChartConf conf = new ChartConf(ChartConf.ChartType.BAR_CHART);
            conf.setBarWidth(0.3f);
            conf.setSingleColor(false);

            conf.setFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    // Turns an x position into a category name by truncating it to an int and
                    // clamping it to the last index. With 3 names, 2.0 gives the third name, and
                    // so does 5.0.
                    int index = (int) value;
                    index = index >= nameList.size() ? nameList.size() - 1 : index;
                    return nameList.get(index);
                }
            });
            // The left axis gets a percent sign because valueList holds percentages, and its
            // minimum is pinned at 0 before the chart is built from valueList.
            conf.setyAxisLeftFormatter("%");

            mSaleTypeBarChart.getAxisLeft().setAxisMinimum(0f);
            ChartManmager.initBarChart(mSaleTypeBarChart,valueList,null,conf);
        }else{
            mMonthTable.setVisibility(View.GONE);
        }
    }

    /**
     * A failed month query hides both sections and shows the empty view along with the
     * network-error toast.
     */
    @Override
    public void failedAchievement(String error) {
        showToast(R.string.net_error);
        mLLDay.setVisibility(View.GONE);
        mLLMonth.setVisibility(View.GONE);
        showEmptyTips();
    }

    /**
     * This callback and the three below have empty bodies, so any delivery to them changes nothing
     * on screen.
     */
    @Override
    public void successTopCount(Object result) {

    }

    @Override
    public void failedTopCount(Object error) {

    }

    @Override
    public void successStaffAnalysis(Object object) {

    }

    @Override
    public void failedStaffAnalysis(String error) {

    }

}
