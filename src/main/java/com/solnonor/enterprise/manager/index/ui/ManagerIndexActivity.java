/*
 * Shows a table of stores for the current day and opens a store's detail screen when a row is
 * tapped. onCreate creates an IndexPresenter, binds the views and requests the first page. The
 * presenter then calls back into the IndexContract.View methods here; only the loading pair and
 * successQueryStoreList act. Each successful load appends the raw store objects to extraArray and
 * the formatted rows to dataSource, creating the table adapter on the first load and refreshing it
 * after that. Row taps read extraArray, so it must stay lined up with the table rows.
 */
package com.solnonor.enterprise.manager.index.ui;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.BaseFrameLayout;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.DateUtils;
import com.solnonor.enterprise.common.utils.SPUtils;
import com.solnonor.enterprise.manager.R;
import com.solnonor.enterprise.manager.common.tableview.MatrixTableAdapter;
import com.solnonor.enterprise.manager.common.tableview.TableFixHeaders;
import com.solnonor.enterprise.manager.common.utils.DataFormatter;
import com.solnonor.enterprise.manager.index.contract.IndexContract;
import com.solnonor.enterprise.manager.index.presenter.IndexPresenter;
import com.solnonor.enterprise.manager.search.ui.StoreFilterActivity;
import com.solnonor.enterprise.manager.storeinfo.ui.StoreInfoActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @describe: 用于展示店铺列表
 */
public class ManagerIndexActivity extends BaseActivity implements IndexContract.View, TableFixHeaders.OnRowClickListener {

    private TableFixHeaders table;
    private MatrixTableAdapter<String> matrixTableAdapter;
    /**
     * Page number sent with the store list request; it starts at 1 and nothing here changes it.
     */
    private int pageNo = 1;
    private IndexContract.Presenter indexPresenter;
    /**
     * Table rows in display form, added to on each successful load and handed to the adapter.
     */
    private List<List<String>> dataSource = new ArrayList<>();
    /**
     * Raw store objects from each response's dataSource array, looked up by row in itemRowClick.
     */
    private JsonArray extraArray = new JsonArray();
    private BaseFrameLayout rootFrame;
    private String TAG = "ManagerIndexActivity";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.peaf_activity_store_list_lay);
        // The presenter must exist before loadData runs. initView must also run before loadData,
        // because the presenter calls showLoading at once and that needs rootFrame.
        indexPresenter = new IndexPresenter(this);
        initView();
        loadData();
    }

    private void initView() {
        initNav();
        String from = getIntent().getStringExtra("from");
        navigationView.setHideRightBtn(View.GONE);
        // Both branches show the back image; only when the screen was not opened with from set to
        // "stylist" is that image replaced with the login_out drawable.
        if ("stylist".equals(from)) {
            navigationView.getLeftImage().setVisibility(View.VISIBLE);
        } else {
            navigationView.getLeftImage().setVisibility(View.VISIBLE);
            navigationView.getLeftImage().setImageResource(R.drawable.login_out);
        }
        table = (TableFixHeaders) findViewById(R.id.table);

        table.setOnRowClickListener(this);
        rootFrame = (BaseFrameLayout) findViewById(R.id.root_frame);
    }

    /*
    * 获取门店信息
    * */
    private void loadData() {
        String userId = CommonResources.getManagementId();
        String companyId = CommonResources.getCompanyId();
        Date date = new Date();
        String startDate = DateUtils.getMaxDateOrMinDate(date, "min");
        String endDate = DateUtils.getMaxDateOrMinDate(date, "max");
        // pageNo is turned into a string, so the first request sends "1".
        indexPresenter.queryStoreList(userId, companyId, startDate, endDate, "" + pageNo);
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
    public void success(Object data) {

    }

    @Override
    public void failed(String message) {

    }

    @Override
    public void showEmptyTips() {

    }

    /**
     * Table positions are one ahead of extraArray indexes: position 1 reads element 0 and position
     * 2 reads element 1.
     */
    @Override
    public void itemRowClick(int position) {
        /**
         *跳转门店详情 （门店汇总页面），该JsonObject为当前列表item的数据
         */
        JsonObject object = extraArray.get(position - 1).getAsJsonObject();
        // Each store object must carry storeId, store and index; they are forwarded as extras
        // under storeId, store and storeIndex.
        String storeId = object.get("storeId").getAsString();
        String storeName = object.get("store").getAsString();
        String storeIndex = object.get("index").getAsString();
        Intent intent = new Intent(this, StoreInfoActivity.class);
        intent.putExtra("storeId", storeId);
        intent.putExtra("store", storeName);
        intent.putExtra("storeIndex", storeIndex);
        startActivity(intent);
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        Intent intent = new Intent("android.intent.action.clickinactivity");
        startActivity(intent);
    }

    @Override
    public void onRightItem2Click() {
        super.onRightItem2Click();
        Intent intent = new Intent(this, StoreFilterActivity.class);
        intent.putExtra("from", "storelist");
        startActivity(intent);
    }

    @Override
    public void onBackClick() {
        finish();
    }

    /**
     * 店铺列表
     */
    @Override
    public void successQueryStoreList(Object data) {
        // A null payload ends the method before the tip or the table is touched.
        if (data == null) return;
        // The tip overlay appears on every load until the user taps it once; the tap stores "true"
        // under storeTipsStatus, so later loads skip this block.
        Object storeTipsShow = SPUtils.get(this, "storeTipsStatus", "false");
        if ("false".equals(storeTipsShow)) {
            //动画
            View tips = findViewById(R.id.tips);
            // Fades the tip from transparent to opaque over 1000 ms.
            ObjectAnimator animator = ObjectAnimator.ofFloat(tips, View.ALPHA, 0f, 1f);
            animator.setDuration(1000);
            animator.start();
            tips.setVisibility(View.VISIBLE);
            tips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SPUtils.put(ManagerIndexActivity.this, "storeTipsStatus", "true");
                    view.setVisibility(View.GONE);
                }
            });

        }
        JsonObject object = (JsonObject) data;
        // Raw objects are appended before formatting so that itemRowClick can read them by row.
        extraArray.addAll(object.getAsJsonArray("dataSource"));
        try {
            // If formatting throws, the method logs and returns, so for this response the adapter
            // is neither created nor refreshed.
            dataSource.addAll(DataFormatter.formatFixHeadersData(object));
        } catch (Exception e) {
            Log.i(TAG, "success: dataSource is null");
            return;
        }
        // The adapter is built once, on the first load; later loads add to dataSource and only
        // notify the adapter of the change.
        if (matrixTableAdapter == null) {
            matrixTableAdapter = new MatrixTableAdapter<>(this, dataSource);
            matrixTableAdapter.setFormWhere("ManagerIndexActivity");
            table.setAdapter(matrixTableAdapter);
        } else {
            matrixTableAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void failedQueryStoreList(String code) {
    }

    @Override
    public void successQueryStoreSummaryShow(JsonObject jsonObject) {

    }

    @Override
    public void failedQueryStoreSummaryShow(String code) {

    }

    @Override
    public void successQueryStoreSummarySaleShow(JsonObject jsonObject) {

    }

    @Override
    public void failedQueryStoreSummarySaleShow(String code) {

    }

    @Override
    public void successQueryStoreSummaryShowDetail(JsonObject jsonObject) {

    }

    @Override
    public void failedQueryStoreSummaryShowDetail(String code) {

    }

    @Override
    public void successQueryStoreSummaryMemberShow(JsonObject jsonObject) {

    }

    @Override
    public void failedQueryStoreSummaryMemberShow(String code) {

    }

}
