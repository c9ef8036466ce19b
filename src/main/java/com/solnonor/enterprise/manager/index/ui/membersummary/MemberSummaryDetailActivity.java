/*
 * Shows three ring comparison charts for a store's customers over a date range: new versus
 * returning customers, how they were assigned, and gender split. onCreate binds the chart views,
 * then calls initData with no dates, so the first query uses default dates. initData hands the
 * range to the presenter. Its answer arrives in successQueryStoreMember, which fills each chart
 * whose array has data and shows or hides the empty view on rootView. reloadData runs the same
 * query again with a new range, and the loading and failure callbacks report through rootView and
 * toasts.
 */
package com.solnonor.enterprise.manager.index.ui.membersummary;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.BaseFrameLayout;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.DateUtils;
import com.solnonor.enterprise.common.utils.GsonUtils;
import com.solnonor.enterprise.manager.R;
import com.solnonor.enterprise.manager.common.baseview.AnnularComparisonView;
import com.solnonor.enterprise.manager.common.baseview.SegmentActivity;
import com.solnonor.enterprise.manager.common.chart.ChartTheme;
import com.solnonor.enterprise.manager.index.contract.membersummarycontract.MemberSummaryContract;
import com.solnonor.enterprise.manager.index.presenter.membersummarypresenter.MemberSummaryPresenter;
import com.solnonor.enterprise.manager.search.ui.StoreFilterActivity;

import java.util.Date;

/**
 * 顾客新老对比图
 */
public class MemberSummaryDetailActivity extends SegmentActivity implements
        MemberSummaryContract.View {
    /**
     * 新老对比
     */
    private AnnularComparisonView newAndOldStatistics;
    /**
     * 方式分配
     */
    private AnnularComparisonView assignStatistics;
    /**
     * 性别占比
     */
    private AnnularComparisonView sexStatistics;

    /**
     * Created lazily in initData and reused by every later reload, so one presenter serves the
     * whole activity.
     */
    private MemberSummaryPresenter mPresenter;

    private BaseFrameLayout rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root is kept so initViews can look up children from it directly.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_member_summary_detail, null);
        setContentView(view);
        initViews(view);
        initNav();
        // Null dates make initData fill in both ends of the range itself.
        initData(null, null);
    }

    private void initViews(View view) {

        newAndOldStatistics = (AnnularComparisonView) view.findViewById(R.id.member_new_old_statistics);
        assignStatistics = (AnnularComparisonView) view.findViewById(R.id.member_assign_statistics);
        sexStatistics = (AnnularComparisonView) view.findViewById(R.id.member_sex_statistics);

        // The cast needs the chart's parent to be a LinearLayout, or it throws ClassCastException;
        // only the first chart loses its top margin.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) newAndOldStatistics.getLayoutParams();
        layoutParams.topMargin = 0;
        newAndOldStatistics.setLayoutParams(layoutParams);

        // Declared final so the click listener can capture it; closing hides the banner for the
        // rest of this activity's life.
        final LinearLayout close_ll = (LinearLayout) view.findViewById(R.id.close_ll);
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close_ll.setVisibility(View.GONE);
            }
        });

        rootView = (BaseFrameLayout) view.findViewById(R.id.root_frame);

        initSetmentView( view, MONTH_SEGMENT);
    }

    private void initData(String startDate, String endDate) {
        // A null or empty start date is replaced by a value DateUtils computes from the current
        // date; the end date is handled the same way below.
        if (TextUtils.isEmpty(startDate)) {
            startDate = DateUtils.getAppointMonthFirstDay(new Date());
        }
        if (TextUtils.isEmpty(endDate)) {
            endDate = DateUtils.getMaxDateOrMinDate(new Date(), "max");
        }

        if (mPresenter == null) {
            mPresenter = new MemberSummaryPresenter(this);
        }
        // The management id is preferred whenever it is non-empty; otherwise the customer id is
        // sent, with the same company id and dates either way.
        if(!TextUtils.isEmpty(CommonResources.getManagementId())){
            mPresenter.queryStoreMember(CommonResources.getManagementId(),
                    CommonResources.getCompanyId(),
                    startDate,
                    endDate);
        }else {
            mPresenter.queryStoreMember(CommonResources.getCustomerId(),
                    CommonResources.getCompanyId(),
                    startDate,
                    endDate);
        }
    }

    @Override
    public void onRightItem2Click() {
        super.onRightItem2Click();
        Intent intent = new Intent(this, StoreFilterActivity.class);
        intent.putExtra("from", "storelist");
        startActivity(intent);
    }

    @Override
    public void successQueryStoreMemberTranssition(Object result) {

    }

    @Override
    public void failedQueryStoreMember(String msg) {

    }

    @Override
    public void failedQueryStoreMemberTranssition(String msg) {

    }

    @Override
    public void successQueryStoreMember(Object result) {
        // A null result returns early, so the charts and any loading or empty state stay as they
        // were.
        if(result == null){
            return;
        }
        // The cast expects the presenter to deliver a JsonObject; anything else throws
        // ClassCastException.
        JsonObject jsonObject = (JsonObject) result;

        JsonArray assignArray = GsonUtils.optJsonArray(jsonObject, "appointGuest");
        JsonArray sexArray = GsonUtils.optJsonArray(jsonObject, "sexGuest");
        JsonArray newAndOldArray = GsonUtils.optJsonArray(jsonObject, "oldNewGuest");

        // The empty view appears only when all three arrays are empty; for example, if only
        // sexGuest has two entries, the empty view is hidden and only the gender chart is redrawn.
        if(GsonUtils.isEmpty(assignArray) && GsonUtils.isEmpty(sexArray) && GsonUtils.isEmpty(newAndOldArray)){
            showEmptyTips();
        }else{
            rootView.hideEmptyView();
        }

        // A chart whose array is empty is hidden, so after a reload it does not keep showing the
        // previous range's data.
        newAndOldStatistics.setVisibility(GsonUtils.isEmpty(newAndOldArray) ? View.GONE : View.VISIBLE);
        assignStatistics.setVisibility(GsonUtils.isEmpty(assignArray) ? View.GONE : View.VISIBLE);
        sexStatistics.setVisibility(GsonUtils.isEmpty(sexArray) ? View.GONE : View.VISIBLE);
        if (!GsonUtils.isEmpty(newAndOldArray)) {
            newAndOldStatistics.setComparisonViewData(R.string.new_and_old_title, newAndOldArray, "people_format", ChartTheme.PIE_CHART_COLORS);
        }

        if (!GsonUtils.isEmpty(assignArray)) {
            assignStatistics.setComparisonViewData(R.string.assign_title, assignArray, "people_format", ChartTheme.PIE_CHART_COLORS);
        }

        if (!GsonUtils.isEmpty(sexArray)) {
            sexStatistics.setComparisonViewData(R.string.sex_title, sexArray, "people_format", ChartTheme.PIE_CHART_COLORS);
        }
    }

    @Override
    public void failed(String msg) {
        // Every failure shows the same network error text; msg is not shown.
        showToast(getString(R.string.net_error));
    }

    @Override
    public void success(Object o) {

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
        // The placeholder uses the pie drawable; the second argument is passed as 0.
        rootView.showEmptyView(R.drawable.pie_default,0);
    }

    @Override
    protected void reloadData(String startDate, String endDate) {
        // Reuses initData, so empty dates here fall back to the same defaults as the first load.
        initData(startDate,endDate);
    }
}
