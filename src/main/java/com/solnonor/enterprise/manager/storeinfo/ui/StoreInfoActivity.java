/*
 * Hosts the detail screen for one store. Four pager pages (daily income, achievement, members,
 * staff) are built from the store extras of the launching intent and kept in step with a tab
 * strip. Tab taps move the pager, and pager swipes update the tab highlight and log an analytics
 * event. The activity also subscribes on the default EventBus to store-change events so it can
 * retitle itself, and its right navigation button opens the store filter screen.
 */
package com.solnonor.enterprise.manager.storeinfo.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonFragemntPagerAdapter;
import com.solnonor.enterprise.common.utils.ActivityUtils;
import com.solnonor.enterprise.common.view.TabCategoryView;
import com.solnonor.enterprise.manager.R;
import com.solnonor.enterprise.manager.common.StoreChnageEvent;
import com.solnonor.enterprise.manager.search.ui.StoreFilterActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/***
 *
 *门店信息选择
 */

public class StoreInfoActivity extends BaseActivity implements TabCategoryView.CategoryClickListener {


    private TabCategoryView mCategoryLay;
    private List<Fragment> mFragmentList;
    private ViewPager mFragmentPager;
    private ArrayList<String> mTitleList;

    /**
     * Registration is guarded because EventBus rejects a second registration of the same
     * subscriber. It happens before initView builds the fragments.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_info_lay);
        if (EventBus.getDefault().isRegistered(this) == false) {
            EventBus.getDefault().register(this);
        }
        initView();
    }

    private void initView() {
        initNav();
        // The nav bar is set up first, then titled with the "store" extra; a later
        // StoreChnageEvent replaces this title.
        navigationView.setTitleText(getIntent().getStringExtra("store"));
        mCategoryLay = (TabCategoryView) findViewById(R.id.tab_layout);
        mFragmentPager = (ViewPager) findViewById(R.id.fragment_pager);

        // One Bundle instance is shared by all four fragments. It carries the store id, the store
        // name as "title" and storeIndex, all read as intent string extras, and it has no "type"
        // key.
        Bundle args = new Bundle();
        args.putSerializable("store_id", getIntent().getStringExtra("storeId"));
        args.putSerializable("title",getIntent().getStringExtra("store"));
        args.putSerializable("storeIndex",getIntent().getStringExtra("storeIndex"));
        Fragment storeDailyIncomeFragment = new StoreDailyIncomeFragment();
        storeDailyIncomeFragment.setArguments(args);
        Fragment storeAchievementFragment = new StoreAchievementFragment();
        storeAchievementFragment.setArguments(args);
        Fragment storeMemberFragment = new StoreMemberFragment();
        storeMemberFragment.setArguments(args);
        Fragment storeStaffFragment = new StoreStaffFragment();
        storeStaffFragment.setArguments(args);

        // Fragment order and title order must match index for index. The adapter pairs them, and
        // the tab strip and the pager share the same positions.
        mFragmentList = new ArrayList<>();
        mFragmentList.add(storeDailyIncomeFragment);
        mFragmentList.add(storeAchievementFragment);
        mFragmentList.add(storeMemberFragment);
        mFragmentList.add(storeStaffFragment);
        mTitleList = new ArrayList<>();
        mTitleList.add("日结营收");
        mTitleList.add("业绩");
        mTitleList.add("会员");
        mTitleList.add("员工");

        final CommonFragemntPagerAdapter fAdapter = new CommonFragemntPagerAdapter(getSupportFragmentManager(),
                mFragmentList, mTitleList);

        mFragmentPager.setAdapter(fAdapter);
        // With a limit equal to the page count (4), every page stays attached once created, so
        // switching tabs does not rebuild fragments or repeat their loads.
        mFragmentPager.setOffscreenPageLimit(mTitleList.size()); //设置预加载个数

        mCategoryLay.setLayoutType(TabCategoryView.DIVIDE_EQUALLY);
        // Fills the tab strip with the same titles and selects the first one, matching
        // setCurrentItem(0) below.
        mCategoryLay.updateItem(mTitleList, mTitleList.get(0), false);
        mCategoryLay.setCategoryClickListener(this);
        mFragmentPager.setCurrentItem(0);
        mFragmentPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCategoryLay.updateSelectedStatus(position);
                String pageTitle = fAdapter.getPageTitle(position).toString();
                if ("日结营收".equals(pageTitle)){
                    MobclickAgent.onEvent(StoreInfoActivity.this, AppConstant.UMENG_ACTION_MANAGER_DAILYINCOME_CLICK.name);
                }else if ("业绩".equals(pageTitle)){
                    MobclickAgent.onEvent(StoreInfoActivity.this, AppConstant.UMENG_ACTION_MANAGER_ACHIEVEMENT_CLICK.name);
                }else if ("会员".equals(pageTitle)){
                    MobclickAgent.onEvent(StoreInfoActivity.this, AppConstant.UMENG_ACTION_MANAGER_MEMBER_CLICK.name);
                }else if ("员工".equals(pageTitle)){
                    MobclickAgent.onEvent(StoreInfoActivity.this, AppConstant.UMENG_ACTION_MANAGER_STAFF_CLICK.name);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Subscribe
    public void onEventMainThread(StoreChnageEvent event) {
        if (event != null) {
            navigationView.setTitleText(event.getTitle());
        }
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        MobclickAgent.onEvent(this,AppConstant.UMENG_ACTION_MANAGER_RESEARCH_CLICK.name);
        String[] params = {"from", "storeInfo"};
        ActivityUtils.startActivity(this, StoreFilterActivity.class, params);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCategoryClick(int position) {
        mFragmentPager.setCurrentItem(position);
        mCategoryLay.updateSelectedStatus(position);
    }

}
