/*
 * Shows three ring-chart breakdowns for one store over a date range. After the view is inflated,
 * onActivityCreated reads store, staff and type from the arguments and asks the presenter's
 * summary query for the range, defaulting empty bounds from today. The presenter answers through
 * success or failed and drives the loader on rootView. success pulls three arrays out of the
 * response, hides each chart whose array is empty, and shows the placeholder only when all three
 * are empty.
 */
package com.solnonor.enterprise.manager.performance.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.BaseFrameLayout;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.DateUtils;
import com.solnonor.enterprise.common.utils.GsonUtils;
import com.solnonor.enterprise.manager.R;
import com.solnonor.enterprise.manager.common.baseview.AnnularComparisonView;
import com.solnonor.enterprise.manager.common.baseview.SegmentFragment;
import com.solnonor.enterprise.manager.common.chart.ChartTheme;
import com.solnonor.enterprise.manager.performance.contract.PerformanceContract;
import com.solnonor.enterprise.manager.performance.presenter.PerformancePersenter;

import java.util.Date;

/**
 * 护理分析
 */

public class HuliCardAnalyzeFragment extends SegmentFragment implements PerformanceContract.View {
    private String companyId;
    private String staffId;
    private String type;
    private String storeId;
    private AnnularComparisonView newAndOldStatistics;
    private AnnularComparisonView assignStatistics;
    private AnnularComparisonView sexStatistics;
    private BaseFrameLayout rootView;
    private PerformanceContract.Presenter presenter;

    /**
     * Only storeId goes into the arguments, so staffId and type read later come back null unless a
     * caller replaces the bundle; a null staffId is then left out of the request.
     */
    public static HuliCardAnalyzeFragment newInstance(String storeId) {
        Bundle bundle = new Bundle();
        bundle.putString("storeId", storeId);
        HuliCardAnalyzeFragment fragment = new HuliCardAnalyzeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent; the layout also carries a bar chart that initViews hides
        // because this screen does not use it.
        View view = inflater.inflate(R.layout.peaf_fragment_menmber_analyze_lay, null);
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // initParams must run before initData, which reads the presenter and ids it sets.
        super.onActivityCreated(savedInstanceState);
        initParams();
        initData(null, null);
    }

    private void initViews(View view) {
        newAndOldStatistics = (AnnularComparisonView) view.findViewById(R.id.member_new_old_statistics);
        assignStatistics = (AnnularComparisonView) view.findViewById(R.id.member_assign_statistics);
        sexStatistics = (AnnularComparisonView) view.findViewById(R.id.member_sex_statistics);
        view.findViewById(R.id.bar_chart).setVisibility(View.GONE);
        rootView = (BaseFrameLayout) view.findViewById(R.id.root_frame);
        // Sets up the day/month segment control from the base class; reloadData below is this
        // class's override of the base reload hook.
        initSetmentView(view, DAY_MONTH_SEGMENT);

    }

    private void initParams() {
        presenter = new PerformancePersenter(this);
        // getArguments must be non-null here; a fragment created without arguments fails on the
        // next line.
        Bundle bundle = getArguments();
        storeId = bundle.getString("storeId");
        staffId = bundle.getString("staffId");
        type = bundle.getString("type");
        companyId = CommonResources.getCompanyId();
    }

    private void initData(String startDate, String endDate) {
        // Each bound is defaulted on its own: an empty start with a given end keeps that end and
        // computes only the start from today's date, and the reverse holds too.
        String startDateTemp = TextUtils.isEmpty(startDate) ? DateUtils.getAppointMonthFirstDay(new Date()) : startDate;
        String endDateTemp = TextUtils.isEmpty(endDate) ? DateUtils.getMaxDateOrMinDate(new Date(), "max") : endDate;
        presenter.queryStoreProformance(companyId, startDateTemp, endDateTemp, storeId, type, staffId);
    }

    @Override
    public void success(Object data) {
        if (data == null) {
            return;
        }
        // The cast holds because the presenter only passes getData from a BackResult of
        // JsonObject.
        JsonObject resultJson = (JsonObject) data;
        JsonArray timeCardJson = GsonUtils.optJsonArray(resultJson, "timeCard_category");
        JsonArray huliCardJson = GsonUtils.optJsonArray(resultJson, "huliCard");
        JsonArray remainJson = GsonUtils.optJsonArray(resultJson, "balanceWarnData");
        // Example: huliCard has rows while the other two arrays are empty, so the placeholder is
        // hidden and below only newAndOldStatistics stays visible.
        if (GsonUtils.isEmpty(timeCardJson) && GsonUtils.isEmpty(huliCardJson) && GsonUtils.isEmpty(remainJson)) {
            showEmptyTips();
        } else {
            rootView.hideEmptyView();
        }
        // Visibility is reset on every response, so a chart shown for one range is hidden again
        // when a later range returns nothing for it.
        newAndOldStatistics.setVisibility(GsonUtils.isEmpty(huliCardJson) ? View.GONE : View.VISIBLE);
        if (!GsonUtils.isEmpty(huliCardJson))
            newAndOldStatistics.setComparisonViewData(R.string.sale_card_and_consume, huliCardJson, "money_format", ChartTheme.PIE_CHART_COLORS);

        assignStatistics.setVisibility(GsonUtils.isEmpty(timeCardJson) ? View.GONE : View.VISIBLE);
        if (!GsonUtils.isEmpty(timeCardJson))
            assignStatistics.setComparisonViewData(R.string.sale_card_category, timeCardJson, "money_format", ChartTheme.PIE_CHART_COLORS);

        sexStatistics.setVisibility(GsonUtils.isEmpty(remainJson) ? View.GONE : View.VISIBLE);
        if (!GsonUtils.isEmpty(remainJson))
            sexStatistics.setComparisonViewData(R.string.is_lost, remainJson, "money_format", ChartTheme.PIE_CHART_COLORS);
    }

    @Override
    public void failed(String code) {
        // The code is ignored; server and network failures show the same toast.
        showToast(R.string.net_error);
    }


    @Override
    protected void reloadData(String startDate, String endDate) {
        initData(startDate, endDate);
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

}
