/*
 * Loads each store's sales for a date range and shows them as a ranked table whose order the user
 * can switch between sales money and sales quantity. onActivityCreated reads the "type" argument,
 * then initData builds the request map and calls MulStatisticsPresenter, which answers through
 * successProjectInfo or failedProjectInfo. On success the store list is sorted by money, turned
 * into string rows by addTableData and handed to the table adapter. mStoresSaleBeanList and
 * mDataSource share one row order, so table row n is list index n - 1; both the segment sorts and
 * itemRowClick rely on that. reloadData re-runs the same query with dates chosen in the
 * SegmentFragment base.
 */
package com.solnonor.enterprise.manager.multiplestores.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.BaseFrameLayout;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.DateUtils;
import com.solnonor.enterprise.common.view.segment.SegmentControl;
import com.solnonor.enterprise.manager.R;
import com.solnonor.enterprise.manager.common.baseview.SegmentFragment;
import com.solnonor.enterprise.manager.common.tableview.MatrixTableAdapter;
import com.solnonor.enterprise.manager.common.tableview.TableFixHeaders;
import com.solnonor.enterprise.manager.multiplestores.bean.ProjectResultBean;
import com.solnonor.enterprise.manager.multiplestores.bean.StoresSaleBean;
import com.solnonor.enterprise.manager.multiplestores.contract.MulStatisticsContract;
import com.solnonor.enterprise.manager.multiplestores.presenter.MulStatisticsPresenter;
import com.solnonor.enterprise.manager.storeinfo.ui.StoreInfoActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 【集团管理 --门店销售排名】
 */

public class SalesRankingFragment extends SegmentFragment implements MulStatisticsContract.View, SegmentControl.OnSegmentControlClickListener, TableFixHeaders.OnRowClickListener {
    /**
     * Hosts the loading indicator and the empty view around the table.
     */
    private BaseFrameLayout rootFrame;

