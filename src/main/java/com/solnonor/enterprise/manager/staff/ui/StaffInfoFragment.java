/*
 * Lists a store's staff performance for a day or month range in a fixed-header table, and opens a
 * staff analysis screen when a row is tapped. The arguments supply the store id and type. initData
 * falls back to DateUtils' min and max for today before calling the presenter. success keeps the
 * raw "dataSource" array in fullData next to the formatted rows, so itemRowClick can map a tapped
 * row back to its staff record. reloadData reruns the query for a range chosen in the segment
 * header.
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
import com.solnonor.enterprise.common.utils.LogUtils;
import com.solnonor.enterprise.manager.R;
import com.solnonor.enterprise.manager.common.baseview.SegmentFragment;
import com.solnonor.enterprise.manager.common.tableview.MatrixTableAdapter;
import com.solnonor.enterprise.manager.common.tableview.TableFixHeaders;
import com.solnonor.enterprise.manager.common.utils.DataFormatter;
import com.solnonor.enterprise.manager.common.utils.IntentUtils;
import com.solnonor.enterprise.manager.staff.contract.StaffManagerContract;
import com.solnonor.enterprise.manager.staff.presenter.StaffManagerPresenter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StaffInfoFragment extends SegmentFragment implements StaffManagerContract.View, TableFixHeaders.OnRowClickListener {
    private static final String TAG = "StaffInfoFragment";
    private List<List<String>> dataSource = new ArrayList<>();
    private BaseFrameLayout frameLayout;

    private MatrixTableAdapter<String> matrixTableAdapter;
    private TableFixHeaders table;
    private StaffManagerContract.Presenter presenter;
    private String storeId;
    private String companyId;
    /**
     * Raw staff records from the last response; a tapped table row is looked up here at index
     * row-1, so tapping row 1 reads element 0.
     */
    private JsonArray fullData;
    private String type;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View mView = inflater.inflate(R.layout.peaf_fragment_staff_performance_lay, null);
        initViews(mView);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initParams();
        initData(null,null);
    }

    private void initViews(View mView) {

        table = mView.findViewById(R.id.table);
        // Registers this fragment for row taps, which itemRowClick turns into navigation.
        table.setOnRowClickListener(this);
        frameLayout = mView.findViewById(R.id.root_frame);
        initSetmentView(mView,DAY_MONTH_SEGMENT);
    }

    private void initParams() {

        presenter = new StaffManagerPresenter(this);
        Bundle arguments = getArguments();
        // This screen reads the store id under "store_id", unlike the "storeId" key used by the
        // staff detail fragments.
        storeId = arguments.getString("store_id");

        type = arguments.getString("type");
        companyId = CommonResources.getCompanyId();
    }

    private void initData(String startTime,String endTime) {
        // One Date is shared so both default bounds come from the same instant.
        Date date = new Date();
        if(TextUtils.isEmpty(startTime)) {
            startTime = DateUtils.getMaxDateOrMinDate(date,"min");
        }
        if(TextUtils.isEmpty(endTime)) {
            endTime = DateUtils.getMaxDateOrMinDate(date,"max");
        }
        LogUtils.e(TAG,"initData: "+companyId+"---"+startTime+"---"+endTime+"---"+storeId+"---"+type);
        // Argument order is company, start, end, store, type.
        presenter.queryStaffProformance(companyId,startTime,endTime,storeId,type);
    }

    @Override
    public void success(Object data) {
        if (data == null) {
            return;
        }
        JsonObject filterData = (JsonObject) data;
        // fullData is replaced before the table check, so it always matches the latest response
        // even when the table ends up hidden.
        this.fullData= GsonUtils.optJsonArray(filterData, "dataSource");
        List<List<String>> lists = DataFormatter.formatFixHeadersData(filterData);
        // A null from the formatter hides the table and shows the empty tips. The adapter's list
        // is left untouched in that case.
        if (lists == null) {
            table.setVisibility(View.GONE);
            showEmptyTips();
            return;
        }
        frameLayout.hideEmptyView();
        table.setVisibility(View.VISIBLE);
        dataSource.clear();
        dataSource.addAll(lists);
        // The adapter is created on the first result only; later results refill dataSource and
        // notify it.
        if (matrixTableAdapter == null) {
            matrixTableAdapter = new MatrixTableAdapter<>(getContext(), dataSource);
            table.setAdapter(matrixTableAdapter);
        } else {
            matrixTableAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void failed(String msg) {
        // A failure only shows a toast, leaving the previous table in place.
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
        frameLayout.showEmptyView(R.drawable.pie_default, 0);
    }

    @Override
    public void itemRowClick(int row) {
        JsonArray fullData=this.fullData;
        // Without raw records there is no staff to open, so taps are ignored.
        if(fullData!=null && fullData.size()>0){
            JsonObject jsonObject = fullData.get(row-1).getAsJsonObject();
            String staffId = GsonUtils.optString(jsonObject, "staff_id");
            String staff_name = GsonUtils.optString(jsonObject, "staff_name");
            // The map tells IntentUtils which screen to open ("flag" = "staffAnalysis"). It
            // carries the tapped record's staff id and name as the title, this screen's store id,
            // and the company id read fresh from CommonResources.
            Map<String,String> map =new HashMap<>();
            map.put("flag","staffAnalysis");
            map.put("staffId",staffId);
            map.put("storeId",storeId);
            map.put("companyId", CommonResources.getCompanyId());
            map.put("title",staff_name);
            IntentUtils.startActivity(getContext(),map);
        }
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


    /**
     * Receives the range picked in the segment header and reruns initData with it.
     */
    @Override
    protected void  reloadData(String startTime,String endTime) {
        initData(startTime,endTime);
    }

}
