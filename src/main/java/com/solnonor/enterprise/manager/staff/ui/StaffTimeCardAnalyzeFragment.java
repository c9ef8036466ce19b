/*
 * Shows one staff member's time-card figures in day and month modes that share a root frame. Day
 * mode splits the statistics JSON into three arrays, "timeCard", "timeCard_consume" and
 * "balanceWarnData". Each array feeds its own AnnularComparisonView, which is shown only when that
 * array has items. Month mode turns the card's time_card list into a table with a header row and a
 * bar chart of completion percentages. The item names for that chart are kept in nameList, which
 * the x-axis formatter reads later. Both presenters are created in initParams during
 * onActivityCreated, just before the first day query.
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

public class StaffTimeCardAnalyzeFragment extends SegmentFragment implements StaffManagerContract.View, StaffAchievementContract.View {

    /**
     * Holds the loading and empty states for both modes.
     */
    private BaseFrameLayout rootView;
    /**
     * Shows the "timeCard_consume" array under the sale_card_and_consume title.
     */
    private AnnularComparisonView newAndOldStatistics;
    /**
     * Shows the "balanceWarnData" array under the is_lost title.
     */
    private AnnularComparisonView sexStatistics;
    /**
     * Shows the "timeCard" array under the sale_card_category title.
     */
    private AnnularComparisonView assignStatistics;
    private String companyId;
    private String storeId;
    private String staffId;
    /**
     * Null until initParams runs in onActivityCreated, so no query can be sent before that point.
     */
    private StaffManagerContract.Presenter presenter;
    private LinearLayout mLLDay;
    private LinearLayout mLLMonth;
    private BarChart mSaleTypeBarChart;
    private StaffAchievementPresenter mPresenter;
    /**
     * Month table. Rows are supplied through MatrixTableAdapter in successAchievement.
     */
    private TableFixHeaders mMonthTable;
    private String type;

    public static StaffTimeCardAnalyzeFragment newInstance(String storeid, String staffId, String type) {
        Bundle args = new Bundle();
        args.putString("storeId", storeid);
        args.putString("staffId", staffId);
        args.putString("type", type);
        StaffTimeCardAnalyzeFragment er = new StaffTimeCardAnalyzeFragment();
        er.setArguments(args);
        return er;
    }

    /**
     * Rebuilt on each non-empty month result. The bar chart's x-axis formatter reads it after
     * rendering, so clearing it also changes the axis labels.
     */
    private ArrayList<String> nameList = new ArrayList<String>();
    /**
     * Holds the percentage values as strings, in the same order as nameList, for
     * ChartManmager.initBarChart.
     */
    private ArrayList<String> valueList = new ArrayList<String>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.peaf_fragment_menmber_analyze_lay, null);
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must come first, because it creates the presenters and reads the ids that initData
        // sends.
        initParams();
        initData(null, null);
    }

    private void initViews(View view) {
        newAndOldStatistics = view.findViewById(R.id.member_new_old_statistics);
        assignStatistics = view.findViewById(R.id.member_assign_statistics);
        sexStatistics = view.findViewById(R.id.member_sex_statistics);
        mSaleTypeBarChart = view.findViewById(R.id.bar_chart);
        rootView = view.findViewById(R.id.root_frame);
        //日周月切换
        mLLDay = (LinearLayout) view.findViewById(R.id.ll_day);
        mLLMonth = (LinearLayout) view.findViewById(R.id.ll_month);
        mMonthTable = (TableFixHeaders) view.findViewById(R.id.month_table);
        //日周月切换end
        //初始化日周月切换布局
        initSetmentView(view, DAY_MONTH_SEGMENT);
    }

    private void initParams() {
        //初始化日周月 presenter
        presenter = new StaffManagerPresenter(this);
        // Month-mode presenter. Its results arrive in successAchievement or failedAchievement.
        mPresenter = new StaffAchievementPresenter(getActivity(), this);
        //end
        Bundle bundle = getArguments();
        storeId = bundle.getString("storeId");
        staffId = bundle.getString("staffId");
        type = getArguments().getString("type");
        companyId = CommonResources.getCompanyId();
    }


    private void initData(String sdate, String edate) {
        // The start and end are filled separately from the current date, using DateUtils with the
        // "min" and "max" flags.
        if (TextUtils.isEmpty(sdate)) {//为空 用默认时间
            sdate = DateUtils.getMaxDateOrMinDate(new Date(), "min");
        }
        if (TextUtils.isEmpty(edate)) {//为空 用默认时间
            edate = DateUtils.getMaxDateOrMinDate(new Date(), "max");
        }
        presenter.queryStatisticsSubCategory(companyId, sdate, edate, storeId, type, staffId);
    }

    @Override
    public void success(Object bean) {
        // The month panel is hidden before any day data is handled.
        mLLMonth.setVisibility(View.GONE);
        if (bean == null) {
            showEmptyTips();
            mLLDay.setVisibility(View.GONE);
            return;
        }
        JsonObject data = (JsonObject) bean;
        JsonArray mAssignList = GsonUtils.optJsonArray(data, "timeCard");
        JsonArray mNewOldList = GsonUtils.optJsonArray(data, "timeCard_consume");
        JsonArray mSexList = GsonUtils.optJsonArray(data, "balanceWarnData");

        // The empty view is shown only when all three arrays are empty. If even one has items, the
        // day panel stays visible.
        if (GsonUtils.isEmpty(mAssignList) && GsonUtils.isEmpty(mNewOldList) && GsonUtils.isEmpty(mSexList)) {
            showEmptyTips();
            mLLDay.setVisibility(View.GONE);
        } else {
            mLLDay.setVisibility(View.VISIBLE);
            rootView.hideEmptyView();
        }

        // Each view is shown and filled only when its own array has items. For example, if only
        // "timeCard" has data, only assignStatistics appears. All three use "money_format" and the
        // pie colours.
        newAndOldStatistics.setVisibility(GsonUtils.isEmpty(mNewOldList) ? View.GONE : View.VISIBLE);
        if (!GsonUtils.isEmpty(mNewOldList)) {
            newAndOldStatistics.setComparisonViewData(R.string.sale_card_and_consume, mNewOldList, "money_format", ChartTheme.PIE_CHART_COLORS);
        }
        assignStatistics.setVisibility(GsonUtils.isEmpty(mAssignList) ? View.GONE : View.VISIBLE);
        if (!GsonUtils.isEmpty(mAssignList)) {
            assignStatistics.setComparisonViewData(R.string.sale_card_category, mAssignList, "money_format", ChartTheme.PIE_CHART_COLORS);
        }
        sexStatistics.setVisibility(GsonUtils.isEmpty(mSexList) ? View.GONE : View.VISIBLE);
        if (!GsonUtils.isEmpty(mSexList)) {
            sexStatistics.setComparisonViewData(R.string.is_lost, mSexList, "money_format", ChartTheme.PIE_CHART_COLORS);
        }

    }

    //获取月 接口
    private void getMonthDay(String date) {
        // The month request carries only staffId and the date.
        HashMap<String, String> map = new HashMap<>();
        map.put("staffId", staffId);
        map.put("date", date);
        mPresenter.queryAchievementComplete(map);
    }

    @Override
    public void failed(String error) {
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
    protected void reloadData(String sdate, String edate) {
        // Any non-day condition goes to the month request, which uses only sdate.
        if (queryCondition().equals(KEY_DAY)) {
            initData(sdate, edate);
        } else {//月接口
            getMonthDay(sdate);
        }
    }

    @Override
    public void failedAchievement(String error) {
        // Hides both panels, so neither mode's old content stays visible after an error.
        showToast(R.string.net_error);
        mLLDay.setVisibility(View.GONE);
        mLLMonth.setVisibility(View.GONE);
        showEmptyTips();
    }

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
    public void successAchievement(StaffTargetBean data) {
        // Hides the day panel before the month result is checked.
        mLLDay.setVisibility(View.GONE);
        if (data == null) {//数据为空展示空view
            mLLMonth.setVisibility(View.GONE);
            showEmptyTips();
            rootView.setBackgroundResource(R.color.white);
            return;
        }
        CardBean card = data.getCard();
        // Both the card and its time_card list must be present, or the empty state is shown.
        if (card != null && card.getTime_card() != null) {
            // The empty view is hidden before the size check. An empty list shows it again in the
            // else branch below.
            rootView.hideEmptyView();
            ArrayList<StorageCardBean> time_card = card.getTime_card();
            if (time_card.size() > 0) {
                mLLMonth.setVisibility(View.VISIBLE);//展示月的图标和table
                mMonthTable.setVisibility(View.VISIBLE);

                List<List<String>> listDatas = new ArrayList<>();
                // Creates size()+1 rows: row 0 is the header and each item gets one row after it.
                // For example, 3 items give 4 rows.
                for (int i = 0; i < time_card.size()+1; i++) {
                    List<String> strs = new ArrayList<>();
                    listDatas.add(strs);
                }
                //添加标题行
                List<String> titles = listDatas.get(0);
                titles.add("类别");
                titles.add("完成率");
                titles.add("完成金额");
                titles.add("目标金额");

                //添加数据行
                nameList.clear();// 清除
                valueList.clear();
                for (int i = 0; i < time_card.size(); i++) {
                    StorageCardBean timeCardbean = time_card.get(i);
                    //第一行是标题行
                    listDatas.get(i + 1).add(timeCardbean.getSub_cat_name());
                    // The percentage is multiplied by 100 before formatting, so 0.5 becomes "50.0"
                    // before CommonUtils formats it.
                    listDatas.get(i + 1).add(CommonUtils.getStringFormatString(String.valueOf(timeCardbean.getPercentage() * 100)));
                    listDatas.get(i + 1).add(CommonUtils.getStringFormatString(String.valueOf(timeCardbean.getPerformance())));
                    // The target is written as-is, without the CommonUtils formatting used for the
                    // other columns.
                    listDatas.get(i + 1).add(String.valueOf(timeCardbean.getTarget()));
                    //添加图标数据
                    String itemName = timeCardbean.getSub_cat_name();
                    // The bar height is the percentage value, not the completed amount.
                    double itemValue = timeCardbean.getPercentage() * 100;
                    nameList.add(itemName);
                    valueList.add(String.valueOf(itemValue));
                }
                //初始化table
                MatrixTableAdapter<String> mTableAdatper = new MatrixTableAdapter<>(getActivity(), listDatas);
                mMonthTable.setAdapter(mTableAdatper);
                //初始化图标
                ChartConf chartConf = new ChartConf(ChartConf.ChartType.BAR_CHART);
                chartConf.setBarWidth(0.3f);
                chartConf.setSingleColor(false);
                chartConf.setFormatter(new IAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, AxisBase axis) {
                        // Truncates the axis value to an index and clamps it to the last name. For
                        // example, with 3 names, 4.0 gives index 2.
                        int index = (int) value;
                        if (index >= nameList.size()) {
                            index = nameList.size() - 1;
                        }
                        return nameList.get(index);
                    }
                });
                chartConf.setyAxisLeftFormatter("%");
                // The left axis starts at zero, so the percentage bars are measured from the
                // baseline.
                mSaleTypeBarChart.getAxisLeft().setAxisMinimum(0);
                // The second data argument is null, so one value series is drawn from valueList.
                ChartManmager.initBarChart(mSaleTypeBarChart, valueList, null, chartConf);
            } else {
                // An empty list hides the table and month panel and shows the white empty view.
                mMonthTable.setVisibility(View.GONE);
                mLLMonth.setVisibility(View.GONE);
                showEmptyTips();
                rootView.setBackgroundResource(R.color.white);
            }
        } else {
            // A missing card or time_card list is handled like a null result.
            mLLMonth.setVisibility(View.GONE);
            showEmptyTips();
            rootView.setBackgroundResource(R.color.white);
        }
    }
}
