/*
 * Shows a store's customer activity breakdowns as ring comparison charts. newInstance puts the
 * store id in the arguments, and onCreateView binds two comparison views and hides the third
 * block. onActivityCreated then creates the CustomerPresenter and asks for liveness data over the
 * default range. success pulls three arrays out of the JSON reply, chooses between the empty view
 * and the content, and fills each comparison view whose data is present. reloadData repeats the
 * query with new dates.
 */
package com.solnonor.enterprise.manager.customer.ui;

import android.graphics.Color;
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
import com.solnonor.enterprise.manager.customer.contract.CustomerContract;
import com.solnonor.enterprise.manager.customer.presenter.CustomerPresenter;

import java.util.Date;

public class CustomerLivelyAnalyzeFragment extends SegmentFragment implements CustomerContract.View {

    private CustomerContract.Presenter presenter;

    private String companyId;
    private String storeId;

    private BaseFrameLayout rootView;

    /**
     * Both views are bound in initViews and filled only from success.
     */
    private AnnularComparisonView newAndOldStatistics, assignStatistics;

    public static CustomerLivelyAnalyzeFragment newInstance(String storeId) {
        Bundle bundle = new Bundle();
        bundle.putString("storeId",storeId);
        CustomerLivelyAnalyzeFragment fragment = new CustomerLivelyAnalyzeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.peaf_fragment_customer_analyze_lay_month,null);
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initParams();
        initData(null,null);
    }

    private void initViews(View view) {
        newAndOldStatistics = view.findViewById(R.id.member_new_old_statistics);
        assignStatistics = view.findViewById(R.id.member_assign_statistics);
        // The third comparison block in this layout is hidden here; success fills only the two
        // views above.
        view.findViewById(R.id.member_sex_statistics).setVisibility(View.GONE);
        rootView = view.findViewById(R.id.root_frame);
        super.initSetmentView(view, MONTH_SEGMENT);
    }

    /**
     * 初始化参数
     */
    private void initParams() {
        presenter = new CustomerPresenter(this);
        companyId = CommonResources.getCompanyId();
        // The arguments exist only when the fragment is built through newInstance; otherwise this
        // line throws.
        storeId = getArguments().getString("storeId");
    }

    private void initData(String beginDate, String endDate) {
        //设置默认值
        if (TextUtils.isEmpty(beginDate)) beginDate = DateUtils.getMaxDateOrMinDate(new Date(), "min");
        if (TextUtils.isEmpty(endDate)) endDate = DateUtils.getMaxDateOrMinDate(new Date(), "max");
        // The result comes back through success or failed.
        presenter.queryCustomerLivenessInfo(companyId, beginDate, endDate, storeId);
    }


    @Override
    public void success(Object data) {
        // A null payload leaves the current charts and empty state unchanged.
        if (data == null) return;
        JsonObject dataObj = (JsonObject) data;
        JsonArray newAndOldData = GsonUtils.optJsonArray(dataObj, "thirdData");
        JsonArray assignData = GsonUtils.optJsonArray(dataObj, "twelfthData");
        JsonArray maleAndFemaleData = GsonUtils.optJsonArray(dataObj, "sixthData");

        // The empty view is shown only when all three arrays are empty; if any of them has data,
        // the empty view is hidden.
        if (GsonUtils.isEmpty(newAndOldData) && GsonUtils.isEmpty(assignData) && GsonUtils.isEmpty(maleAndFemaleData)) {
            this.showEmptyTips();
        } else {
            rootView.hideEmptyView();
        }

        // Each view is filled only when its own check passes, so an empty set leaves that view
        // showing whatever it had before.
        if (!GsonUtils.isEmpty(newAndOldData)) {
            // The two colours go in together with the data and the "people_format" key.
            int[] colorArr = {Color.parseColor("#94adff"), Color.parseColor("#ff9b79")};
            newAndOldStatistics.setComparisonViewDataWithNoHoleChart(R.string.three_month_leave, newAndOldData, "people_format", colorArr);
        }
        if (!GsonUtils.isEmpty(assignData)) {
            int[] colorArr = {Color.parseColor("#94adff"), Color.parseColor("#4bbfb7")};
            assignStatistics.setComparisonViewDataWithNoHoleChart(R.string.harf_of_year_leave, maleAndFemaleData, "people_format", colorArr);
        }

    }

    @Override
    public void failed(String token) {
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
        // Uses the same empty graphic as the other customer screens in this package.
        rootView.showEmptyView(R.drawable.pie_default, 0);
    }

    @Override
    protected void reloadData(String start, String end) {
        initData(start, end);
    }
}
