/*
 * Shows a staff member's service performance by project category, switching between a day view and
 * a month view. The day view asks StaffManagerPresenter for category statistics. It fills a pie
 * chart and a four-column coloured-dot list from the response's service array. The month view asks
 * StaffAchievementPresenter for target completion and fills a comparison view and a matrix table.
 * Both presenters are created in initParams, which must run before any query, and reloadData picks
 * one of them from the segment's current condition. The two result handlers share the mLLDay and
 * mLLMonth containers: each hides the other's container before showing its own, and both fall back
 * to the root frame's empty view.
 */
package com.solnonor.enterprise.manager.staff.ui;

import android.content.Context;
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
import com.solnonor.enterprise.common.utils.CommonUtils;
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
import com.solnonor.enterprise.manager.storeinfo.bean.target.DetailsBean;
import com.solnonor.enterprise.manager.storeinfo.bean.target.ServiceBean;
import com.solnonor.enterprise.manager.storeinfo.bean.target.StaffTargetBean;
import com.solnonor.enterprise.manager.storeinfo.contract.StaffAchievementContract;
import com.solnonor.enterprise.manager.storeinfo.ui.target.adapter.MatrixTableAdapter;
import com.solnonor.enterprise.manager.storeinfo.ui.target.weight.ComparisonViewTarget;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 功能描述：员工分析--》员工项目统计fragment
 */
