/*
 * Hosts a tab strip over a ViewPager of fragments defined by an ActivityBean looked up through the
 * intent's "flag" extra. The bean's titles label the tabs, and its fragment entries are created by
 * reflection, each given arguments copied from intent extras. The "from" extra picks the first
 * page, and later tab clicks and page swipes keep the strip and the pager in step, with analytics
 * events sent for some page titles.
 */
package com.solnonor.enterprise.manager.common.baseview;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonFragemntPagerAdapter;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.model.ActivityBean;
import com.solnonor.enterprise.common.view.TabCategoryView;
import com.solnonor.enterprise.manager.R;
import com.solnonor.enterprise.manager.common.utils.ReflectUtils;
import com.solnonor.enterprise.manager.staff.ui.StaffPerformanceCountFragment;
import com.solnonor.enterprise.manager.staff.ui.StylistAnalysisFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements CategoryClickListener so clicks on the tab strip move the pager.
 */
public class TabActivity extends BaseActivity implements TabCategoryView.CategoryClickListener {

    private static final String TAG = "TabActivity";

    private TabCategoryView mCategoryLay;
    private ViewPager mFragmentPager;
    private List<Fragment> mFragmentList;
    private ArrayList<String> mTitleList;
    private Intent mIntent;
    private String mFlag;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.peaf_activity_staff_info_lay);
        initView();
    }

    /**
     * initNav must run before navigationView is used for the title.
     */
    private void initView() {
        initNav();
        mIntent = getIntent();
        navigationView.setTitleText(mIntent.getStringExtra("title"));
        final String from = mIntent.getStringExtra("from");

        mCategoryLay = (TabCategoryView) findViewById(R.id.tab_layout);
        mFragmentPager = (ViewPager) findViewById(R.id.fragment_pager);
        mFlag = mIntent.getStringExtra("flag");
        // The flag must map to a bean in CommonResources.beanMap, since its getters are called at
        // once.
        ActivityBean aBean = CommonResources.beanMap.get(mFlag);
        // Titles must come first: initTabTitles sets up mCategoryLay, and mTitleList is later
        // given to the adapter.
        initTabTitles(aBean.getTitles());
        initFragment(aBean.getFragmentBeanList());

        // A single page needs no tab strip, so it is hidden.
        if (mFragmentList.size() == 1) {
            mCategoryLay.setVisibility(View.GONE);
        }

        final CommonFragemntPagerAdapter fAdapter = new CommonFragemntPagerAdapter(getSupportFragmentManager(), mFragmentList, mTitleList);
        mFragmentPager.setAdapter(fAdapter);
        // "attention" and "fans" jump to fixed pages 0 and 1 and stop on the first pass. Otherwise
        // each StaffPerformanceCountFragment found is selected, and for "index_anaysis" the loop
        // stops at the first StylistAnalysisFragment. For example, with pages
        // [StaffPerformanceCount, StylistAnalysis] and from "index_anaysis", i=0 selects page 0
        // and i=1 selects page 1 and breaks.
        if (mFragmentList.size() > 1) {
            for (int i = 0; i < mFragmentList.size(); i++) {
                if ("index_anaysis".equals(from) && mFragmentList.get(i) instanceof StylistAnalysisFragment) {//特定页面
                    mFragmentPager.setCurrentItem(i, false);
                    mCategoryLay.updateSelectedStatus(i);
                    break;
                } else if ("attention".equals(from)) {//关注
                    mFragmentPager.setCurrentItem(0, false);
                    mCategoryLay.updateSelectedStatus(0);
                    break;
                } else if ("fans".equals(from)) {//粉丝
                    mFragmentPager.setCurrentItem(1, false);
                    mCategoryLay.updateSelectedStatus(1);
                    break;
                } else {
                    if (mFragmentList.get(i) instanceof StaffPerformanceCountFragment) {
                        mFragmentPager.setCurrentItem(i, false);
                        mCategoryLay.updateSelectedStatus(i);
                    }
                }
            }
        }
        // A limit equal to the page count keeps every page alive, so swiping back does not
        // recreate fragments.
        mFragmentPager.setOffscreenPageLimit(mTitleList.size());
        mFragmentPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mCategoryLay.updateSelectedStatus(position);
                // Page titles come from the adapter, built from mTitleList, so the analytics
                // branches only fire when a bean title matches one of these literal strings.
                String title = fAdapter.getPageTitle(position).toString();
                if ("个人分析".equals(title)) {

                    MobclickAgent.onEvent(TabActivity.this, AppConstant.UMENG_ACTION_PERFORMANCE_ANALYSIS_CLICK.name);

                } else if ("业绩统计".equals(title)) {

                    MobclickAgent.onEvent(TabActivity.this, AppConstant.UMENG_ACTION_PERFORMANCE_PERFORMANCE_CLICK.name);

                } else if ("统计明细".equals(title)) {

                    MobclickAgent.onEvent(TabActivity.this, AppConstant.UMENG_ACTION_PERFORMANCE_COUNT_CLICK.name);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initTabTitles(String[] titles) {
        this.mTitleList = new ArrayList<>();
        for (String str : titles) {
            mTitleList.add(str);
        }
        mCategoryLay.setLayoutType(TabCategoryView.DIVIDE_EQUALLY);
        // get(0) needs at least one title; the first title starts selected.
        mCategoryLay.updateItem(mTitleList,mTitleList.get(0), false, true);
        mCategoryLay.setCategoryClickListener(this);
    }

    private void initFragment(List<ActivityBean.FragmentBean> fragmentBeanList) {
        this.mFragmentList = new ArrayList<>();
        //反射Fragment实例获取
        for (ActivityBean.FragmentBean fBean : fragmentBeanList) {
            // Each fragment class is created by reflection from the bean's class name, so the
            // class must be a Fragment that ReflectUtils can create.
            Fragment fragment = (Fragment) ReflectUtils.getInstance(ReflectUtils.getClassType(fBean.getClassName()));
            String[] params = fBean.getParams();
            if (null != params && params.length > 0) {
                Bundle bundle = new Bundle();
                for (String key : params) {
                    // Each listed key is copied from the intent; a missing extra comes back as
                    // null and is stored as null.
                    String value = mIntent.getStringExtra(key);
                    bundle.putString(key, value);
                }
                fragment.setArguments(bundle);
            }
            mFragmentList.add(fragment);
        }
    }

    @Override
    public void onCategoryClick(int position) {
        // setCurrentItem also fires onPageSelected when the page changes, so the click path sends
        // the same analytics events as a swipe.
        mFragmentPager.setCurrentItem(position);
        mCategoryLay.updateSelectedStatus(position);
    }
}
