/*
 * Hosts two ranking pages in a ViewPager, a StaffOrderFragment and then a
 * StaffOrderSameLevelFragment, with a TabCategoryView strip above them. The strip's titles are the
 * same list handed to the pager adapter, so tab index and page index line up. Tapping a tab moves
 * the pager and updates the tab's selected state together. Resume and pause report the navigation
 * title to MobclickAgent as the start and end of a page.
 */
package com.solnonor.enterprise.stylist.ui.stafforder;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonFragemntPagerAdapter;
import com.solnonor.enterprise.common.view.TabCategoryView;
import com.solnonor.enterprise.stylist.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class StaffOrderActivity extends BaseActivity implements TabCategoryView.CategoryClickListener{
    private TabCategoryView mCategoryLay ;
    private ViewPager mOrderVp ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_order);
        // initView sets the title on navigationView, so it runs only after setContentView and
        // initNav.
        initNav();
        initView();
    }

    private void initView(){
        navigationView.setTitleText(getResources().getString(R.string.order));
        mCategoryLay = (TabCategoryView) findViewById(R.id.tab_layout);
        mOrderVp = (ViewPager) findViewById(R.id.order_vp);

        // Fragments and titles are added in the same order, which keeps page i and tab i paired
        // for onCategoryClick.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new StaffOrderFragment());
        fragments.add(new StaffOrderSameLevelFragment());
        ArrayList<String> titles = new ArrayList<>();
        titles.add(getResources().getString(R.string.order_store));
        titles.add(getResources().getString(R.string.order_same_level));
        mOrderVp.setAdapter(new CommonFragemntPagerAdapter(getSupportFragmentManager(), fragments, titles));

        mCategoryLay.setLayoutType(TabCategoryView.DIVIDE_EQUALLY);
        // Marks the first title as selected, matching setCurrentItem(0) at the end of this method.
        mCategoryLay.updateItem(titles, titles.get(0),false);
        mCategoryLay.setCategoryClickListener(this);
        mOrderVp.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCategoryLay.updateSelectedStatus(position);
            }
        });

        mOrderVp.setCurrentItem(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The page name is the title text set in initView, so onPageStart here and onPageEnd in
        // onPause are reported under the same name.
        MobclickAgent.onPageStart(navigationView.getTitleText());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(navigationView.getTitleText());
    }

    @Override
    public void onCategoryClick(int index) {
        // The clicked index is used directly as the pager position, which relies on the shared
        // ordering of fragments and titles.
        mOrderVp.setCurrentItem(index);
        mCategoryLay.updateSelectedStatus(index);
    }
}
