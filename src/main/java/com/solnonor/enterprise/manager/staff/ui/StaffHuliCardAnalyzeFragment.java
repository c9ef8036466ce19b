/*
 * Shows three ring comparison charts of one staff member's card figures over a day or month range
 * picked in the segment header from SegmentFragment. newInstance packs the store, staff and type
 * into the arguments, and onActivityCreated reads them back and requests the current month.
 * reloadData reruns the same request with a newly chosen start and end. success pulls three arrays
 * from the response and feeds each one to its own AnnularComparisonView, hiding any view whose
 * array is empty. The shared empty view appears only when all three arrays are empty.
 */
package com.solnonor.enterprise.manager.staff.ui;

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
import com.solnonor.enterprise.manager.staff.contract.StaffManagerContract;
import com.solnonor.enterprise.manager.staff.presenter.StaffManagerPresenter;

import java.util.Date;

public class StaffHuliCardAnalyzeFragment extends SegmentFragment implements StaffManagerContract.View{

        /**
         * As wired in success, this view shows "huliCard", assignStatistics shows
         * "timeCard_category" and sexStatistics shows "balanceWarnData".
         */
        private AnnularComparisonView  newAndOldStatistics;
        private AnnularComparisonView  assignStatistics;
        private AnnularComparisonView  sexStatistics;
        private StaffManagerContract.Presenter  presenter;
        private String companyId;
        private String storeId;
        private String type;
        private BaseFrameLayout  rootView;
        private String staffId;

        /**
         * The keys written here are the same keys that initParams reads back, so the two must stay
         * in step.
         */
        public static StaffHuliCardAnalyzeFragment newInstance(String  storeId, String staffId, String type) {

            Bundle args = new Bundle();
            args.putString("storeId", storeId);
            args.putString("staffId", staffId);
            args.putString("type", type);

            StaffHuliCardAnalyzeFragment fragment = new StaffHuliCardAnalyzeFragment();
            fragment.setArguments(args);
            return fragment;
        }


        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

            View mView = inflater.inflate(R.layout.peaf_fragment_menmber_analyze_lay,null);
            initViews(mView);
            return mView;
        }

        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            initParams();
            // Passing nulls makes initData fall back to the current month for both bounds.
            initData(null,null);
        }

        private void initViews(View mView) {

            newAndOldStatistics =mView.findViewById(R.id.member_new_old_statistics);
            assignStatistics =mView.findViewById(R.id.member_assign_statistics);
            sexStatistics =mView.findViewById(R.id.member_sex_statistics);
            rootView=mView.findViewById(R.id.root_frame);

            // Sets up the day/month segment header from the base class; chosen ranges come back
            // through reloadData.
            initSetmentView(mView,DAY_MONTH_SEGMENT);
        }


        private void initParams() {
            presenter =new StaffManagerPresenter(this);
            Bundle arguments = getArguments();
            storeId = arguments.getString("storeId");
            staffId = arguments.getString("staffId");

            type = arguments.getString("type");
            companyId = CommonResources.getCompanyId();
        }

        /**
         * 开始请求数据，未指定的起止时间取本月默认值
         */
        private void initData(String startTime,String endTime) {

            // TextUtils.isEmpty treats both null and "" as missing. On first load both bounds are
            // missing, so the range runs from the first day of this month to the value
            // getMaxDateOrMinDate gives for today with "max".
            if(TextUtils.isEmpty(startTime)) {
                Date date = new Date();
                startTime = DateUtils.getAppointMonthFirstDay(date);
            }
            if(TextUtils.isEmpty(endTime)) {
                Date date = new Date();
                endTime = DateUtils.getMaxDateOrMinDate(date,"max");
            }
            // Argument order is company, start, end, store, type, staff.
            presenter.queryStatisticsSubCategory(companyId,startTime,endTime,storeId,type,staffId);
        }



        @Override
        public void success(Object data) {

            // A null result leaves the charts exactly as they were.
            if(data==null){
                return;
            }
            JsonObject json= (JsonObject) data;
            // Each key is fetched on its own, and each array is then tested with GsonUtils.isEmpty
            // before it is used.
            JsonArray  timeCard_category = GsonUtils.optJsonArray(json, "timeCard_category");
            JsonArray  huliCard = GsonUtils.optJsonArray(json, "huliCard");
            JsonArray  balanceWarn = GsonUtils.optJsonArray(json, "balanceWarnData");

            // The empty view is shown only when all three arrays are empty. If any one has data,
            // the view is hidden so the charts can be seen.
            if(GsonUtils.isEmpty(timeCard_category) && ( GsonUtils.isEmpty(huliCard)) && GsonUtils.isEmpty(balanceWarn)){
                showEmptyTips();
            }else{
                rootView.hideEmptyView();
            }

            // Visibility is set on every result, so a chart from an earlier range is hidden once
            // its array comes back empty.
            newAndOldStatistics.setVisibility(GsonUtils.isEmpty(huliCard) ? View.GONE : View.VISIBLE);
            if(!GsonUtils.isEmpty(huliCard)) {
                // All three charts use the same "money_format" argument and the same pie colour
                // theme, and differ only in title and data.
                newAndOldStatistics.setComparisonViewData(R.string.sale_card_and_consume,  huliCard,"money_format", ChartTheme.PIE_CHART_COLORS);
            }
            assignStatistics.setVisibility(GsonUtils.isEmpty(timeCard_category) ? View.GONE : View.VISIBLE);
            if(!GsonUtils.isEmpty(timeCard_category)) {
                assignStatistics.setComparisonViewData(R.string.sale_card_category, timeCard_category,"money_format", ChartTheme.PIE_CHART_COLORS);
            }
            sexStatistics.setVisibility(GsonUtils.isEmpty(balanceWarn) ? View.GONE : View.VISIBLE);
            if(!GsonUtils.isEmpty(balanceWarn)) {
                sexStatistics.setComparisonViewData(R.string.is_lost,  balanceWarn,"money_format", ChartTheme.PIE_CHART_COLORS);
            }
        }

        @Override
        public void failed(String msg) {
            // A failure only shows a toast; the charts and empty view keep their last state.
            showToast(R.string.net_error);
        }

        @Override
        public void successStaffAnalysis(Object data) {

        }

        @Override
        public void failedStaffAnalysis(String msg) {

        }

        @Override
        public void successTopCount(Object data) {

        }

        @Override
        public void failedTopCount(Object data) {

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

    /**
     * Receives the range picked in the segment header and passes it straight to initData.
     */
    @Override
    protected void  reloadData(String startTime,String endTime) {
            initData(startTime,endTime);
    }
}
