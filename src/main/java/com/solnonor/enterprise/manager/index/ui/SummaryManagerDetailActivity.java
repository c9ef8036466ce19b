/*
 * Shows a detailed store summary for a chosen date range, split into five cards: revenue, customer
 * flow, project and takeout sales, stored-value cards, and time and care cards. onCreate inflates
 * the layout, binds the cards and the day/month segment, then asks IndexPresenter for the detail
 * with both dates defaulted. Later range changes arrive through reloadData and take the same
 * loadData path. The presenter answers through the IndexContract.View callbacks, and
 * successQueryStoreSummaryShowDetail hands the response to setTabData to fill or hide each card,
 * so the card fields must be bound in initView before any response arrives.
 */
package com.solnonor.enterprise.manager.index.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.DateUtils;
import com.solnonor.enterprise.manager.R;
import com.solnonor.enterprise.manager.common.baseview.SegmentActivity;
import com.solnonor.enterprise.manager.common.widget.CustomerTab;
import com.solnonor.enterprise.manager.index.contract.IndexContract;
import com.solnonor.enterprise.manager.index.presenter.IndexPresenter;
import com.solnonor.enterprise.manager.search.ui.StoreFilterActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管理者汇总详情。
 */
public class SummaryManagerDetailActivity extends SegmentActivity implements IndexContract.View {

