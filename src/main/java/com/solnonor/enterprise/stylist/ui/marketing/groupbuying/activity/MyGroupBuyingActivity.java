/*
 * Shows the staff member's group buys as three tabs, with summary counters above them. Each tab is
 * a GroupBuyListFragment given a status code in its "type" argument, and a TabCategoryView drives
 * the ViewPager through onCategoryClick. initData asks the presenter for sales statistics, scoped
 * by staff, store and company. The result arrives in success(Object) as a JsonObject, and its
 * three counts fill the header TextViews. The nav right button opens CreateGroupBuyingActivity.
 */
package com.solnonor.enterprise.stylist.ui.marketing.groupbuying.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.view.TabCategoryView;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.customer.detail.CsInfoFragmentAdapter;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.bean.GroupBuyingItemBean;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.contract.GroupBuyingContract;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.fragment.GroupBuyListFragment;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.presenter.GroupBuyPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyGroupBuyingActivity extends BaseActivity implements GroupBuyingContract.View, TabCategoryView.CategoryClickListener {
    private TextView mReadCountTv;
    private TextView mGroupCountTv;
    private TextView mBuyCountTv;

    /**
     * Status codes are passed to list fragments as the "type" argument; the first three each back
     * one tab below.
     */
    public static final int STATUS_ING = 1;     //进行中
    public static final int STATUS_TO_BE = 2;   //待发布
    public static final int STATUS_DONE = 3;    //拼团结束
    public static final int STATUS_ITEM = 4;    //商品

    private GroupBuyPresenter mPresenter;

    private ViewPager mViewpager;
    /**
     * The fragment and title lists are parallel: index i in both makes up tab i, and both are
     * handed to the pager adapter.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private ArrayList<String> mTitles = new ArrayList<>();
    private TabCategoryView mCategoryLay;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_group_buying_lay);
        initView();
        // initView runs first, so the counter TextViews exist before the statistics request can
        // answer.
        initData();
    }

    private void initView() {
        initNav();

        mReadCountTv = findViewById(R.id.read_count);
        mGroupCountTv = findViewById(R.id.group_count);
        mBuyCountTv = findViewById(R.id.buy_count);

        mCategoryLay = findViewById(R.id.tablayout);
        mViewpager = findViewById(R.id.viewpager);

        // Each tab gets a new fragment whose "type" argument carries the status it lists.
        GroupBuyListFragment groupBuyFragment = new GroupBuyListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", STATUS_ING);
        groupBuyFragment.setArguments(bundle);
        mFragmentList.add(groupBuyFragment);
        mTitles.add("拼团中");

        GroupBuyListFragment fragment = new GroupBuyListFragment();
        Bundle bd = new Bundle();
        bd.putInt("type", STATUS_TO_BE);
        fragment.setArguments(bd);
        mFragmentList.add(fragment);
        mTitles.add("待发布");

        GroupBuyListFragment fragment1 = new GroupBuyListFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("type", STATUS_DONE);
        fragment1.setArguments(bundle1);
        mFragmentList.add(fragment1);
        mTitles.add("拼团结束");

        // The same fragment and title lists feed the pager adapter, so pager pages and tab titles
        // line up by index.
        CsInfoFragmentAdapter adapter = new CsInfoFragmentAdapter(getSupportFragmentManager(), mFragmentList, mTitles);
        mViewpager.setAdapter(adapter);
        mViewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCategoryLay.updateSelectedStatus(position);
            }
        });

        mCategoryLay.setLayoutType(TabCategoryView.DIVIDE_EQUALLY);
        // The first title is selected at start, matching setCurrentItem(0) below.
        mCategoryLay.updateItem(mTitles, mTitles.get(0), false);
        // Tab clicks come back through onCategoryClick.
        mCategoryLay.setCategoryClickListener(this);

        mViewpager.setCurrentItem(0);
    }

    private void initData() {
        mPresenter = new GroupBuyPresenter(this);
        HashMap<String, String> params = new HashMap<>();
        // These three ids scope the statistics to the current staff, store and company.
        params.put("staffId", CommonResources.currentStaffId);
        params.put("storeId", CommonResources.currentStoreId);
        params.put("companyId", CommonResources.getCompanyId());
        mPresenter.queryGroupBuySellInfo(params);
    }

    @Override
    public void hiddenLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void failed(String error) {

    }

    @Override
    public void createGroupBuySuccess(String msg) {

    }

    @Override
    public void queryGroupBuySuccess(Pager<GroupBuyingItemBean> page) {

    }

    @Override
    public void onRightClick() {
        // The nav right button opens the screen for creating a new group buy.
        startActivity(new Intent(this, CreateGroupBuyingActivity.class));
    }

    @Override
    public void success(Object obj) {
        // Only a JsonObject result is handled; any other object is ignored.
        if (obj instanceof JsonObject){
            JsonObject result = (JsonObject) obj;
            String memberCount = result.get("countOfMember").getAsString();
            String buyCount = result.get("countOfSuccess").getAsString();
            String readCount = result.get("countOfBrowse").getAsString();

            // countOfBrowse fills the read counter, countOfMember fills the group counter, and
            // countOfSuccess fills the buy counter.
            mReadCountTv.setText(readCount);
            mGroupCountTv.setText(memberCount);
            mBuyCountTv.setText(buyCount);
        }
    }

    @Override
    public void updateGroupBuySuccess(String msg) {

    }

    @Override
    public void showEmptyTips() {

    }

    @Override
    public void onCategoryClick(int position) {
        // The pager is moved and the tab highlight updated together, so both show the same
        // position.
        mViewpager.setCurrentItem(position);
        mCategoryLay.updateSelectedStatus(position);
    }

    @Override
    protected void onDestroy() {
        mPresenter.detachView();
        super.onDestroy();
    }
}