    private TableFixHeaders table;
    /**
     * Row 0 is the header and rows 1..n are stores; it is cleared and refilled in place, never
     * reassigned, and the adapter is notified after each refill.
     */
    private List<List<String>> mDataSource = new ArrayList<>();
    private MatrixTableAdapter<String> matrixTableAdapter;
    private MulStatisticsPresenter presenter;
    private TextView mTotalCountTv;
    private String moneySymbol;
    /**
     * "service" selects request type "1" and the project title; any other value, including null,
     * selects type "0".
     */
    private String mType;
    private TextView mTableTitleTv;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.sales_ranking_lay, null);
        initView(mView);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run before initData, which reads mType to choose the request type.
        initParams();
        // Null dates make initData fall back to its default range.
        initData(null,null);
    }

    private void initView(View mView) {
        rootFrame = (BaseFrameLayout) mView.findViewById(R.id.root_frame);
        table = (TableFixHeaders) mView.findViewById(R.id.table);
        table.setOnRowClickListener(this);
        mTotalCountTv = (TextView) mView.findViewById(R.id.total_count);
        mTableTitleTv = (TextView) mView.findViewById(R.id.table_title);
        initSetmentView(mView,MONTH_SEGMENT);
        SegmentControl segmentControl = (SegmentControl) mView.findViewById(R.id.segment_control);
        segmentControl.setOnSegmentControlClickListener(this);
    }

    private void initParams() {
        // The fragment must be created with an arguments Bundle, since getArguments is used
        // without a null check.
        mType = getArguments().getString("type");
        moneySymbol = getResources().getString(R.string.money_symbol);
        if("service".equals(mType)) {
            mTableTitleTv.setText("门店销售排名-项目");
        } else {
            mTableTitleTv.setText("门店销售排名-外卖");
        }
    }

    private void initData(String startTime, String endTime) {
        // A new presenter is created on every load, including each reloadData.
        presenter = new MulStatisticsPresenter(this);
        String begin;
        String end;

        // A null or empty start date defaults to the first day of the current month, as computed
        // by DateUtils.
        if (TextUtils.isEmpty(startTime)) {
            begin = DateUtils.getAppointMonthFirstDay(new Date());
        } else {
            begin = startTime;
        }

        if (TextUtils.isEmpty(endTime)) {
            end = DateUtils.getMaxDateOrMinDate(new Date(), "");
        } else {
            end = endTime;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("companyId", CommonResources.getCompanyId());
        map.put("startDate", begin);
        map.put("endDate", end);
        // The management id takes priority; the current staff id is used only when it is null or
        // empty.
        if (!TextUtils.isEmpty(CommonResources.getManagementId())) {

            map.put("staffId", CommonResources.getManagementId());

        } else {
            map.put("staffId", CommonResources.currentStaffId);
        }
        if ("service".equals(mType)) {
            map.put("type", "1");
        } else {
            map.put("type", "0");
        }
        presenter.queryProjectInfo(map);
    }

    @Override
    public void successProjectInfo(ProjectResultBean project) {
        mDataSource.clear();
        // A null result, a null store list and an empty store list all take the empty branch.
        if (project != null && project.getStoresSale() != null && project.getStoresSale().size() > 0){
            rootFrame.hideEmptyView();
            // toPlainString keeps large totals as plain digits rather than exponent notation.
            String paidMoney = BigDecimal.valueOf(project.getTotalPaidMoney()).toPlainString();
            mTotalCountTv.setText(moneySymbol + paidMoney);
            mStoresSaleBeanList = project.getStoresSale();
            // Fresh data is always ranked by money first.
            Collections.sort(mStoresSaleBeanList, new SortByMoney());
            addTableData();
            // The adapter is built on the first non-empty result only; later results just notify
            // it, since it already uses mDataSource.
            if(matrixTableAdapter == null) {
                matrixTableAdapter = new MatrixTableAdapter<>(getActivity(), mDataSource);
                matrixTableAdapter.setFormWhere("SalesRankingFragment");
                table.setAdapter(matrixTableAdapter);
            } else {
                matrixTableAdapter.notifyDataSetChanged();
            }
        } else {
            // Resetting the list keeps later sorts and row clicks from touching stale stores;
            // mDataSource was already cleared above, so the notified table shows no rows.
            mStoresSaleBeanList = new ArrayList<StoresSaleBean>();
            if(matrixTableAdapter != null){
                matrixTableAdapter.notifyDataSetChanged();
            }
            showEmptyTips();
        }

    }

    /**
     * Stores in display order; index i is shown on table row i + 1.
     */
    private ArrayList<StoresSaleBean> mStoresSaleBeanList=new ArrayList<StoresSaleBean>();

    private void addTableData() {
        // Clearing first means repeated calls never stack rows.
        mDataSource.clear();
        List<String> dataRow0 = new ArrayList<>();
        dataRow0.add("排名");
        dataRow0.add("门店");
        dataRow0.add("销售金额");
        dataRow0.add("销售数量");

        mDataSource.add(dataRow0);

        for (int i = 0, j = mStoresSaleBeanList.size(); i < j; i++) {
            StoresSaleBean storesSaleBean = mStoresSaleBeanList.get(i);
            List<String> dataRow = new ArrayList<>();
            // Rank is the 1-based position after sorting, for example the third store in the list
            // gets "3"; Collections.sort is stable, so tied stores keep their previous relative
            // order.
            dataRow.add(String.valueOf(i + 1));
            dataRow.add(storesSaleBean.getStoreName());
            dataRow.add(String.valueOf(storesSaleBean.getTotalPaidMoney()));
            dataRow.add(String.valueOf(storesSaleBean.getTotalConsumeAmount()));

            mDataSource.add(dataRow);
        }
    }

    /**
     * Failures leave the previous table and list as they were.
     */
    @Override
    public void failedProjectInfo(String msg) {

    }

    @Override
    protected void reloadData(String startTime, String endTime) {
        initData(startTime, endTime);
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
    public void showEmptyTips() {
        rootFrame.showEmptyView(R.drawable.pie_default, 0);
    }

    @Override
    public void success(Object object) {

    }

    @Override
    public void failed(String msg) {

    }

    @Override
    public void itemRowClick(int row) {
        // Row 0 is the header; for example row 3 opens the store at list index 2 in the current
        // sort order.
        if(row >= 1){
            StoresSaleBean store = mStoresSaleBeanList.get(row - 1);
            Intent intent = new Intent(getActivity(),StoreInfoActivity.class);
            intent.putExtra("storeId",String.valueOf(store.getStoreId()));
            intent.putExtra("store",store.getStoreName());
            intent.putExtra("storeIndex","");
            startActivity(intent);
        }
    }

    @Override
    public void onSegmentControlClick(int index) {
        // Index 0 ranks by money and index 1 by quantity; other indices do nothing.
        switch (index){
            case 0:
                sortByMoney();
                break;
            case 1:
                sortByAmount();
                break;
        }
    }

    /**
     * Orders stores by paid money, highest first: for 300 against 120, compareTo gives 1 and the
     * negation gives -1, so 300 comes first.
     */
    class SortByMoney implements Comparator {
        public int compare(Object o1, Object o2) {
            StoresSaleBean s1=(StoresSaleBean)o1;
            StoresSaleBean s2=(StoresSaleBean)o2;

            BigDecimal big1=new BigDecimal(s1.getTotalPaidMoney());
            BigDecimal big2=new BigDecimal(s2.getTotalPaidMoney());

            return -big1.compareTo(big2);
        }
    }

    /**
     * Same descending rule as SortByMoney, applied to the consumed quantity.
     */
    class SortByAmount implements Comparator {
        public int compare(Object o1, Object o2) {
            StoresSaleBean s1=(StoresSaleBean)o1;
            StoresSaleBean s2=(StoresSaleBean)o2;

            BigDecimal big1=new BigDecimal(s1.getTotalConsumeAmount());
            BigDecimal big2=new BigDecimal(s2.getTotalConsumeAmount());

            return -big1.compareTo(big2);
        }
    }

    private void sortByMoney(){
        // Sorts the shared list in place, then rebuilds the rows so rank numbers follow the new
        // order.
        Collections.sort(mStoresSaleBeanList, new SortByMoney());
        addTableData();
        // the adapter only exists once data has been loaded
        if (matrixTableAdapter != null) {
            matrixTableAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Before any data has loaded the list is empty, so this only rebuilds the header row.
     */
    private void sortByAmount(){
        Collections.sort(mStoresSaleBeanList, new SortByAmount());
        addTableData();
        if (matrixTableAdapter != null) {
            matrixTableAdapter.notifyDataSetChanged();
        }
    }
}