public class StaffProjectStatisticsFragment extends SegmentFragment
    implements StaffManagerContract.View, StaffAchievementContract.View {
    /**
     * Set in onActivityCreated and later used as the context for the month table adapter, so it is
     * null until then.
     */
    private Context activity;

    private static final String TAG = "ProjectStatisticsFragme";
    /**
     * 服务段收入和指标Presenter
     */
    private StaffAchievementPresenter mPresenter;

    private LinearLayout mLLDay;
    private LinearLayout mLLMonth;
    private ComparisonViewTarget mComparisonViewAchievement;

    /**
    *表格
    * */
    private TableFixHeaders mMonthTable;
    /**
     * 管理端公司id
     */
    private String companyId;
    /**
     * 门店id
     */
    private String storeId;
    /**
     * 类型
     */
    private String type;
    /**
     * 员工id
     */
    private String staffId;
    /**
     * 最外层布局
     */
    private BaseFrameLayout rootFrame;
    /**
     * 饼图
     */
    private PieChart pieChart;

    /**
     * 适配器
     */
    private ColorFulDotAdapterFourRows adapter;

    /**
     * 接口
     */
    private StaffManagerContract.Presenter presenter;
    /**
     * 类别列表
     */
    private ListView categoryList;


    /**
     * Stores the three values under the keys that initParams reads. A fragment built any other way
     * has no arguments, and initParams would then fail on the null bundle.
     */
    public static StaffProjectStatisticsFragment newInstance(String storeId, String staffId, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("storeId", storeId);
        bundle.putString("staffId", staffId);
        bundle.putString("type", type);
        StaffProjectStatisticsFragment fragment = new StaffProjectStatisticsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.peaf_store_income_statistics_lay_four_rows, null);
        initView(inflate);
        return inflate;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
         activity = getActivity();
        initParams();
        // The first load is always a day query with default bounds.
        initDayData(null, null);

    }

    private void initView(View v) {
        rootFrame = v.findViewById(R.id.root_frame);
        pieChart = v.findViewById(R.id.pie_chart);
        categoryList = v.findViewById(R.id.category_list);
        TextView colOne = v.findViewById(R.id.col_one_title);
        TextView colTwo = v.findViewById(R.id.col_two_title);
        TextView colThree = v.findViewById(R.id.col_three_title);
        TextView colFour = v.findViewById(R.id.col_four_title);
        mLLDay = (LinearLayout) v.findViewById(R.id.ll_day);
        mLLMonth = (LinearLayout) v.findViewById(R.id.ll_month);
        mMonthTable = (TableFixHeaders) v.findViewById(R.id.month_table);
        mComparisonViewAchievement = (ComparisonViewTarget) v.findViewById(R.id.staff_achievement_comparison);

        // Fixed headers for the day list, matching the header row that successAchievement builds
        // for the month table.
        colOne.setText("项目分类");
        colTwo.setText("完成率");
        colThree.setText("完成金额");
        colFour.setText("目标金额");
        // DAY_MONTH_SEGMENT offers both modes; queryCondition() later reports which one is active.
        initSetmentView(v, DAY_MONTH_SEGMENT);
    }

    private void initPieChart(List<String> pieDatas) {
        ChartConf chartConf = new ChartConf(ChartConf.ChartType.PIE_CHART);
        ChartManmager.initPieChart(pieChart, pieDatas, chartConf);
    }

    private void initParams() {
        Bundle b = getArguments();
        storeId = b.getString("storeId");
        staffId = b.getString("staffId");
        // Reads the same bundle as b, fetched a second time.
        type = getArguments().getString("type");
        companyId = CommonResources.getCompanyId();
        presenter = new StaffManagerPresenter(this);
        //初始化指标对比数据Presenter
        mPresenter = new StaffAchievementPresenter(getActivity(), this);
    }


    /**
     * Each empty bound falls back to the same getMaxDateOrMinDate(now, "") value. For example,
     * with both null, upperDate equals currentDate, so the default query covers a single date
     * derived from now.
     */
    private void initDayData(String startDay, String endDay) {

        String upperDate, currentDate;
        Date now = new Date();
        if (TextUtils.isEmpty(startDay)) {
            upperDate = DateUtils.getMaxDateOrMinDate(now, "");
        } else {
            upperDate = startDay;
        }
        if (TextUtils.isEmpty(endDay)) {
            currentDate = DateUtils.getMaxDateOrMinDate(now, "");
        } else {
            currentDate = endDay;
        }
        LogUtils.e(TAG, "initData: " + upperDate + "----" + currentDate);
        presenter.queryStatisticsSubCategory(companyId, upperDate, currentDate, storeId, type, staffId);
    }

    @Override
    public void success(Object responseInfo) {

        // The month container is hidden first, so a day result never appears next to stale month
        // content.
        mLLMonth.setVisibility(View.GONE);
        if (responseInfo == null) {
            mLLDay.setVisibility(View.GONE);
            showEmptyTips();
            return;
        }
        JsonObject obj = (JsonObject) responseInfo;
        JsonArray serviceArr = GsonUtils.optJsonArray(obj, "service");
        // An absent or empty service array is treated like a null response: the day container is
        // hidden and the empty view is shown.
        if (!GsonUtils.isEmpty(serviceArr)) {
            rootFrame.hideEmptyView();
            mLLDay.setVisibility(View.VISIBLE);
            List<String> pieDatas = new ArrayList<>();
            // Each service entry adds its "value" string as one pie entry, in array order. The
            // list adapter is given the same array together with ChartTheme.PIE_CHART_COLORS.
            for (int i = 0; i < serviceArr.size(); i++) {
                JsonObject imp = serviceArr.get(i).getAsJsonObject();
                pieDatas.add(GsonUtils.optString(imp, "value"));
            }
            pieChart.setVisibility(View.VISIBLE);
            initPieChart(pieDatas);
            int[] colors = ChartTheme.PIE_CHART_COLORS;

            // The list adapter is created once and reused. setDataSource runs on every response,
            // including the first one.
            if (adapter == null) {
                adapter = new ColorFulDotAdapterFourRows(getActivity(), colors, serviceArr);
                categoryList.setAdapter(adapter);
            }
            adapter.setDataSource(serviceArr);
        } else {
            mLLDay.setVisibility(View.GONE);
            showEmptyTips();
        }
    }


    @Override
    public void failed(String failedMsg) {
        // On failure only a toast is shown; the views keep whatever they displayed before.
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

    /**
     * 数据为空就显示就行了
     */
    @Override
    public void showEmptyTips() {
        String warnMsg = getResources().getString(R.string.customer_warn_comment);
        int drawable1 = R.drawable.pie_default;
        // Unlike the count screen, the second argument here is a string resource rather than 0.
        int drawable2 = R.string.peformance_project;
        rootFrame.showEmptyView(drawable1, drawable2);
    }


    /**
     * 时间选择器的结果返回, 根据返回定义的加载类别。
     */
    @Override
    protected void reloadData(String startTime, String endTime) {
        // Day mode sends both bounds to the category query. Month mode sends only startTime as the
        // month's date, and endTime plays no part.
        if (queryCondition().equals(KEY_DAY)) {//日
            initDayData(startTime, endTime);
        } else {//月
            getMonthDay(startTime);
        }
    }

    /**
     * The map carries only staffId and the date. The result comes back through successAchievement
     * or failedAchievement.
     */
    private void getMonthDay(String day) {
        HashMap<String, String> param = new HashMap<>();
        param.put("staffId", staffId);
        param.put("date", day);
        mPresenter.queryAchievementComplete(param);
    }

    /**
     * 员工指标
     */
    @Override
    public void successAchievement(StaffTargetBean staffTarget) {
        mLLDay.setVisibility(View.GONE);
        // Old comparison content is removed before any branch runs, so repeated loads do not stack
        // and an empty result leaves it blank.
        mComparisonViewAchievement.removeAllViews();
        if (staffTarget == null) {
            mLLMonth.setVisibility(View.GONE);
            showEmptyTips();
            rootFrame.setBackgroundResource(R.color.white);
            return;
        }
        // staffTarget is non-null here, so this branch depends only on whether a service object is
        // present.
        if (staffTarget != null && staffTarget.getService() != null) {
            rootFrame.hideEmptyView();
            //对比图取值
            ServiceBean serviceBean = staffTarget.getService();
            // The performance float, the integer target and the double percentage are passed
            // together with the yellow colour to draw the comparison.
            float realPrice = serviceBean.getPerformance();
            int targetPrice = serviceBean.getTarget();
            double percentage = serviceBean.getPercentage();
            mComparisonViewAchievement.setComparisonViewData(R.color.dashboard_yellow, realPrice, targetPrice, percentage);

            //表格取值展示
            ArrayList<DetailsBean> details = staffTarget.getService().getDetails();
            // With no details, only the table is hidden; the comparison stays, and mLLMonth keeps
            // whatever visibility it had before.
            if (details != null && details.size() > 0) {
                mLLMonth.setVisibility(View.VISIBLE);
                mMonthTable.setVisibility(View.VISIBLE);
                List<List<String>> lists = new ArrayList<>();
                // One row per detail plus a header row. For example, 3 details give 4 lists: index
                // 0 holds the header and index i+1 holds details[i].
                for (int i = 0; i < details.size() + 1; i++) {
                    List<String> items = new ArrayList<>();
                    lists.add(items);
                }
                lists.get(0).add("项目分类");
                lists.get(0).add("完成率");
                lists.get(0).add("完成金额");
                lists.get(0).add("目标金额");
                for (int i = 0; i < details.size(); i++) {
                    DetailsBean detailBean = details.get(i);
                    lists.get(i + 1).add(detailBean.getLv3_cat_name());
                    // The percentage is multiplied by 100 before formatting, so 0.5 becomes the
                    // string "50.0". Performance is formatted the same way, while the target on
                    // the next lines is written unformatted with String.valueOf.
                    lists.get(i + 1).add(CommonUtils.getStringFormatString(String.valueOf(detailBean.getPercentage() * 100.0)));
                    lists.get(i + 1).add(CommonUtils.getStringFormatString(String.valueOf(detailBean.getPerformance())));
                    lists.get(i + 1).add(String.valueOf(detailBean.getTarget()));
                }
                // A new adapter is built for every month response, using the activity context
                // captured in onActivityCreated.
                MatrixTableAdapter<String> matrixTableAdapter = new MatrixTableAdapter<>(activity, lists);
                mMonthTable.setAdapter(matrixTableAdapter);
            } else {
                mMonthTable.setVisibility(View.GONE);
            }
        } else {
            mLLMonth.setVisibility(View.GONE);
            showEmptyTips();
            rootFrame.setBackgroundResource(R.color.white);
        }
    }

    @Override
    public void failedAchievement(String error) {
        // A month query failure only shows a toast, like failed in the day path.
        showToast(R.string.net_error);
    }

    /**
     * These contract callbacks are left empty; this screen reacts only to the category and
     * achievement results.
     */
    @Override
    public void successStaffAnalysis(Object responseInfo) {

    }

    @Override
    public void failedStaffAnalysis(String failedMsg) {

    }

    @Override
    public void successTopCount(Object responseInfo) {

    }

    @Override
    public void failedTopCount(Object failedMsg) {

    }

}
