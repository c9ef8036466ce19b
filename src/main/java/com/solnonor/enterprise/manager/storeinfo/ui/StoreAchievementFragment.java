/*
 * Shows a store's sales performance as a sale-type bar chart with a breakdown, plus five
 * comparison panels: project, takeout, stored card, time card and nursing card. The "type"
 * argument picks the mode. "summary_manager" asks IndexPresenter for a multi-store sales summary.
 * Any other value loads one store through StoreAchievementPresenter, but only once the fragment is
 * both visible and attached to a created activity. The response is cached in mResultData and drawn
 * by setData. A StoreChnageEvent from EventBus clears that cache and reloads. Tapping a panel logs
 * a Umeng event and opens a detail screen described by a string map.
 */
package com.solnonor.enterprise.manager.storeinfo.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.BaseFrameLayout;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.manager.R;
import com.solnonor.enterprise.manager.common.StoreChnageEvent;
import com.solnonor.enterprise.manager.common.baseview.ComparisonView;
import com.solnonor.enterprise.manager.common.baseview.SaleTypeDetailView;
import com.solnonor.enterprise.manager.common.chart.ChartConf;
import com.solnonor.enterprise.manager.common.chart.ChartManmager;
import com.solnonor.enterprise.manager.common.utils.IntentUtils;
import com.solnonor.enterprise.manager.index.contract.IndexContract;
import com.solnonor.enterprise.manager.index.presenter.IndexPresenter;
import com.solnonor.enterprise.manager.storeinfo.contract.StoreAchievementContract;
import com.solnonor.enterprise.manager.storeinfo.presenter.StoreAchievementPresenter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 功能描述：门店信息-业绩
 */
public class StoreAchievementFragment extends Fragment implements StoreAchievementContract.View, ComparisonView.onItemClick, IndexContract.View {

