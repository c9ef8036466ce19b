/*
 * Hosts two customer activity pages in a ViewPager under a tab row with equal-width tabs. onCreate
 * builds both fragments with the store id from the intent, pairs them with their tab titles and
 * hands both lists to CommonFragemntPagerAdapter. Tapping a tab moves the pager and restyles the
 * tabs through onCategoryClick.
 */
package com.solnonor.enterprise.manager.customer.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonFragemntPagerAdapter;
import com.solnonor.enterprise.common.view.TabCategoryView;
import com.solnonor.enterprise.manager.R;

import java.util.ArrayList;
import java.util.List;

public class CustomerLivelyActivity extends BaseActivity implements TabCategoryView.CategoryClickListener{
    private static final String TAG = "CustomerCountActivity";

    private TabCategoryView mCategoryLay;
    private ViewPager mFragmentPager;
    private ArrayList<String> mTitleList;
    private List<Fragment> mFragmentList;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.peaf_customer_new_and_old_count_lay);
        initView();
    }

    private void initView() {
        super.initNav();
        // The launching intent supplies the title and the "store_id" extra; if store_id is
        // missing, both fragments receive null.
        navigationView.setTitleText(getIntent().getStringExtra("title"));
        mCategoryLay = findViewById(R.id.tab_layout);
        mFragmentPager = findViewById(R.id.fragment_pager);


        String storeId = this.getIntent().getStringExtra("store_id");
        CustomerLivelyAnalyzeFragment analyzeFragment= CustomerLivelyAnalyzeFragment.newInstance(storeId);
        CustomerLivelyCountFragment countFragment= CustomerLivelyCountFragment.newInstance(storeId);
        // The fragment list and the title list share positions: index 0 is the analysis page and
        // index 1 is the count page, and tab clicks rely on this order.
        mFragmentList = new ArrayList<Fragment>();
        mFragmentList.add(analyzeFragment);
        mFragmentList.add(countFragment);

        mTitleList = new ArrayList<String>();
        mTitleList.add("会员活跃度");
        mTitleList.add("活跃度统计");

        CommonFragemntPagerAdapter fragmentPagerAdapter = new CommonFragemntPagerAdapter(this.getSupportFragmentManager(), mFragmentList,mTitleList);
        mFragmentPager.setAdapter(fragmentPagerAdapter);
        mCategoryLay.setLayoutType(TabCategoryView.DIVIDE_EQUALLY);
        // The first title is passed as the selected tab, which matches setCurrentItem(0) below.
        mCategoryLay.updateItem(mTitleList, mTitleList.get(0), false);
        mCategoryLay.setCategoryClickListener(this);

        mFragmentPager.setCurrentItem(0);

    }

    @Override
    public void onCategoryClick(int selectedPosition) {
        // selectedPosition indexes the same lists given to the adapter, so it maps directly to a
        // pager page.
        mFragmentPager.setCurrentItem(selectedPosition);
        //更改样式
        mCategoryLay.updateSelectedStatus(selectedPosition);
    }

}
