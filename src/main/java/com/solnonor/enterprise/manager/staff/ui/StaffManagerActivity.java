/*
 * Shows a store's staff data as four swipeable pages, each a StaffInfoFragment that receives the
 * same store_id from the launching intent and a different "type" key. Tab clicks arrive through
 * onCategoryClick, which moves the ViewPager and highlights the clicked tab. Page changes
 * highlight the matching tab and send an analytics event for three of the four pages, chosen by the page title.
 */
package com.solnonor.enterprise.manager.staff.ui;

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
import java.util.List;

/**
 * Implements CategoryClickListener so that clicks on the tab strip come back to onCategoryClick.
 */
public class StaffManagerActivity extends BaseActivity implements TabCategoryView.CategoryClickListener {


    private TabCategoryView mCategoryLay;
    private ViewPager mFragmentPager;
    private List<Fragment> mFragmentList;
    private ArrayList<String> mTitleList;
    // 各tab fragment的key
    private static final String KEY_INFO = "basic";//一览
    /**
     * Each key is put into the "type" argument of one fragment and is the only argument that
     * differs among the four pages.
     */
    private static final String KEY_PROJECT = "service";//项目
    private static final String KEY_TAKEOUT = "takeout";//外卖
    private static final String KEY_CARD = "card";//卡金


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.peaf_activity_staff_info_lay);
        initView();
    }

    private void initView() {
        initNav();
        navigationView.setTitleText(getIntent().getStringExtra("title"));
        mCategoryLay = findViewById(R.id.tab_layout);
        mFragmentPager = findViewById(R.id.fragment_pager);
        // getStringExtra returns null when the intent carries no "store_id", and that null is then
        // stored in every fragment's arguments.
        StaffInfoFragment infoFragment = new StaffInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("store_id", getIntent().getStringExtra("store_id"));
        bundle.putString("type", KEY_INFO);
        infoFragment.setArguments(bundle);

        StaffInfoFragment projectFragment = new StaffInfoFragment();
        Bundle projectBundle = new Bundle();
        projectBundle.putString("store_id", getIntent().getStringExtra("store_id"));
        projectBundle.putString("type", KEY_PROJECT);
        projectFragment.setArguments(projectBundle);

        StaffInfoFragment takeoutFragment = new StaffInfoFragment();
        Bundle takeoutBundle = new Bundle();
        takeoutBundle.putString("store_id", getIntent().getStringExtra("store_id"));
        takeoutBundle.putString("type", KEY_TAKEOUT);
        takeoutFragment.setArguments(takeoutBundle);

        StaffInfoFragment cardFragment = new StaffInfoFragment();
        Bundle cardBundle = new Bundle();
        cardBundle.putString("store_id", getIntent().getStringExtra("store_id"));
        cardBundle.putString("type", KEY_CARD);
        cardFragment.setArguments(cardBundle);

        // The adapter pairs fragments and titles by index, and onCategoryClick uses the tab
        // position as the page index, so this list and mTitleList must keep the same order.
        mFragmentList = new ArrayList<>();
        mFragmentList.add(infoFragment);//员工一览
        mFragmentList.add(projectFragment);//项目业绩排名
        mFragmentList.add(takeoutFragment);//外卖业绩排名
        mFragmentList.add(cardFragment);//卡金业绩排名

        mTitleList = new ArrayList<>();
        mTitleList.add("员工一览");
        mTitleList.add("项目业绩排名");
        mTitleList.add("外卖业绩排名");
        mTitleList.add("卡金业绩排名");

        final CommonFragemntPagerAdapter fAdapter = new CommonFragemntPagerAdapter(getSupportFragmentManager(), mFragmentList, mTitleList);
        mFragmentPager.setAdapter(fAdapter);
        // With four pages, a limit of four keeps every fragment attached, so moving between tabs
        // does not recreate their views.
        mFragmentPager.setOffscreenPageLimit(mTitleList.size());

        mCategoryLay.setLayoutType(TabCategoryView.SELF_ADAPTION);
        // Marks the first title as selected, matching setCurrentItem(0) below so the strip and the
        // pager start on the same page.
        mCategoryLay.updateItem(mTitleList, mTitleList.get(0), false, false);
        mCategoryLay.setCategoryClickListener(this);

        mFragmentPager.setCurrentItem(0);
        mFragmentPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                mCategoryLay.updateSelectedStatus(position);
                // The event is chosen by comparing title text, so a title renamed in mTitleList
                // but not here sends no event; selecting the first page sends none by design of
                // these branches.
                String title = fAdapter.getPageTitle(position).toString();
                if ("项目业绩排名".equals(title)) {
                    MobclickAgent.onEvent(StaffManagerActivity.this, AppConstant.UMENG_ACTION_MANAGER_STAFF_MANAGER_PROJECT_ORDER_WARNING_CLICK.name);
                } else if ("外卖业绩排名".equals(title)) {
                    MobclickAgent.onEvent(StaffManagerActivity.this, AppConstant.UMENG_ACTION_MANAGER_STAFF_MANAGER_TAKEOUT_ORDER_WARNING_CLICK.name);
                } else if ("卡金业绩排名".equals(title)) {
                    MobclickAgent.onEvent(StaffManagerActivity.this, AppConstant.UMENG_ACTION_MANAGER_STAFF_MANAGER_CARD_ORDER_WARNING_CLICK.name);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
    @Override
    public void onCategoryClick(int position) {
        // The tab position is used directly as the page index, then updateSelectedStatus
        // highlights that same tab in the strip.
        mFragmentPager.setCurrentItem(position);
        mCategoryLay.updateSelectedStatus(position);
    }

}