    private BaseFrameLayout rootFrame;
    private SaleTypeDetailView mSaleTypeDetailView;
    private ComparisonView mProjectComparisonView;
    private ComparisonView mOutComparisonView;
    private ComparisonView mVipCardComparisonView;
    private ComparisonView mTimeCardComparisonView;
    private ComparisonView mNursingCardComparisonView;
    private StoreAchievementPresenter mPresenter;
    private String storeId;
    /**
     * Last response. While it is non-null, loadData redraws from it instead of sending a request,
     * and a store change event sets it back to null.
     */
    private JsonObject mResultData;
    /**
     * isVisible mirrors the pager visibility hint and isCreated becomes true in onActivityCreated;
     * the single-store load waits for both.
     */
    private boolean isVisible;
    private boolean isCreated;
    private BarChart mSaleTypeBarChart;
    private String mType;
    /**
     * Created on the first summary-mode load and reused for later summary requests.
     */
    private IndexPresenter mIndexPresenter;
    private TextView mThisSaleTv;
    private String title;
    /**
     * Root view kept so setSaleTypeData can reach resources and the placeholder chart view after
     * creation.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.store_achievement_lay, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Arguments must be set. The title is passed on to single-store detail screens, and a
        // store change event can replace it.
        title = getArguments().getString("title");
        rootFrame = (BaseFrameLayout) view.findViewById(R.id.root_frame);
        mSaleTypeDetailView = (SaleTypeDetailView) view.findViewById(R.id.sale_type_detail);
        mThisSaleTv = (TextView) view.findViewById(R.id.this_sale_tv);
        mSaleTypeBarChart = (BarChart) view.findViewById(R.id.bar_chart);
        mProjectComparisonView = (ComparisonView) view.findViewById(R.id.project_statistics);
        // All five panels send taps to onComparsionClick, which tells them apart by view id.
        mProjectComparisonView.setOnItemClick(this);
        mOutComparisonView = (ComparisonView) view.findViewById(R.id.out_statistics);
        mOutComparisonView.setOnItemClick(this);
        mVipCardComparisonView = (ComparisonView) view.findViewById(R.id.vip_card_statistics);
        mVipCardComparisonView.setOnItemClick(this);
        mTimeCardComparisonView = (ComparisonView) view.findViewById(R.id.time_card_statistics);
        mTimeCardComparisonView.setOnItemClick(this);
        mNursingCardComparisonView = (ComparisonView) view.findViewById(R.id.nursing_card_statistics);
        mNursingCardComparisonView.setOnItemClick(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isCreated = true;
        // The guard stops a repeated onActivityCreated from registering a second time, which
        // EventBus would reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // mType is read only here, so any loadData call before this point sees null and takes the
        // single-store branch, which isCreated still blocks.
        mType = getArguments().getString("type");
        loadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Can be called before the view exists; loadData copes because mType is still null and
        // isCreated is still false at that point.
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        loadData();
    }

    private void loadData() {
        // Summary mode runs whenever loadData is called, with no visibility check, and queries by
        // company id plus the management id, falling back to the customer id when the management
        // id is empty.
        if ("summary_manager".equals(mType)) {
            //隐藏掉top值
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mThisSaleTv.getLayoutParams();
            layoutParams.topMargin = 0;
            mThisSaleTv.setLayoutParams(layoutParams);

            if (mResultData == null) {
                // Until a summary result arrives, each call here sends the summary request again.
                if (mIndexPresenter == null) {
                    mIndexPresenter = new IndexPresenter(this);
                }
                if(!TextUtils.isEmpty(CommonResources.getManagementId())){
                    mIndexPresenter.queryStoreSummarySaleShow(CommonResources.getCompanyId(), CommonResources.getManagementId());
                }else{
                    mIndexPresenter.queryStoreSummarySaleShow(CommonResources.getCompanyId(), CommonResources.getCustomerId());
                }
            } else {
                setData(mResultData);
            }
        } else {
            // Single-store mode needs both flags, so only a visible, created tab sends a request;
            // a hidden tab loads later when its hint turns true.
            if (isVisible && isCreated) {
                if (mResultData == null) {
                    // The storeId from the arguments is used only until a store change event
                    // supplies one.
                    if (null == storeId) {
                        storeId = (String) getArguments().getSerializable("store_id");
                    }
                    String companyId = CommonResources.getCompanyId();
                    // A new presenter is built for each single-store request.
                    mPresenter = new StoreAchievementPresenter(this);
                    mPresenter.getStoreAchievement(companyId, storeId);
                } else {
                    setData(mResultData);
                }
            }
        }
    }

    /**
     * 切换门店时,监听此事件
     */
    @Subscribe
    public void onEventMainThread(StoreChnageEvent event) {
        // Resetting the cache makes loadData fetch for the new store. In single-store mode a
        // hidden tab defers that fetch until it becomes visible.
        if (event != null) {
            storeId = event.getStoreId();
            title = event.getTitle();
            mResultData = null;
            loadData();
        }
    }

