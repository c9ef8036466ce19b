/*
 * Shows one store's member warnings on two swipeable pages, with a tab strip above the pager. The
 * store id and page title come from the launching Intent, and both pages receive the same store
 * id. A tab click moves the pager to the matching page and highlights that tab.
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

public class CustomerWarnActivity extends BaseActivity implements TabCategoryView.CategoryClickListener{
    private static final String TAG = "CustomerCountActivity";

    private TabCategoryView mCategoryLay;
    private ViewPager mFragmentPager;

    /**
     * The fragment list and title list are index-aligned: position 0 is the warning analysis page
     * and 1 is the warning count page, so a tab index maps straight to a pager index.
     */
    private List<Fragment> mFragmentList;
    private ArrayList<String> mTitleList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.peaf_customer_new_and_old_count_lay);
        initView();
    }


    private void initView(){
        initNav();
        navigationView.setTitleText(getIntent().getStringExtra("title"));

        mCategoryLay = (TabCategoryView) findViewById(R.id.tab_layout);
        mFragmentPager = (ViewPager) findViewById(R.id.fragment_pager);
        // The Intent extra key is "store_id" but the fragments store it under "storeId". If the
        // extra is missing, both pages receive null.
        String storeId = getIntent().getStringExtra("store_id");
        CustomerWarnAnalyzeFragment analyzeFragment = CustomerWarnAnalyzeFragment.newInstance(storeId);
        CustomerWarnCountFragment countFragment = CustomerWarnCountFragment.newInstance(storeId);
        mFragmentList = new ArrayList<>();
        mFragmentList.add(analyzeFragment);
        mFragmentList.add(countFragment);
        mTitleList = new ArrayList<>();
        mTitleList.add("会员预警");
        mTitleList.add("预警统计");

        CommonFragemntPagerAdapter adapter = new CommonFragemntPagerAdapter(getSupportFragmentManager(),
                mFragmentList,mTitleList);
        mFragmentPager.setAdapter(adapter);

        mCategoryLay.setLayoutType(TabCategoryView.DIVIDE_EQUALLY);
        // Marks the first title as selected so the tab strip starts in step with setCurrentItem(0)
        // below.
        mCategoryLay.updateItem(mTitleList,mTitleList.get(0),false);
        mCategoryLay.setCategoryClickListener(this);
        mFragmentPager.setCurrentItem(0);

    }

    /**
     * The index comes from the tab strip built from mTitleList, so it is 0 or 1. The same value
     * drives both the pager page and the highlighted tab.
     */
    @Override
    public void onCategoryClick(int index) {
        mFragmentPager.setCurrentItem(index);
        mCategoryLay.updateSelectedStatus(index);
    }
}
