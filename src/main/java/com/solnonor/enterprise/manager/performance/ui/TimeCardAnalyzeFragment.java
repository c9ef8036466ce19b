/*
 * Shows a store's time-card performance for a chosen date range as up to three ring comparison
 * charts, and toggles an empty view when nothing comes back. onCreateView inflates and binds the
 * views. onActivityCreated reads the arguments, creates the presenter and requests the default
 * range. The presenter then answers through success, failed, showLoading and hiddenLoading. When
 * the segment picker supplies a new range, reloadData sends it back through initData, so
 * initParams has to run before any query.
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

public class TimeCardAnalyzeFragment extends SegmentFragment implements PerformanceContract.View {

    private PerformanceContract.Presenter presenter;
    // 门店ID
    private String storeId;
    // 员工ID
    private String staffId;
    private String type;

    private String companyId;

    private AnnularComparisonView newAndOldStatistics;
    private AnnularComparisonView assignStatistics;
    private AnnularComparisonView sexStatistics;
    // 根布局
    private BaseFrameLayout rootView;

    /**
     * Only storeId is placed in the arguments, so staffId and type read in initParams come back
     * null for fragments built here.
     */
    public static TimeCardAnalyzeFragment newInstance(String storeId) {
        Bundle bundle = new Bundle();
        bundle.putString("storeId", storeId);
        TimeCardAnalyzeFragment fragment = new TimeCardAnalyzeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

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
        // Must precede initData, which uses the presenter and the ids that initParams sets.
        initParams();
        initData(null, null);
    }

    private void initViews(View view) {
        newAndOldStatistics = (AnnularComparisonView) view.findViewById(R.id.member_new_old_statistics);
        assignStatistics = (AnnularComparisonView) view.findViewById(R.id.member_assign_statistics);
        sexStatistics = (AnnularComparisonView) view.findViewById(R.id.member_sex_statistics);
        // The shared layout contains a bar chart that this screen does not use, so it is hidden
        // for good.
        view.findViewById(R.id.bar_chart).setVisibility(View.GONE);
        rootView = (BaseFrameLayout) view.findViewById(R.id.root_frame);
        // DAY_MONTH_SEGMENT chooses the picker mode whose ranges arrive through reloadData.
        initSetmentView(view, DAY_MONTH_SEGMENT);
    }

    private void initParams() {
        presenter = new PerformancePersenter(this);
        Bundle bundle = getArguments();
        storeId = bundle.getString("storeId");
        staffId = bundle.getString("staffId");
        type = bundle.getString("type");
        companyId = CommonResources.getCompanyId();
    }

    private void initData(String startDate, String endDate) {
        // A null or empty bound falls back to a value that DateUtils derives from the current
        // date: "min" for the start and "max" for the end.
        String start = TextUtils.isEmpty(startDate) ? DateUtils.getMaxDateOrMinDate(new Date(), "min") : startDate;
        String end = TextUtils.isEmpty(endDate) ? DateUtils.getMaxDateOrMinDate(new Date(), "max") : endDate;
        presenter.queryStoreProformance(companyId, start, end, storeId, type, staffId);
    }


    @Override
    public void success(Object result) {
        if (null == result) {
            return;
        }
        // The presenter's result is expected to be a JsonObject; any other type throws
        // ClassCastException here.
        JsonObject data = (JsonObject) result;
        // The variable names do not match the keys. timeCard_category feeds assignStatistics,
        // timeCard_consume feeds newAndOldStatistics, and balanceWarnData feeds sexStatistics.
        JsonArray sexArray = GsonUtils.optJsonArray(data, "timeCard_category");
        JsonArray memberAgeArray = GsonUtils.optJsonArray(data, "timeCard_consume");
        JsonArray memberClassify = GsonUtils.optJsonArray(data, "balanceWarnData");
        // The empty view appears only when all three arrays are empty. If even one has data, the
        // empty view is hidden.
        if(GsonUtils.isEmpty(sexArray)&& GsonUtils.isEmpty(memberAgeArray) && GsonUtils.isEmpty(memberClassify)){
            showEmptyTips();
        } else {
            rootView.hideEmptyView();
        }
        // Each chart is hidden when its array is empty and is given data only when the array is
        // non-empty, so a chart never renders stale or empty input.
        newAndOldStatistics.setVisibility(GsonUtils.isEmpty(memberAgeArray) ? View.GONE : View.VISIBLE);
        if (!GsonUtils.isEmpty(memberAgeArray)) {
            newAndOldStatistics.setComparisonViewData(R.string.sale_card_and_consume, memberAgeArray,"money_format", ChartTheme.PIE_CHART_COLORS);
        }

        assignStatistics.setVisibility(GsonUtils.isEmpty(sexArray) ? View.GONE : View.VISIBLE);
        if (!GsonUtils.isEmpty(sexArray)) {
            assignStatistics.setComparisonViewData(R.string.sale_card_category, sexArray, "money_format", ChartTheme.PIE_CHART_COLORS);
        }

        sexStatistics.setVisibility(GsonUtils.isEmpty(memberClassify) ? View.GONE : View.VISIBLE);
        if (!GsonUtils.isEmpty(memberClassify)) {
            sexStatistics.setComparisonViewData(R.string.is_lost,memberClassify, "money_format", ChartTheme.PIE_CHART_COLORS);
        }
    }

    @Override
    public void failed(String msg) {
        // The server message is ignored, and a generic network error toast is shown instead.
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
        // The empty state uses the pie placeholder drawable, with 0 passed as the second argument.
        rootView.showEmptyView(R.drawable.pie_default, 0);
    }

    @Override
    protected void reloadData(String startDate, String endDate) {
        // Empty strings here also fall back to the current-date defaults in initData.
        initData(startDate, endDate);
    }
}