    @Override
    public void onComparsionClick(View view) {
        // Each branch builds a map with a type key and the current storeId, logs its Umeng click
        // event, then opens a screen. In summary mode it opens the multi-store detail screen with
        // a fixed title; otherwise it opens the single-store screen with the current title. Only
        // the project and takeout panels set saleType, to "0" and "1".
        int id = view.getId();
        if (id == R.id.project_statistics) {
            Map<String, String> map = new HashMap<>();
            map.put("type", "service");
            map.put("storeId", storeId);
            map.put("saleType", "0");
            MobclickAgent.onEvent(getActivity(), AppConstant.UMENG_ACTION_MANAGER_PERFORMANCE_PROJECT_CLICK.name);
            if ("summary_manager".equals(mType)) {
                map.put("flag", "multiple_projectPerformance");
                map.put("title", "销售业绩");
                IntentUtils.startMulAchievementActivityy(getContext(), map);
            } else {
                map.put("flag", "projectPerformance");
                map.put("title", title);
                IntentUtils.startActivity(getContext(), map);
            }
        } else if (id == R.id.out_statistics) {
            Map<String, String> map = new HashMap<>();
            map.put("storeId", storeId);
            map.put("type", "takeout");
            map.put("saleType", "1");
            MobclickAgent.onEvent(getActivity(), AppConstant.UMENG_ACTION_MANAGER_PERFORMANCE_TAKEOUT_CLICK.name);
            if ("summary_manager".equals(mType)) {
                map.put("flag", "multiple_takeOutPerformance");
                map.put("title", "销售业绩");
                IntentUtils.startMulAchievementActivityy(getContext(), map);
            } else {
                map.put("flag", "takeOutPerformance");
                map.put("title", title);
                IntentUtils.startActivity(getContext(), map);
            }
        } else if (id == R.id.vip_card_statistics) {
            Map<String, String> map = new HashMap<>();
            map.put("storeId", storeId);
            map.put("type", "storageCard");
            MobclickAgent.onEvent(getActivity(), AppConstant.UMENG_ACTION_MANAGER_PERFORMANCE_VIPCARD_CLICK.name);
            if ("summary_manager".equals(mType)) {
                map.put("flag", "multiple_storedCardPerformance");
                map.put("title", "销售业绩");
                IntentUtils.startMulAchievementActivityy(getContext(), map);
            } else {
                map.put("flag", "storedCardPerformance");
                map.put("title", title);
                IntentUtils.startActivity(getContext(), map);
            }
        } else if (id == R.id.time_card_statistics) {
            Map<String, String> map = new HashMap<>();
            map.put("storeId", storeId);
            map.put("type", "timeCard");
            map.put("title", title);
            MobclickAgent.onEvent(getActivity(), AppConstant.UMENG_ACTION_MANAGER_PERFORMANCE_TIMECARD_CLICK.name);
            if ("summary_manager".equals(mType)) {
                map.put("flag", "multiple_timeCardPerformance");
                map.put("title", "销售业绩");
                IntentUtils.startMulAchievementActivityy(getContext(), map);
            } else {
                map.put("flag", "timeCardPerformance");
                map.put("title", title);
                IntentUtils.startActivity(getContext(), map);
            }
        } else if (id == R.id.nursing_card_statistics) {
            Map<String, String> map = new HashMap<>();
            map.put("storeId", storeId);
            map.put("type", "huliCard");
            MobclickAgent.onEvent(getActivity(), AppConstant.UMENG_ACTION_MANAGER_PERFORMANCE_HULI_CLICK.name);
            if ("summary_manager".equals(mType)) {
                map.put("flag", "multiple_huliCardPerformance");
                map.put("title", "护理卡销售");
                IntentUtils.startMulAchievementActivityy(getContext(), map);
            } else {
                map.put("flag", "huliCardPerformance");
                map.put("title", title);
                IntentUtils.startActivity(getContext(), map);
            }
        }
    }

    @Override
    public void success(Object o) {
        // The response must be a JsonObject, or the cast throws ClassCastException. It is cached
        // before drawing so later visibility changes redraw without a request.
        mResultData = (JsonObject) o;
        setData(mResultData);
    }

    /**
     * Of the IndexContract callbacks only the sale summary is used. This one, the other empty
     * callbacks and all failure callbacks below do nothing, so the panels keep whatever was last
     * drawn.
     */
    @Override
    public void successQueryStoreSummaryMemberShow(JsonObject object) {

    }

    @Override
    public void successQueryStoreSummarySaleShow(JsonObject object) {
        mResultData = object;
        setData(mResultData);
    }

    @Override
    public void successQueryStoreSummaryShowDetail(JsonObject object) {

    }

    @Override
    public void successQueryStoreSummaryShow(JsonObject object) {

    }

    @Override
    public void successQueryStoreList(Object o) {

    }

    @Override
    public void failed(String error) {

    }

    @Override
    public void failedQueryStoreSummaryMemberShow(String error) {

    }

    @Override
    public void failedQueryStoreSummarySaleShow(String error) {

    }

    @Override
    public void failedQueryStoreSummaryShowDetail(String error) {

    }

    @Override
    public void failedQueryStoreSummaryShow(String error) {

    }

    @Override
    public void failedQueryStoreList(String error) {

    }

    @Override
    public void showEmptyTips() {

    }