    /**
     * Created on the first loadData call and reused by every later reload, so one presenter serves
     * the whole screen.
     */
    private IndexPresenter mPresenter;
    private CustomerTab mSummaryIncomeTab;
    private CustomerTab mSummaryCustomerFlowTab;
    private CustomerTab mSummaryProjectAndOutTab;
    private CustomerTab mSummaryStoragecardTab;
    private CustomerTab mSummaryTimeAndHuilikaTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root is inflated here rather than set by resource id because the same view object is
        // passed on to initSetmentView in initView.
        View layoutView = LayoutInflater.from(this).inflate(R.layout.activity_summary_manager_detail, null);
        setContentView(layoutView);
        initNav();
        initView(layoutView);
        // Passing null for both bounds makes loadData fall back to its default dates for the first
        // request.
        loadData(null, null);
    }

    private void initView(View layoutView) {
        mSummaryIncomeTab = ((CustomerTab)findViewById(R.id.summary_income_tab));
        mSummaryCustomerFlowTab = ((CustomerTab)findViewById(R.id.summary_customer_flow_tab));
        mSummaryProjectAndOutTab = ((CustomerTab)findViewById(R.id.summary_project_and_out_tab));
        mSummaryStoragecardTab = ((CustomerTab)findViewById(R.id.summary_storagecard_tab));
        mSummaryTimeAndHuilikaTab = ((CustomerTab)findViewById(R.id.summary_time_and_huilika_tab));
        // Sets up the inherited segment control on the inflated root in its day/month mode.
        initSetmentView(layoutView, DAY_MONTH_SEGMENT);
    }

    /**
     * Requests the detail summary for the given range. An empty or null bound is replaced by
     * DateUtils.getMaxDateOrMinDate on the current date, so both bounds default to the same value.
     * The owner is the management id when it is non-empty, otherwise the customer id, and the
     * current company id is sent in both branches; the last argument is null.
     */
    private void loadData(String beginDate, String endDate) {
        if(mPresenter == null) {
            mPresenter = new IndexPresenter(this);
        }
        if(TextUtils.isEmpty(beginDate)) {
            beginDate = DateUtils.getMaxDateOrMinDate(new Date(), "");
        }
        if(TextUtils.isEmpty(endDate)) {
            endDate = DateUtils.getMaxDateOrMinDate(new Date(), "");
        }
        if(!TextUtils.isEmpty(CommonResources.getManagementId())) {
            mPresenter.queryStoreSummaryShowDetail(CommonResources.getCompanyId(), CommonResources.getManagementId(), beginDate, endDate, null);
        } else {
            mPresenter.queryStoreSummaryShowDetail(CommonResources.getCompanyId(), CommonResources.getCustomerId(), beginDate, endDate, null);
        }
    }

    /**
     * Opens the store filter screen tagged with from=storelist through startActivity, so no result
     * comes back to this screen.
     */
    @Override
    public void onRightItem2Click() {
        super.onRightItem2Click();
        Intent intent = new Intent(SummaryManagerDetailActivity.this, StoreFilterActivity.class);
        intent.putExtra("from", "storelist");
        startActivity(intent);
    }

    /**
     * Reformats both incoming bounds with the yyyy-MM-dd pattern through DateUtils.getDate and
     * reruns loadData; if a result is empty, loadData substitutes its default.
     */
    @Override
    protected void reloadData(String beginDate, String endDate) {
        String begin = DateUtils.getDate(beginDate, "yyyy-MM-dd");
        String end = DateUtils.getDate(endDate, "yyyy-MM-dd");
        loadData(begin, end);
    }

    @Override
    public void showLoading() {
        showLoading("");
    }

    @Override
    public void hiddenLoading() {
        hideLoading();
    }

    @Override
    public void showEmptyTips() {

    }

    @Override
    public void failed(String errorMsg) {

    }

    @Override
    public void success(Object response) {

    }

    @Override
    public void successQueryStoreList(Object list) {

    }

    @Override
    public void failedQueryStoreList(String error) {

    }

    @Override
    public void successQueryStoreSummaryShow(JsonObject jsonObject) {
    }

    @Override
    public void failedQueryStoreSummaryShow(String error) {

    }

    @Override
    public void successQueryStoreSummarySaleShow(JsonObject jsonObject) {

    }

    @Override
    public void failedQueryStoreSummarySaleShow(String error) {

    }

    @Override
    public void successQueryStoreSummaryMemberShow(JsonObject jsonObject) {

    }

    @Override
    public void failedQueryStoreSummaryMemberShow(String error) {

    }

    /**
     * The Gson object is serialized and reparsed as an org.json JSONObject so setTabData can use
     * opt lookups, which yield null for absent sections. On a parse failure the stack trace is
     * printed and the cards keep what they showed.
     */
    @Override
    public void successQueryStoreSummaryShowDetail(JsonObject jsonObject) {
        try {
            JSONObject json = new JSONObject(jsonObject.toString());
            setTabData(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void failedQueryStoreSummaryShowDetail(String error) {

    }

    /**
     * Fills each card from one section of the response, or hides it with GONE when the section is
     * absent; nothing in this class sets a card visible again. Each card gets a flat list
     * alternating label and value, so labels sit at even positions and values at odd ones. Numbers
     * pass through BigDecimal.valueOf(...).toPlainString(), which avoids exponent notation: 1.0E7
     * prints as 10000000, and 100.0 stays 100.0.
     */
    private void setTabData(JSONObject json) {
        //门店营收详情
        JSONArray dayCount = json.optJSONArray("dayCount");
        if(dayCount != null) {
            ArrayList<String> accounts = new ArrayList<>();
            accounts.add("日结营收");
            // Daily revenue comes from dayCount[0], then net cash income from [2], expenses from
            // [1] and refunds from [3], each read from the element's value field. Money gets a ¥
            // prefix, so a value of 2500.5 shows as ¥2500.5.
            accounts.add("¥" + BigDecimal.valueOf(dayCount.optJSONObject(0).optDouble("value")).toPlainString());
            accounts.add("现金净收入");
            accounts.add("¥" + BigDecimal.valueOf(dayCount.optJSONObject(2).optDouble("value")).toPlainString());
            accounts.add("支出");
            accounts.add("¥" + BigDecimal.valueOf(dayCount.optJSONObject(1).optDouble("value")).toPlainString());
            accounts.add("退款");
            accounts.add("¥" + BigDecimal.valueOf(dayCount.optJSONObject(3).optDouble("value")).toPlainString());
            mSummaryIncomeTab.setData("门店营收", accounts);
        } else {
            mSummaryIncomeTab.setVisibility(View.GONE);
        }

        //门店客流
        JSONObject customerFlow = json.optJSONObject("customerFlow");
        if(customerFlow != null) {
            ArrayList<String> accounts = new ArrayList<>();
            accounts.add("总客数");
            // Customer counts carry no currency sign and keep the double's decimal, so a count of
            // 12 shows as 12.0.
            accounts.add(BigDecimal.valueOf(customerFlow.optDouble("totalCustomerNum")).toPlainString());
            accounts.add("门店老客");
            accounts.add(BigDecimal.valueOf(customerFlow.optDouble("totalOldCustomerNum")).toPlainString());
            accounts.add("指定客");
            accounts.add(BigDecimal.valueOf(customerFlow.optDouble("totalAssignCustomerNum")).toPlainString());
            accounts.add("非指定");
            accounts.add(BigDecimal.valueOf(customerFlow.optDouble("totalNoAssignCustomerNum")).toPlainString());
            mSummaryCustomerFlowTab.setData("门店客流", accounts);
        } else {
            mSummaryCustomerFlowTab.setVisibility(View.GONE);
        }

        //项目及外卖
        JSONObject projectAndTakeout = json.optJSONObject("projectAndTakeout");
        if(projectAndTakeout != null) {
            ArrayList<String> accounts = new ArrayList<>();
            accounts.add("项目销售");
            // Project and takeout sales are both money, so both carry the ¥ prefix.
            accounts.add("¥" + BigDecimal.valueOf(projectAndTakeout.optDouble("projectSale")).toPlainString());
            accounts.add("外卖销售");
            accounts.add("¥" + BigDecimal.valueOf(projectAndTakeout.optDouble("takeoutSale")).toPlainString());
            mSummaryProjectAndOutTab.setData("项目及外卖", accounts);
        } else {
            mSummaryProjectAndOutTab.setVisibility(View.GONE);
        }

        //储值卡
        JSONObject storageCard = json.optJSONObject("storageCard");
        if(storageCard != null) {
            ArrayList<String> accounts = new ArrayList<>();
            accounts.add("销售总额");
            // Stored-value money figures take ¥ and their paired counts do not; the list
            // alternates money and count, ending with consumption money.
            accounts.add("¥" + BigDecimal.valueOf(storageCard.optDouble("totalStoredCardSaleMoney")).toPlainString());
            accounts.add("销售总数");
            accounts.add(BigDecimal.valueOf(storageCard.optDouble("totalStoredCardSaleNum")).toPlainString());
            accounts.add("开卡总额");
            accounts.add("¥" + BigDecimal.valueOf(storageCard.optDouble("totalStoredCardCreateMoney")).toPlainString());
            accounts.add("开卡总数");
            accounts.add(BigDecimal.valueOf(storageCard.optDouble("totalStoredCardCreateNum")).toPlainString());
            accounts.add("充值总额");
            accounts.add("¥" + BigDecimal.valueOf(storageCard.optDouble("totalStoredCardRechargeMoney")).toPlainString());
            accounts.add("充值总数");
            accounts.add(BigDecimal.valueOf(storageCard.optDouble("totalStoredCardRechargeNum")).toPlainString());
            accounts.add("储值卡消费");
            accounts.add("¥" + BigDecimal.valueOf(storageCard.optDouble("totalStoredCardConsumeMoney")).toPlainString());
            mSummaryStoragecardTab.setData("储值卡", accounts);
        } else {
            mSummaryStoragecardTab.setVisibility(View.GONE);
        }

        //次卡及护理卡
        JSONObject timeAndHuliCard = json.optJSONObject("timeAndHuliCard");
        if(timeAndHuliCard != null) {
            ArrayList<String> accounts = new ArrayList<>();
            accounts.add("次卡销售总额");
            // Time card amount and count come first, then care card amount and count.
            accounts.add("¥" + BigDecimal.valueOf(timeAndHuliCard.optDouble("totalTimeCardSaleAmt")).toPlainString());
            accounts.add("次卡销售总数");
            accounts.add(BigDecimal.valueOf(timeAndHuliCard.optDouble("totalTimeCardSaleNum")).toPlainString());
            accounts.add("护理卡销售总额");
            accounts.add("¥" + BigDecimal.valueOf(timeAndHuliCard.optDouble("totalHuliCardSaleMoney")).toPlainString());
            accounts.add("护理卡销售总数");
            accounts.add(BigDecimal.valueOf(timeAndHuliCard.optDouble("totalHuliCardSaleNum")).toPlainString());
            mSummaryTimeAndHuilikaTab.setData("次卡及护理卡", accounts);
        } else {
            mSummaryTimeAndHuilikaTab.setVisibility(View.GONE);
        }
    }
}
