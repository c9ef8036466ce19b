/*
 * Hosts three ProjectPerformanceFragment pages, built with "1", "2" and "3" for the service,
 * takeout and card sections. They sit in a ViewPager, with a TabCategoryView of matching titles
 * above it. initView gives every page the same companyId and storeId through one Bundle, keeps all
 * pages alive and selects the first tab. Tab clicks move the pager and update the tab selection.
 * Page changes send an analytics event through MobclickAgent when the page title matches one of
 * three names.
 */
package com.solnonor.enterprise.manager.storeinfo.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonFragemntPagerAdapter;
import com.solnonor.enterprise.common.view.TabCategoryView;
import com.solnonor.enterprise.manager.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class StaffTargetCompleteActivity extends BaseActivity implements TabCategoryView.CategoryClickListener{

    private ViewPager fragmentPager;

    private ArrayList<String> mTitleList;
    private ArrayList<Fragment> mFragmentList;
    private TabCategoryView mCategoryLay;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_target_complete);
        initView();
    }
    private void initView() {
        initNav();
        navigationView.setTitleText(getString(R.string.target_complete));
        String companyId = getIntent().getStringExtra("companyId");
        String storeId = getIntent().getStringExtra("storeId");
        mCategoryLay=(TabCategoryView)findViewById(R.id.tab_layout);
        fragmentPager = (ViewPager) findViewById(R.id.fragment_pager);
        ProjectPerformanceFragment serviceFragment = new ProjectPerformanceFragment("1");
        ProjectPerformanceFragment takeoutFragment = new ProjectPerformanceFragment("2");
        ProjectPerformanceFragment cardFragment = new ProjectPerformanceFragment("3");

        // One Bundle instance is set as the arguments of all three fragments, and each fragment
        // reads only companyId and storeId from it.
        Bundle bundle = new Bundle();
        bundle.putString("companyId",companyId);
        bundle.putString("storeId",storeId);
        serviceFragment.setArguments(bundle);
        takeoutFragment.setArguments(bundle);
        cardFragment.setArguments(bundle);
        mFragmentList = new ArrayList<>();
        mFragmentList.add(serviceFragment);
        mFragmentList.add(takeoutFragment);
        mFragmentList.add(cardFragment);
        mTitleList=new ArrayList<>();
        // The titles must stay in the same order as mFragmentList, because the adapter and the tab
        // view pair titles and pages by index.
        mTitleList.add("项目业绩");
        mTitleList.add("外卖");
        mTitleList.add("卡金");


        CommonFragemntPagerAdapter fAdapter = new CommonFragemntPagerAdapter(getSupportFragmentManager(), mFragmentList, mTitleList);

        fragmentPager.setAdapter(fAdapter);
        // With a limit equal to the page count, all three fragments stay created once loaded.
        // Swiping back therefore does not rebuild them or repeat their first request.
        fragmentPager.setOffscreenPageLimit(mTitleList.size());
        mCategoryLay.setLayoutType(TabCategoryView.DIVIDE_EQUALLY);
        // Marks the first title as selected, to match setCurrentItem(0) below.
        mCategoryLay.updateItem(mTitleList,mTitleList.get(0),false);
        mCategoryLay.setCategoryClickListener(this);
        fragmentPager.setCurrentItem(0);
        fragmentPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageSelected(int position) {
                mCategoryLay.updateSelectedStatus(position);
                // Reads the adapter's title for this index. Only an exact match with one of the
                // three names below sends an event; any other title sends none.
                String pageTitle=fAdapter.getPageTitle(position).toString();
                if("项目业绩".equals(pageTitle)){
                    MobclickAgent.onEvent(StaffTargetCompleteActivity.this, AppConstant.UMENG_ACTION_MANAGER_STAFF_TARGET_PROJECT_CLICK.name);
                }else if("外卖".equals(pageTitle)){
                    MobclickAgent.onEvent(StaffTargetCompleteActivity.this, AppConstant.UMENG_ACTION_MANAGER_STAFF_TARGET_TAKEOUT_CLICK.name);
                }else if("卡金".equals(pageTitle)){
                    MobclickAgent.onEvent(StaffTargetCompleteActivity.this, AppConstant.UMENG_ACTION_MANAGER_STAFF_TARGET_CARD_CLICK.name);
                }
            }
        });
    }

    @Override
    public void onCategoryClick(int position) {
        // Moves the pager and then marks the tab, so the two stay in step when the change starts
        // from a tab click.
        fragmentPager.setCurrentItem(position);
        mCategoryLay.updateSelectedStatus(position);
    }
}