    /**
     * Each key read here must be present as an array. The sale-type array feeds the chart and
     * breakdown, and each performance array goes to its panel with its label string and color.
     */
    private void setData(JsonObject resultData) {
        //销售类型
        JsonArray saleType = resultData.getAsJsonArray("this_month_summary");
        setSaleTypeData(saleType);
        JsonArray projectData = resultData.getAsJsonArray("servicePfms");
        mProjectComparisonView.setComparisonViewData(R.string.project_sale, R.color.dashboard_blue, projectData);
        JsonArray outData = resultData.getAsJsonArray("takeoutPfms");
        mOutComparisonView.setComparisonViewData(R.string.out_sale, R.color.dashboard_yellow, outData);
        JsonArray vipCardData = resultData.getAsJsonArray("storeCardPfms");
        mVipCardComparisonView.setComparisonViewData(R.string.vip_card, R.color.dashboard_green, vipCardData);
        JsonArray timeCradData = resultData.getAsJsonArray("timeCardPfms");
        mTimeCardComparisonView.setComparisonViewData(R.string.time_card, R.color.dashboard_blue1, timeCradData);
        JsonArray nursingCardData = resultData.getAsJsonArray("huliCardPfm");
        mNursingCardComparisonView.setComparisonViewData(R.string.nursing_card, R.color.dashboard_blue2, nursingCardData);
    }

    private void setSaleTypeData(JsonArray mSaleTypeArray) {
        // Builds parallel name and value lists for the chart and a list of name/value maps for the
        // breakdown view. Values are kept as strings and parsed only to test whether they are
        // positive.
        ArrayList<HashMap<String,String>> singleSaleTypeData = new ArrayList<>();
        final ArrayList<String> mNameList = new ArrayList<>();
        ArrayList<String> mValueList = new ArrayList<>();
        int size = mSaleTypeArray.size();
        //判断是否显示默认的柱状图
        boolean isShowDefaultBar = true;
        for (int i = 0; i < size; i++) {
            JsonObject jsonObject = mSaleTypeArray.get(i).getAsJsonObject();
            HashMap<String,String> hashMap = new HashMap<>();
            String name = jsonObject.get("name").getAsString();
            String value = jsonObject.get("value").getAsString();
            if (Float.parseFloat(value) > 0){
                isShowDefaultBar = false;
            }
            hashMap.put("name", name);
            hashMap.put("value", value);
            mNameList.add(name);
            mValueList.add(value);
            singleSaleTypeData.add(hashMap);
        }
        Resources resources = view.getResources();
        // Three colors, blue, yellow and green in that order, are handed to the breakdown view.
        int[] typeIcons = {resources.getColor(R.color.dashboard_blue), resources.getColor(R.color.dashboard_yellow), resources.getColor(R.color.dashboard_green)};
        mSaleTypeDetailView.initView(singleSaleTypeData, typeIcons);
        // The breakdown view is filled before this check, so it still shows when the placeholder
        // replaces the chart.
        if(isShowDefaultBar){
            view.findViewById(R.id.bar_chart_default).setVisibility(View.VISIBLE);
            return;
        }
        view.findViewById(R.id.bar_chart_default).setVisibility(View.GONE);
        ChartConf conf = new ChartConf(ChartConf.ChartType.BAR_CHART);
        conf.setBarWidth(0.2f);
        conf.setSingleColor(false);
        // The x axis gives bar positions as floats, and the cast truncates each one to an index
        // into mNameList, so 1.0 shows the second name. mNameList is final so this anonymous class
        // can capture it.
        conf.setFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                String key = mNameList.get((int)value);
                return key;
            }
        });
        // Fixes the left axis at zero so every bar starts from the baseline.
        mSaleTypeBarChart.getAxisLeft().setAxisMinimum(0f);
        ChartManmager.initBarChart(mSaleTypeBarChart,mValueList,null,conf);
    }

    @Override
    public void showLoading() {
        rootFrame.showLoading();
    }

    @Override
    public void hiddenLoading() {
        rootFrame.hideLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration made in onActivityCreated.
        EventBus.getDefault().unregister(this);
    }
}
