/*
 * Shows one staff member's details and their list of reminder records. onCreate binds the views
 * and an adapter over mRemindList. initData then reads staffId and remindItem from the Intent and
 * asks StaffRemindPresenter for the first page of records. The presenter answers through
 * successRemindInfo, which fills the header views and appends the records to the list the adapter
 * already holds.
 */
package com.solnonor.enterprise.manager.storeinfo.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.utils.ImageUtils;
import com.solnonor.enterprise.manager.R;
import com.solnonor.enterprise.manager.storeinfo.adapter.StaffDealAdapter;
import com.solnonor.enterprise.manager.storeinfo.bean.StaffDealedItem;
import com.solnonor.enterprise.manager.storeinfo.bean.StaffRemindDealBean;
import com.solnonor.enterprise.manager.storeinfo.contract.StaffDealContract;
import com.solnonor.enterprise.manager.storeinfo.presenter.StaffRemindPresenter;

import java.util.ArrayList;
import java.util.HashMap;

public class StaffDealInfoActivity extends BaseActivity implements StaffDealContract.View{

    private ListView mRemindListView;
    private StaffDealAdapter mAdapter;
    /**
     * Shared with mAdapter by reference, so new records appear after notifyDataSetChanged without
     * setting a new adapter.
     */
    private ArrayList<StaffDealedItem> mRemindList = new ArrayList<>();
    private ImageView mStaffIcon;
    private TextView mStaffName;
    private TextView mRemindCountTv;
    private StaffRemindPresenter mPresenter;
    private String mStaffId;
    private String mRemindItem;
    private TextView mStaffPosition;
    private TextView mStoreName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.staff_deal_info_lay);
        // initView runs before initData so the adapter and views exist before the request whose
        // callback writes into them.
        initView();
        initData();
    }

    private void initView() {
        initNav();
        mStaffIcon = (ImageView) findViewById(R.id.staff_icon);
        mStaffName = (TextView) findViewById(R.id.staff_name);
        mRemindCountTv = (TextView) findViewById(R.id.remind_count);
        mRemindListView = (ListView) findViewById(R.id.remind_list);
        mStaffPosition = (TextView)findViewById(R.id.staff_position);
        mStoreName = (TextView)findViewById(R.id.store_name);
        mAdapter = new StaffDealAdapter(this, mRemindList);
        mRemindListView.setAdapter(mAdapter);
    }

    private void initData(){
        mStaffId = getIntent().getStringExtra("staffId");
        mRemindItem = getIntent().getStringExtra("remindItem");

        mPresenter = new StaffRemindPresenter(this);
        HashMap<String, String> params = new HashMap<>();
        params.put("remindItem", mRemindItem);
        params.put("staffId",mStaffId);
        // A single page of up to 500 records is requested; nothing here asks for further pages.
        params.put("pageNo", "1");
        params.put("pageSize", "500");
        mPresenter.getStaffRemindInfo(params);
    }

    private void setStaffInfo(StaffRemindDealBean staffRemindDealBean){
        // The count shown is the bean's getTotle value, not the size of the returned list.
        mRemindCountTv.setText(String.valueOf(staffRemindDealBean.getTotle()));
        mStaffName.setText(staffRemindDealBean.getStaffName());
        ImageUtils.loadRounded(staffRemindDealBean.getStaffImgUrl(), mStaffIcon, 7, 104);
        mStaffPosition.setText(staffRemindDealBean.getPosition());
        mStoreName.setText(staffRemindDealBean.getStoreName());
    }

    @Override
    public void success(Object result) {

    }

    @Override
    public void failed(String msg) {

    }

    @Override
    public void showLoading() {
        // Passes null to BaseActivity.showLoading; hiddenLoading likewise maps to
        // BaseActivity.hideLoading.
        super.showLoading(null);
    }

    @Override
    public void hiddenLoading() {
        super.hideLoading();
    }

    @Override
    public void showEmptyTips() {

    }

    @Override
    public void successRemindInfo(StaffRemindDealBean staffRemindDealBean) {
        setStaffInfo(staffRemindDealBean);
        // Records are appended without clearing, so each call adds to what is already listed.
        mRemindList.addAll(staffRemindDealBean.getStaffRemindVOs());
        mAdapter.notifyDataSetChanged();
    }
}
