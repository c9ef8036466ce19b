/*
 * Shows the user's discount activities in three tabs: in progress, pending and ended. Above the
 * tabs it shows browse and purchase totals. Each tab is a DiscountListFragment told its status
 * through a "type" argument. A tab click moves the ViewPager and updates the tab highlight. The
 * totals are requested once at start, and success fills in the two counters. The right navigation
 * action opens CreateDiscountActivity.
 */
package com.solnonor.enterprise.stylist.ui.marketing.discount.activity;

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
import com.solnonor.enterprise.stylist.ui.marketing.discount.bean.DiscountItemBean;
import com.solnonor.enterprise.stylist.ui.marketing.discount.contract.DiscountContract;
import com.solnonor.enterprise.stylist.ui.marketing.discount.fragment.DiscountListFragment;
import com.solnonor.enterprise.stylist.ui.marketing.discount.presenter.DiscountPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 立减活动
 * <p>
 * 我的立减
 */
public class MyDiscountActivity extends BaseActivity implements DiscountContract.View, TabCategoryView.CategoryClickListener {
    /**
     * Status codes sent to each fragment as "type"; DiscountListAdapter picks its row layout from
     * the same values 1, 2 and 3.
     */
    public static final int STATUS_ING = 1;//进行中
    public static final int STATUS_TO_BE = 2;//待发布
    public static final int STATUS_DONE = 3;//已结束

    private TextView mReadCountTv;
    private TextView mBuyCountTv;

    private TabCategoryView mCategoryLay;
    private ViewPager mViewpager;
    /**
     * mFragmentList and mTitles are parallel lists: the fragment at index i has the title at index
     * i, and both the pager adapter and the tab view rely on that.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private ArrayList<String> mTitles = new ArrayList<String>();

    private DiscountPresenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_discount_lay);
        // Views are bound first so the counters exist before the presenter's response can fill
        // them.
        initView();
        initData();
    }

    /**
     * 初始化各个控件
     */
    private void initView() {
        initNav();
        mReadCountTv = findViewById(R.id.read_count);
        mBuyCountTv = findViewById(R.id.buy_count);
        //tabLayout
        mCategoryLay = (TabCategoryView) findViewById(R.id.tablayout);

        //viewpager
        mViewpager = findViewById(R.id.viewpager);
        //标题添加到容器中
        DiscountListFragment fragmentIng = new DiscountListFragment();
        // Each fragment learns which status to list only through this "type" argument.
        Bundle bundleType1 = new Bundle();
        bundleType1.putInt("type", STATUS_ING);
        fragmentIng.setArguments(bundleType1);
        mFragmentList.add(fragmentIng);
        mTitles.add("立减活动中");

        DiscountListFragment fragmentToBe = new DiscountListFragment();
        Bundle bundleType2 = new Bundle();
        bundleType2.putInt("type", STATUS_TO_BE);
        fragmentToBe.setArguments(bundleType2);
        mFragmentList.add(fragmentToBe);
        mTitles.add("待发布");

        DiscountListFragment fragmentDone = new DiscountListFragment();
        Bundle bundleType3 = new Bundle();
        bundleType3.putInt("type", STATUS_DONE);
        fragmentDone.setArguments(bundleType3);
        mFragmentList.add(fragmentDone);
        mTitles.add("立减结束");

        //viewpager加载adapter
        CsInfoFragmentAdapter myFragmentAdapter = new CsInfoFragmentAdapter(getSupportFragmentManager(), mFragmentList, mTitles);
        mViewpager.setAdapter(myFragmentAdapter);
        mViewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCategoryLay.updateSelectedStatus(position);
            }
        });

        //设置TabLayout的模式
        mCategoryLay.setLayoutType(TabCategoryView.DIVIDE_EQUALLY);
        //添加标签，跟标题
        mCategoryLay.updateItem(mTitles, mTitles.get(0), false);
        //设置监听
        mCategoryLay.setCategoryClickListener(this);
        mViewpager.setCurrentItem(0);
    }

    /**
     * Requests the browse and purchase totals for the current staff, store and company; the result
     * arrives in success.
     */
    private void initData() {
        mPresenter = new DiscountPresenter(this);
        HashMap<String, String> params = new HashMap<>();
        params.put("staffId", CommonResources.currentStaffId);
        params.put("storeId", CommonResources.currentStoreId);
        params.put("companyId", CommonResources.getCompanyId());
        mPresenter.queryDiscountSellInfo(params);
    }

    /**
     * 点击创建立减按钮
     */
    @Override
    public void onRightClick() {
        Intent intent = new Intent(MyDiscountActivity.this,CreateDiscountActivity.class);
        startActivity(intent);
    }

    @Override
    public void failed(String errorMsg) {

    }

    @Override
    public void success(Object o) {
        // Only a JsonObject response is handled. Both counts are read as strings and shown
        // unchanged, e.g. countOfBrowse "120" shows as "120".
        if (o instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) o;
            String countOfBuy = jsonObject.get("countOfBuy").getAsString();
            String countOfBrowse = jsonObject.get("countOfBrowse").getAsString();
            mReadCountTv.setText(countOfBrowse);//阅读量
            mBuyCountTv.setText(countOfBuy);//成交量
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hiddenLoading() {

    }

    @Override
    public void showEmptyTips() {

    }

    @Override
    public void queryDiscountSuccess(Pager<DiscountItemBean> pager) {

    }

    @Override
    public void createDiscountSuccess(String data) {

    }

    @Override
    public void updateDiscountSuccess(String data) {

    }

    @Override
    public void onCategoryClick(int position) {
        // Keeps the pager page and the tab highlight on the same index after a tab tap.
        mViewpager.setCurrentItem(position);
        mCategoryLay.updateSelectedStatus(position);
    }

}
