/*
 * Manager home summary with a header (user photo, name and store count), four navigation entries,
 * an income comparison chart and the same five summary cards as the detail screen. onCreate binds
 * every view in initView before loadData issues a single queryStoreSummaryShow request, so the
 * view fields are set by the time the presenter calls back. successQueryStoreSummaryShow feeds the
 * first three dayCount entries to the ComparisonView, then reparses the whole response as org.json
 * for setTabData. Taps on the entries open the sale summary, member summary, manager index or
 * detail screens.
 */
package com.solnonor.enterprise.manager.index.ui;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.manager.R;
import com.solnonor.enterprise.manager.common.baseview.ComparisonView;
import com.solnonor.enterprise.manager.common.widget.CustomerTab;
import com.solnonor.enterprise.manager.index.contract.IndexContract;
import com.solnonor.enterprise.manager.index.presenter.IndexPresenter;
import com.solnonor.enterprise.manager.search.ui.StoreFilterActivity;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管理者首页汇总。
 */
public class SummayManagerActivity extends BaseActivity implements View.OnClickListener, IndexContract.View {
    /**
     * Created fresh in loadData, which onCreate calls once.
     */
    private IndexPresenter mPresenter;
    /**
     * Chart for the income overview, filled only from the first three dayCount entries of the
     * response.
     */
    private ComparisonView mComparisonView;
    private CustomerTab mSummaryIncomeTab;
    private CustomerTab mSummaryCustomerFlowTab;
    private CustomerTab mSummaryProjectAndOutTab;
    private CustomerTab mSummaryStoragecardTab;
    private CustomerTab mSummaryTimeAndHuilikaTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summay_manager);
        initNav();
        initView();
        loadData();
    }

    /**
     * Opens the store filter screen with from=storelist through startActivity, so no result comes
     * back here.
     */
    @Override
    public void onRightItem2Click() {
        super.onRightItem2Click();
        Intent intent = new Intent(SummayManagerActivity.this, StoreFilterActivity.class);
        intent.putExtra("from", "storelist");
        startActivity(intent);
    }

    /**
     * Queries the summary for the current company, keyed by the management id when it is non-empty
     * and by the customer id otherwise, with null as the last argument. Unlike the detail screen,
     * no date range is sent.
     */
    private void loadData() {
        mPresenter = new IndexPresenter(this);
        if(!TextUtils.isEmpty(CommonResources.getManagementId())) {
            mPresenter.queryStoreSummaryShow(CommonResources.getCompanyId(), CommonResources.getManagementId(), null);
        } else {
            mPresenter.queryStoreSummaryShow(CommonResources.getCompanyId(), CommonResources.getCustomerId(), null);
        }
    }

    /**
     * Binds the header, the navigation entries, the five summary cards and the chart. The header
     * is filled at once from CommonResources, while the cards and chart wait for the presenter's
     * response.
     */
    @TargetApi(17)
    private void initView() {
        ImageView head = (ImageView) findViewById(R.id.manager_icon);
        TextView name = (TextView) findViewById(R.id.manager_name);
        TextView storeNum = (TextView) findViewById(R.id.manager_store_num);

        // Loads the head image as a circle, passing the default user head drawable plus a color
        // and a dimension resource.
        ImageLoader.loadCircleImg(CommonResources.getHeadImageUrl(), this,
                head, R.drawable.default_user_head_icon, R.color.c6, R.dimen.y8);
        name.setText(CommonResources.getName());
        // Html.fromHtml renders the store count inside a font tag so only the number takes color
        // #2d2d2d; with a count of 3 the text reads 共经营 3 家门店.
        storeNum.setText(Html.fromHtml("共经营 <font color=\"#2d2d2d\">"+ CommonResources.getCurrentStoreCount() +"</font> 家门店"));
        //经营概况
        findViewById(R.id.sell_summary_tab).setOnClickListener(this);
        findViewById(R.id.store_member_summary_tab).setOnClickListener(this);
        findViewById(R.id.manager_index_tab).setOnClickListener(this);
        findViewById(R.id.check_more).setOnClickListener(this);

        //门店汇总卡片
        mSummaryIncomeTab = ((CustomerTab)findViewById(R.id.summary_income_tab));
        mSummaryCustomerFlowTab = ((CustomerTab)findViewById(R.id.summary_customer_flow_tab));
        mSummaryProjectAndOutTab = ((CustomerTab)findViewById(R.id.summary_project_and_out_tab));
        mSummaryStoragecardTab = ((CustomerTab)findViewById(R.id.summary_storagecard_tab));
        mSummaryTimeAndHuilikaTab = ((CustomerTab)findViewById(R.id.summary_time_and_huilika_tab));

        //收入概况
        mComparisonView = (ComparisonView) findViewById(R.id.income_summary);

    }

    /**
     * Dispatches taps by view id. The sale and member summary screens both receive
     * type=summary_manager, the manager index receives from=stylist, and check_more opens the
     * detail screen with no extras.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.sell_summary_tab) {
            Intent intent = new Intent(SummayManagerActivity.this, SalelSummaryActivity.class);
            intent.putExtra("type", "summary_manager");
            startActivity(intent);
        } else if (id == R.id.store_member_summary_tab) {
            Intent intent = new Intent(SummayManagerActivity.this, MemberSummaryActivity.class);
            intent.putExtra("type", "summary_manager");
            startActivity(intent);
        } else if (id == R.id.manager_index_tab) {
            Intent intent = new Intent(SummayManagerActivity.this, ManagerIndexActivity.class);
            intent.putExtra("from", "stylist");
            startActivity(intent);
        } else if (id == R.id.check_more) {
            Intent intent = new Intent(SummayManagerActivity.this, SummaryManagerDetailActivity.class);
            startActivity(intent);
        }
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

    /**
     * Copies dayCount elements 0, 1 and 2 into a new JsonArray for the chart, so the response must
     * hold at least three entries. The chart gets the manager label string and the dashboard blue
     * color, and its listener is set to null. The whole Gson object is then serialized and
     * reparsed with org.json for setTabData; on a JSONException the trace is printed and the cards
     * stay as they were.
     */
    @Override
    public void successQueryStoreSummaryShow(JsonObject jsonObject) {
        JsonArray dayCount = jsonObject.getAsJsonArray("dayCount");
        //只取前三项用于收入对比图
        JsonArray incomes = new JsonArray();
        incomes.add(dayCount.get(0));
        incomes.add(dayCount.get(1));
        incomes.add(dayCount.get(2));
        mComparisonView.setComparisonViewData(R.string.summary_manager_manager, R.color.dashboard_blue, incomes);
        mComparisonView.setListener(null);

        try {
            JSONObject json = new JSONObject(jsonObject.toString());
            setTabData(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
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

    @Override
    public void successQueryStoreSummaryShowDetail(JsonObject jsonObject) {

    }

    @Override
    public void failedQueryStoreSummaryShowDetail(String error) {

    }

    /**
     * Uses the same card-filling scheme as the detail screen. Each present section becomes an
     * alternating label/value list for its card, and each absent one is hidden with GONE, which
     * this class never undoes. Numbers pass through BigDecimal.valueOf(...).toPlainString(), so
     * 1.0E7 prints as 10000000 and 12.0 stays 12.0.
     */
    private void setTabData(JSONObject json) {
        //门店营收详情
        JSONArray dayCount = json.optJSONArray("dayCount");
        if(dayCount != null) {
            ArrayList<String> accounts = new ArrayList<>();
            accounts.add("日结营收");
            // Here dayCount supplies daily revenue from [0], net cash income from [4], expenses
            // from [3] and refunds from [5]. The card therefore reads up to index 5, while the
            // chart uses only the first three entries. A value of 1234.5 at [0] shows as ¥1234.5.
            accounts.add("¥" + BigDecimal.valueOf(dayCount.optJSONObject(0).optDouble("value")).toPlainString());
            accounts.add("现金净收入");
            accounts.add("¥" + BigDecimal.valueOf(dayCount.optJSONObject(4).optDouble("value")).toPlainString());
            accounts.add("支出");
            accounts.add("¥" + BigDecimal.valueOf(dayCount.optJSONObject(3).optDouble("value")).toPlainString());
            accounts.add("退款");
            accounts.add("¥" + BigDecimal.valueOf(dayCount.optJSONObject(5).optDouble("value")).toPlainString());
            mSummaryIncomeTab.setData("门店营收", accounts);
        } else {
            mSummaryIncomeTab.setVisibility(View.GONE);
        }

        //门店客流
        JSONObject customerFlow = json.optJSONObject("customerFlow");
        if(customerFlow != null) {
            ArrayList<String> accounts = new ArrayList<>();
            accounts.add("总客数");
            // Customer counts carry no ¥ sign and show the double's decimal, so 8 shows as 8.0.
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
            // Project and takeout figures are money and carry the ¥ prefix.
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
            // Each stored-value money total carries ¥ and is followed by its count without it;
            // consumption closes the list as a single money value with no count.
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
            // Time card amount and count precede the care card amount and count.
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
