/*
 * Shows stored-value card figures for a store in three ring comparison panels, reusing a member
 * analysis layout with its bar chart hidden. onActivityCreated builds the presenter, reads
 * storeId, staffId and type from the arguments and runs the first query. reloadData runs the query
 * again for a range from the day/month segment. success reads the storageCard_consume,
 * storageCard_category and balanceWarnData arrays and shows each in its own panel, hiding any
 * panel whose array is empty.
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

public class StoredCardAnalyzeFragment extends SegmentFragment implements PerformanceContract.View{

    private PerformanceContract.Presenter presenter;

    /**
     * The panel fields keep the layout's member ids; in this fragment this one shows card
     * consumption, assignStatistics shows card category and sexStatistics shows balance warnings.
     */
    private AnnularComparisonView newAndOldStatistics;
    private AnnularComparisonView assignStatistics;
    private AnnularComparisonView sexStatistics;
    private BaseFrameLayout rootView;
    private String companyId,staffId,type,storeId;

    /**
     * Writes only storeId, so staffId and type read in initParams are null for fragments built
     * here.
     */
    public static StoredCardAnalyzeFragment newInstance(String storeId){
        Bundle bundle = new Bundle();
        bundle.putString("storeId",storeId);
        StoredCardAnalyzeFragment storedCardAnalyzeFragment = new StoredCardAnalyzeFragment();
        storedCardAnalyzeFragment.setArguments(bundle);
        return storedCardAnalyzeFragment;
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
        initParams();
        initData(null, null);
    }

    private void initViews(View view) {
        newAndOldStatistics = view.findViewById(R.id.member_new_old_statistics);
        assignStatistics = view.findViewById(R.id.member_assign_statistics);
        sexStatistics = view.findViewById(R.id.member_sex_statistics);
        rootView = view.findViewById(R.id.root_frame);
        // The layout's bar chart is hidden because this fragment fills only the three ring panels.
        view.findViewById(R.id.bar_chart).setVisibility(View.GONE);
        initSetmentView(view,DAY_MONTH_SEGMENT);
    }

    private void initParams() {
        // The presenter is created once here, before initData first uses it.
        presenter = new PerformancePersenter(this);
        final Bundle arguments = getArguments();
        storeId = arguments.getString("storeId");
        staffId = arguments.getString("staffId");
        type = arguments.getString("type");
        companyId = CommonResources.getCompanyId();

    }

    private void initData(String startDate, String endDate) {
        if(TextUtils.isEmpty(startDate)){
            // Both defaults come from the current date, with the "min" flag for the start and the
            // "max" flag for the end.
            startDate = DateUtils.getMaxDateOrMinDate(new Date(),"min");
        }
        if(TextUtils.isEmpty(endDate)){
            endDate = DateUtils.getMaxDateOrMinDate(new Date(),"max");
        }
        presenter.queryStoreProformance(companyId, startDate, endDate, storeId,type,staffId);
    }

    @Override
    public void success(Object obj) {
        // A null result leaves the panels as they are.
        if(null == obj){return;}
        final JsonObject jsonObject = (JsonObject) obj;
        final JsonArray storageCard_category = GsonUtils.optJsonArray(jsonObject, "storageCard_category");
        //储值卡消耗
        final JsonArray storageCard_consume = GsonUtils.optJsonArray(jsonObject, "storageCard_consume");
        //储值卡预警
        final JsonArray balanceWarnData = GsonUtils.optJsonArray(jsonObject, "balanceWarnData");
        // The empty view appears only when all three arrays are empty; if any one has data the
        // empty view is hidden and the empty panels are hidden one by one below.
        if(GsonUtils.isEmpty(storageCard_category) && GsonUtils.isEmpty(storageCard_consume) && GsonUtils.isEmpty(balanceWarnData)){
            showEmptyTips();
        } else {
            rootView.hideEmptyView();
        }
        // Visibility is reset on every result, so a panel that had data before is hidden when its
        // array comes back empty; the data call is skipped for empty arrays.
        newAndOldStatistics.setVisibility(GsonUtils.isEmpty(storageCard_consume) ? View.GONE : View.VISIBLE);
        if (!GsonUtils.isEmpty(storageCard_consume)) {
            // All three panels use the money_format field and the pie chart colors.
            newAndOldStatistics.setComparisonViewData(R.string.sale_card_and_consume, storageCard_consume, "money_format", ChartTheme.PIE_CHART_COLORS);
        }
        assignStatistics.setVisibility(GsonUtils.isEmpty(storageCard_category) ? View.GONE : View.VISIBLE);
        if (!GsonUtils.isEmpty(storageCard_category)) {
            assignStatistics.setComparisonViewData(R.string.sale_card_category, storageCard_category, "money_format", ChartTheme.PIE_CHART_COLORS);
        }
        sexStatistics.setVisibility(GsonUtils.isEmpty(balanceWarnData) ? View.GONE : View.VISIBLE);
        if (!GsonUtils.isEmpty(balanceWarnData)) {
            sexStatistics.setComparisonViewData(R.string.is_lost, balanceWarnData, "money_format", ChartTheme.PIE_CHART_COLORS);
        }
    }

    @Override
    public void failed(String value) {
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
        rootView.showEmptyView(R.drawable.pie_default,0);
    }
    @Override
    protected void reloadData(String startDate, String endDate) {
        // The range from the segment goes to initData unchanged; empty bounds take the min/max
        // defaults.
        initData(startDate,endDate);
    }
}
