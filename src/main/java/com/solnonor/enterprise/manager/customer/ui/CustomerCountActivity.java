/*
 * Hosts two member tabs in a ViewPager: the analysis fragment and the statistics fragment. Both
 * are built for the store id taken from the launching intent. A TabCategoryView above the pager
 * shows the titles and switches pages when a tab is clicked.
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

public class CustomerCountActivity extends BaseActivity implements TabCategoryView.CategoryClickListener {

    private static final String TAG = "CustomerCountActivity";
    private TabCategoryView mCategoryLay;
    private ViewPager mFragmentPager;
    private List<Fragment> mFragmentList;
    private ArrayList<String> mTitleList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.peaf_customer_new_and_old_count_lay);
        initView();
    }

    private void initView() {
        initNav();
        // The title and "store_id" extras come from the starting intent; a missing store_id is
        // passed on as null to both fragments.
        navigationView.setTitleText(getIntent().getStringExtra("title"));
        mCategoryLay = findViewById(R.id.tab_layout);
        mFragmentPager = findViewById(R.id.fragment_pager);

        String storeId = getIntent().getStringExtra("store_id");
        CustomerAnalyzeFragment customerAnalyzeFragment = CustomerAnalyzeFragment.newInstance(storeId);
        CustomerCountFragment customerCountFragment = CustomerCountFragment.newInstance(storeId);
        mFragmentList = new ArrayList<>();
        mFragmentList.add(customerAnalyzeFragment);
        mFragmentList.add(customerCountFragment);
        // Titles are added in the same order as mFragmentList, so tab position 0 maps to the
        // analysis fragment and position 1 to the statistics fragment.
        mTitleList = new ArrayList<>();
        mTitleList.add("会员分析");
        mTitleList.add("会员统计");
        CommonFragemntPagerAdapter exhibitionAdapter = new CommonFragemntPagerAdapter(getSupportFragmentManager(), mFragmentList, mTitleList);
        mFragmentPager.setAdapter(exhibitionAdapter);
        mCategoryLay.setLayoutType(TabCategoryView.DIVIDE_EQUALLY);
        // Selects the first title so the tab bar agrees with page 0, which is set just below.
        mCategoryLay.updateItem(mTitleList, mTitleList.get(0), false);
        mCategoryLay.setCategoryClickListener(this);
        mFragmentPager.setCurrentItem(0);
    }

    /**
     * Moves the pager to the clicked position and marks that tab selected; pos indexes both the
     * fragment list and the title list.
     */
    @Override
    public void onCategoryClick(int pos) {
        mFragmentPager.setCurrentItem(pos);
        mCategoryLay.updateSelectedStatus(pos);
    }
}
