/*
 * Shows three pie-style comparisons of member warnings for one store over a date range: low
 * balance, soon to be lost, and already lost. In onActivityCreated it reads the company id and
 * store id, builds a CustomerPresenter bound to this view, and requests warning info. The
 * presenter reports back through success, failed and the loading hooks. Missing dates fall back to
 * DateUtils defaults, and reloadData re-queries when the segment base class supplies a new range.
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

/**
 * 会员预警日维月查看--会员预警分析（用AnnularComparisonView饼状图实现）
 */
public class CustomerWarnAnalyzeFragment extends SegmentFragment implements CustomerContract.View {
    /**
     * Both ids are null until initParams runs in onActivityCreated.
     */
    private String companyId;
    private String storeId;

    /**
     * The layout's view ids do not match their data: member_new_old_statistics shows the
     * low-balance data, member_assign_statistics the soon-to-be-lost data, and
     * member_sex_statistics the lost data.
     */
    private AnnularComparisonView lowBalanceStatistics;
    private AnnularComparisonView willBeLostStatistics;
    private AnnularComparisonView          lostStatistics;

    private CustomerContract.Presenter presenter;
    private BaseFrameLayout rootView;

    public static CustomerWarnAnalyzeFragment newInstance(String storeId){
        Bundle bundle = new Bundle();
        bundle.putString("storeId", storeId);
        CustomerWarnAnalyzeFragment warnAnalyzeFragment = new CustomerWarnAnalyzeFragment();
        warnAnalyzeFragment.setArguments(bundle);
        return warnAnalyzeFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.peaf_fragment_customer_analyze_lay_month, null);
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initParams must run before initData, because the query uses the presenter and both ids;
        // reversing the order would dereference a null presenter.
        initParams();
        initData(null,null);
    }

    private void initViews(View view){
        lowBalanceStatistics = (AnnularComparisonView) view.findViewById(R.id.member_new_old_statistics);
        willBeLostStatistics = (AnnularComparisonView) view.findViewById(R.id.member_assign_statistics);
        lostStatistics = (AnnularComparisonView) view.findViewById(R.id.member_sex_statistics);
        rootView = view.findViewById(R.id.root_frame);
        initSetmentView(view, MONTH_SEGMENT);
    }

    private void initParams(){
        presenter = new CustomerPresenter(this);
        companyId = CommonResources.getCompanyId();
        storeId = getArguments().getString("storeId");
    }

    /**
     * 初始化会员预警分析查询参数
     */
    private void initData(String startDate, String endDate){
        //会员预警查询参数
        if (TextUtils.isEmpty(startDate)){
            startDate = DateUtils.getMaxDateOrMinDate(new Date(),"min");
        }
        if (TextUtils.isEmpty(endDate)){
            endDate  = DateUtils.getMaxDateOrMinDate(new Date(),"max");
        }
        // The result arrives through success or failed rather than as a return value.
        presenter.queryCustomerWarnInfo(companyId,startDate,endDate,storeId);
    }

    @Override
    public void success(Object data) {
        // Null data returns without touching any view, so the charts and empty state from the
        // previous load stay as they were.
        if (data == null)return;
        JsonObject jsonObject = (JsonObject) data;
        //即将流失
        JsonArray willBeLost = GsonUtils.optJsonArray(jsonObject,"willLostWarnData");
        //已流失
        JsonArray isLost = GsonUtils.optJsonArray(jsonObject,"lostedWarnData");
        //余额不足
        JsonArray lessValue = GsonUtils.optJsonArray(jsonObject,"balanceWarnData");

        //数据全部为空时显示空数据提示
        if (GsonUtils.isEmpty(willBeLost) && GsonUtils.isEmpty(isLost) && GsonUtils.isEmpty(lessValue)){
           showEmptyTips();
        }else{
            rootView.hideEmptyView();
        }

        // A chart whose array is empty is hidden, so it does not show whatever it drew for an
        // earlier range.
        lowBalanceStatistics.setVisibility(GsonUtils.isEmpty(lessValue) ? View.INVISIBLE : View.VISIBLE);
        if (!GsonUtils.isEmpty(lessValue)){
            // Each chart gets two colors; the first is the same for all three charts and the
            // second differs per chart.
            int[] colors = new int[]{
                    Color.parseColor("#94adff"),
                    Color.parseColor("#ff9b79")};
            lowBalanceStatistics.setComparisonViewDataWithNoHoleChart(R.string.less_price,lessValue,"people_format",colors);
        }

        willBeLostStatistics.setVisibility(GsonUtils.isEmpty(willBeLost) ? View.INVISIBLE : View.VISIBLE);
        if (!GsonUtils.isEmpty(willBeLost)){
            int[] colors = new int[]{
                    Color.parseColor("#94adff"),
                    Color.parseColor("#4bbfb7")};
            willBeLostStatistics.setComparisonViewDataWithNoHoleChart(R.string.will_be_lost,willBeLost,"people_format",colors);
        }
        lostStatistics.setVisibility(GsonUtils.isEmpty(isLost) ? View.INVISIBLE : View.VISIBLE);
        if (!GsonUtils.isEmpty(isLost)){
            int[] colors = new int[]{
                    Color.parseColor("#94adff"),
                    Color.parseColor("#bc90ef")};
            lostStatistics.setComparisonViewDataWithNoHoleChart(R.string.is_lost,isLost,"people_format",colors);
        }

    }

    @Override
    public void failed(String msg) {
        // The presenter's message is ignored; a fixed network-error string is shown instead.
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

    /**
     * Called by SegmentFragment with the chosen range. Null or empty values fall back to the same
     * defaults as the first load.
     */
    @Override
    protected void reloadData(String startDate, String endDate) {
        initData(startDate,endDate);
    }
}
