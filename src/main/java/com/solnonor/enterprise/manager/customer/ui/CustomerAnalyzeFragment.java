/*
 * Shows the member analysis tab as three ring charts: new versus old members, appointed members
 * and sex. The fragment builds its own CustomerPresenter. It requests data for the default date
 * range once the activity exists, and requests again whenever SegmentFragment hands it a new range
 * through reloadData. The presenter calls back into showLoading, success, failed and
 * hiddenLoading, which drive the BaseFrameLayout root and the charts.
 */
package com.solnonor.enterprise.manager.customer.ui;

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
import com.solnonor.enterprise.manager.customer.contract.CustomerContract;
import com.solnonor.enterprise.manager.customer.presenter.CustomerPresenter;

import java.util.Date;

public class CustomerAnalyzeFragment extends SegmentFragment implements CustomerContract.View {

    private AnnularComparisonView newAndOldStatistics;
    private AnnularComparisonView assignStatistics;
    private AnnularComparisonView sexStatistics;
    private BaseFrameLayout rootView;

    private CustomerContract.Presenter presenter;

    private String companyId;
    private String storeId;

    /**
     * Stores the store id in the arguments bundle, which initParams reads back. The fragment must
     * be created here, because getArguments() is dereferenced there.
     */
    public static CustomerAnalyzeFragment newInstance(String storeId) {
        Bundle args = new Bundle();
        args.putString("storeId",storeId);
        CustomerAnalyzeFragment fragment = new CustomerAnalyzeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The views are looked up right after inflating, so they exist before any presenter
        // callback can reach success.
        View view = inflater.inflate(R.layout.peaf_fragment_customer_analyze_lay, null);
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initParams must run before initData; otherwise the presenter field is still null when
        // the query is issued.
        initParams();
        initData(null, null);
    }

    private void initViews(View view) {
        newAndOldStatistics = view.findViewById(R.id.member_new_old_statistics);
        assignStatistics = view.findViewById(R.id.member_assign_statistics);
        sexStatistics = view.findViewById(R.id.member_sex_statistics);
        rootView = view.findViewById(R.id.root_frame);
        initSetmentView(view, DAY_MONTH_SEGMENT);
    }

    private void initParams() {
        presenter = new CustomerPresenter(this);
        companyId = CommonResources.getCompanyId();
        storeId = getArguments().getString("storeId");
    }

    /**
     * Null or empty bounds fall back to DateUtils.getMaxDateOrMinDate for today's date, with "min"
     * for the start and "max" for the end. For example, the first load's initData(null, null)
     * queries the range between those two values.
     */
    private void initData(String startTime, String endTime) {
        if (TextUtils.isEmpty(startTime)) {
            startTime = DateUtils.getMaxDateOrMinDate(new Date(), "min");
        }
        if (TextUtils.isEmpty(endTime)) {
            endTime = DateUtils.getMaxDateOrMinDate(new Date(), "max");
        }
        presenter.queryCustomerAnalyzeInfo(companyId, startTime, endTime, storeId);
    }

    @Override
    public void showLoading() {
        rootView.showLoading();
    }

    @Override
    public void hiddenLoading() {
        rootView.hideLoading();
    }

    /**
     * Called by SegmentFragment with the chosen range; empty values again fall back to the bounds
     * for the current date.
     */
    @Override
    protected void reloadData(String startTime, String endTime) {
        initData(startTime, endTime);
    }

    @Override
    public void success(Object data) {
        // A success response without data leaves the screen exactly as it was.
        if (data == null) {
            return;
        }
        JsonObject jsonObject = (JsonObject) data;
        JsonArray assginJson = GsonUtils.optJsonArray(jsonObject,"appointGuest");
        JsonArray sexJson = GsonUtils.optJsonArray(jsonObject,"sexGuest");
        JsonArray newAndOldJson = GsonUtils.optJsonArray(jsonObject,"oldNewGuest");
        // The empty view is shown only when all three arrays are empty. If, say, only sexGuest has
        // entries, the empty view is hidden and only the sex chart is redrawn.
        if (GsonUtils.isEmpty(assginJson) && GsonUtils.isEmpty(sexJson) && GsonUtils.isEmpty(newAndOldJson)) {
            showEmptyTips();
        } else {
            rootView.hideEmptyView();
        }
        // Each chart is updated only when its own array has entries, so a chart whose array comes
        // back empty is hidden until a later response has entries for it.
        newAndOldStatistics.setVisibility(GsonUtils.isEmpty(newAndOldJson) ? View.GONE : View.VISIBLE);
        assignStatistics.setVisibility(GsonUtils.isEmpty(assginJson) ? View.GONE : View.VISIBLE);
        sexStatistics.setVisibility(GsonUtils.isEmpty(sexJson) ? View.GONE : View.VISIBLE);
        if (!GsonUtils.isEmpty(newAndOldJson)) {
            newAndOldStatistics.setComparisonViewData(R.string.new_and_old_title, newAndOldJson, "people_format", ChartTheme.PIE_CHART_COLORS);
        }
        if (!GsonUtils.isEmpty(assginJson)) {
            assignStatistics.setComparisonViewData(R.string.assign_title, assginJson, "people_format", ChartTheme.PIE_CHART_COLORS);
        }
        if (!GsonUtils.isEmpty(sexJson)) {
            sexStatistics.setComparisonViewData(R.string.sex_title, sexJson, "people_format", ChartTheme.PIE_CHART_COLORS);
        }
    }

    @Override
    public void failed(String code) {
        // The code is ignored, so a server error code and a transport error (null code) both show
        // the same network error toast.
        showToast(R.string.net_error);
    }

    @Override
    public void showEmptyTips() {
        // Shows the pie placeholder image over the root, with 0 as the second argument.
        rootView.showEmptyView(R.drawable.pie_default, 0);
    }
}
