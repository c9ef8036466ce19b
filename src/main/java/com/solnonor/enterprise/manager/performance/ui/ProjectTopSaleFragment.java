/*
 * Shows a store's top sales as a table with fixed headers, for a range chosen through a month
 * segment. onActivityCreated builds the presenter, reads storeId and saleType from the arguments
 * and queries with a default range. reloadData turns a new range into yyyy-MM-dd dates before
 * querying again. success converts the response into rows for a MatrixTableAdapter that shares the
 * dataSource list.
 */
package com.solnonor.enterprise.manager.performance.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.BaseFrameLayout;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.DateUtils;
import com.solnonor.enterprise.manager.R;
import com.solnonor.enterprise.manager.common.baseview.SegmentFragment;
import com.solnonor.enterprise.manager.common.tableview.MatrixTableAdapter;
import com.solnonor.enterprise.manager.common.tableview.TableFixHeaders;
import com.solnonor.enterprise.manager.common.utils.DataFormatter;
import com.solnonor.enterprise.manager.performance.contract.PerformanceContract;
import com.solnonor.enterprise.manager.performance.presenter.PerformancePersenter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ProjectTopSaleFragment extends SegmentFragment implements PerformanceContract.View{
    private MatrixTableAdapter<String> matrixTableAdapter;

    private PerformanceContract.Presenter presenter;

    private TableFixHeaders table;
    private BaseFrameLayout frameLayout;

    private String storeId,companyId;
    private String type;
    /**
     * Passed by reference to the adapter and refilled in place, so the adapter sees new rows
     * without being rebuilt.
     */
    private List<List<String>> dataSource = new ArrayList<>();
    private static final String TAG = "ProjectTopSaleFragment";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.peaf_fragment_staff_manager_lay, null);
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
        table = (TableFixHeaders)view. findViewById(R.id.table);
        frameLayout = (BaseFrameLayout) view.findViewById(R.id.root_frame);
        initSetmentView(view,MONTH_SEGMENT);
    }

    private void initParams() {
        presenter = new PerformancePersenter(this);
        storeId = getArguments().getString("storeId");
        // The type is read from the saleType key.
        type = getArguments().getString("saleType");
        companyId = CommonResources.getCompanyId();
    }

    private void initData(String startDate,String endDate) {
        if(TextUtils.isEmpty(startDate)){
            // Keeps only the text before the first space of the current month's first-day string,
            // dropping any time part.
            startDate = DateUtils.getAppointMonthFirstDay(new Date()).split(" ")[0];
        }
        if(TextUtils.isEmpty(endDate)){
            endDate = DateUtils.getMaxDateOrMinDate(new Date(),"");
        }
        // The last two arguments are fixed: "0" and the decimal form of Integer.MAX_VALUE.
        presenter.queryTopSale(storeId,companyId,startDate,endDate,type,"0","2147483647");
    }

    @Override
    public void success(Object obj) {
        // A null result changes nothing on screen.
        if(null== obj){
          return;
        }
        JsonObject jsonObject = (JsonObject) obj;
        List<List<String>> lists = DataFormatter.formatFixHeadersData(jsonObject, 1);
        // A null from the formatter is the only empty case handled; dataSource then keeps its
        // earlier rows.
        if (lists == null) {
            table.setVisibility(View.GONE);
            showEmptyTips();
            return;
        }
        frameLayout.hideEmptyView();
        table.setVisibility(View.VISIBLE);
        dataSource.clear();
        dataSource.addAll(lists);
        // The first result creates the adapter over dataSource; later results only notify it,
        // which relies on the shared list.
        if(null == matrixTableAdapter){
            matrixTableAdapter = new MatrixTableAdapter(getContext(), dataSource);
            table.setAdapter(matrixTableAdapter);
        } else {
            matrixTableAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void failed(String value) {
      showToast(R.string.net_error);
    }

    @Override
    public void showLoading() {
      frameLayout.showLoading();
    }

    @Override
    public void hiddenLoading() {
      frameLayout.hideLoading();
    }

    @Override
    public void showEmptyTips() {
      frameLayout.showEmptyView(R.drawable.pie_default,0);
    }

    @Override
    protected void reloadData(String startDate, String endDate) {
        // Both bounds are reformatted to yyyy-MM-dd; initData then fills in defaults only where
        // the result is empty.
        startDate = DateUtils.getDate(startDate,"yyyy-MM-dd");
        endDate = DateUtils.getDate(endDate,"yyyy-MM-dd");
        initData(startDate,endDate);
    }
}
