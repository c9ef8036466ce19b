/*
 * Shows member transition records as a fixed-header table with a monthly line chart, fed by one of
 * two presenters. The "type" intent extra picks the path. With "member_summary",
 * MemberSummaryPresenter is used and a closable close_ll strip is shown; any other value uses
 * CustomerPresenter with the store id from the intent. Both success callbacks end in
 * initData(Object), which fills the shared table adapter and the chart or shows the empty view.
 * One BaseFrameLayout shows the loading and empty states for either presenter.
 */
package com.solnonor.enterprise.manager.customer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.BaseFrameLayout;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.common.view.menu.CommonNavigationView;
import com.solnonor.enterprise.manager.R;
import com.solnonor.enterprise.manager.common.chart.ChartConf;
import com.solnonor.enterprise.manager.common.chart.ChartManmager;
import com.solnonor.enterprise.manager.common.tableview.MatrixTableAdapter;
import com.solnonor.enterprise.manager.common.tableview.TableFixHeaders;
import com.solnonor.enterprise.manager.common.utils.DataFormatter;
import com.solnonor.enterprise.manager.customer.contract.CustomerContract;
import com.solnonor.enterprise.manager.customer.presenter.CustomerPresenter;
import com.solnonor.enterprise.manager.index.contract.membersummarycontract.MemberSummaryContract;
import com.solnonor.enterprise.manager.index.presenter.membersummarypresenter.MemberSummaryPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 会员流转记录
 */

public class CustomerTransitionActivity extends BaseActivity implements CustomerContract.View, MemberSummaryContract.View {

    private CommonNavigationView mCommonNavigationView;
    private BaseFrameLayout mRootView;
    private LineChart mLineChart;
    private TableFixHeaders mTable;
    /**
     * Read once in initViews and checked again in initData, so initViews must run first.
     */
    private String mType;
    /**
     * Kept so that initData can read the title and store id after initViews has set it.
     */
    private Intent mIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_transition);
        // Order matters: initViews sets mIntent, mType and the navigation view, and initData reads
        // all three.
        initViews();
        initData();
    }


    //表格
    private MatrixTableAdapter<String> matrixTableAdapter;
    /**
     * A single list backs the adapter; each load refills it in place.
     */
    private List<List<String>> dataSource = new ArrayList<>();

    /**
     * UI相关
     */
    private void initViews() {
        super.initNav();
        mCommonNavigationView = findViewById(R.id.peaf_common_nav_menu);
        mRootView = findViewById(R.id.root_frame);
        mLineChart = findViewById(R.id.line_chart);
        mTable = findViewById(R.id.table);

        mIntent = getIntent();
        mType = mIntent.getStringExtra("type");
        final LinearLayout close_ll = findViewById(R.id.close_ll);

        // For any type other than "member_summary", including a missing one, the strip is hidden
        // at once; for "member_summary" it stays until the close view is tapped.
        if (!"member_summary".equals(mType)) {
            close_ll.setVisibility(View.GONE);
        } else {
            findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    close_ll.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * 数据相关
     */
    private CustomerContract.Presenter presenter;

    private void initData() {
        String title = mIntent.getStringExtra("title");
        mCommonNavigationView.setTitleText(title);

        if ("member_summary".equals(mType)) {
            MemberSummaryPresenter summaryPresenter = new MemberSummaryPresenter(this);
            // The management id is used first; the customer id is used only when the management id
            // is null or empty.
            if(!TextUtils.isEmpty(CommonResources.getManagementId())){
                summaryPresenter.queryStoreMemberTranssition(CommonResources.getManagementId(),CommonResources.getCompanyId());
            }else{
                summaryPresenter.queryStoreMemberTranssition(CommonResources.getCustomerId(),CommonResources.getCompanyId());
            }
        }else{
            presenter = new CustomerPresenter(this);
            String storeId = null;
            // A missing store_id extra leaves storeId null, and the query is sent with it as is.
            if (mIntent != null){
                storeId = mIntent.getStringExtra("store_id");
            }
            // This path reads the currentCompanyId field, while the summary path calls
            // getCompanyId().
            presenter.queryCustomerTransitionInfo(CommonResources.currentCompanyId,storeId);
        }
    }

    @Override
    public void success(Object data) {
        // Both presenters end in initData(Object), so the table and chart logic lives in one
        // place.
        initData(data);
    }

    private void initData(Object data){
        // A null payload leaves the current table and chart unchanged.
        if (data == null) return;
        JsonObject object = (JsonObject) data;
        List<List<String>> values = DataFormatter.formatFixHeadersData(object);

        // A null from the formatter hides both views and shows the empty view, skipping the
        // adapter and chart.
        if (values == null) {
            //隐藏表格
            mTable.setVisibility(View.GONE);
            mLineChart.setVisibility(View.GONE);
            this.showEmptyTips();
            return;
        }
        mRootView.hideEmptyView();
        mTable.setVisibility(View.VISIBLE);
        mLineChart.setVisibility(View.VISIBLE);

        dataSource.clear();
        dataSource.addAll(values);
        // The adapter is built on the first load with rows and only notified afterwards.
        if (matrixTableAdapter == null) {
            matrixTableAdapter = new MatrixTableAdapter<>(this, dataSource);
            mTable.setAdapter(matrixTableAdapter);
        } else {
            matrixTableAdapter.notifyDataSetChanged();
        }

        // The chart plots member_statistics_individualTravelerCardNum from the same object, with
        // month-level x values.
        List<String> chartData = DataFormatter.formatYearChartData(object,"member_statistics_individualTravelerCardNum");
        ChartConf chartConf = new ChartConf(ChartConf.ChartType.LINE_CHART);
        chartConf.setContext(this);
        ChartManmager.initLineChart(mLineChart,chartData, ChartManmager.DatePart.MONTH,chartConf);
    }

    @Override
    public void failed(String msg) {
        // Shows the shared network error text as a toast.
        ToastUtils.showStringToast(getString(R.string.net_error));
    }

    @Override
    public void successQueryStoreMemberTranssition(Object object) {
        // Result from the summary path, handled exactly like success.
        initData(object);
    }

    @Override
    public void successQueryStoreMember(Object object) {

    }

    @Override
    public void failedQueryStoreMember(String msg) {

    }

    @Override
    public void failedQueryStoreMemberTranssition(String msg) {

    }

    @Override
    public void showLoading() {
        mRootView.showLoading();
    }

    @Override
    public void hiddenLoading() {
        mRootView.hideLoading();
    }

    @Override
    public void showEmptyTips() {
        mRootView.showEmptyView(R.drawable.pie_default,0);
    }
}
