/*
 * Shows three tabbed pages (project, takeout and card targets) in a ViewPager linked to a
 * TabLayout, inside the staff-order layout. onCreate binds the views with ButterKnife, then runs
 * initNav and initView in that order, and initView uses navigationView to set the title. onResume
 * and onPause report the page's start and end to the analytics agent, keyed by the current title
 * text.
 */
package com.solnonor.enterprise.stylist.ui.target;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonFragemntPagerAdapter;
import com.solnonor.enterprise.common.base.CommonResources;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class MyTargetActivity extends BaseActivity{

    @BindView(R.id.tablayout) TabLayout mTablayout;
    @BindView(R.id.order_vp) ViewPager mOrderVp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_order);
        // Binding must come before initView, which uses mTablayout and mOrderVp.
        ButterKnife.bind(this);
        initNav();
        initView();
    }
    private void initView() {
        navigationView.setTitleText(CommonResources.getName());
        // Both lists are filled in the same order (project, takeout, card) so each page and its
        // title share an index.
        ArrayList<Fragment> fragments = new ArrayList<>();

        StylistProjectFragment stylistProjectFragment = new StylistProjectFragment();
        fragments.add(stylistProjectFragment);
        StylistTakeoutFragment stylistTakeoutFragment = new StylistTakeoutFragment();
        fragments.add(stylistTakeoutFragment);
        StylistCardFragment stylistCardFragment = new StylistCardFragment();
        fragments.add(stylistCardFragment);

        ArrayList<String> titles = new ArrayList<>();
        titles.add(getResources().getString(R.string.target_project_preference));
        titles.add(getResources().getString(R.string.target_takeout));
        titles.add(getResources().getString(R.string.target_card));
        mOrderVp.setAdapter(new CommonFragemntPagerAdapter(getSupportFragmentManager(),fragments,titles));

        // A limit equal to the page count (3) keeps every page alive: with any one page selected,
        // the other two are within range.
        mOrderVp.setOffscreenPageLimit(titles.size());
        mTablayout.setupWithViewPager(mOrderVp);
        mTablayout.setVisibility(View.VISIBLE);
        // The layout's own tab_layout view is hidden so that only mTablayout shows tabs.
        findViewById(R.id.tab_layout).setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The key is the title set in initView, so onPageEnd in onPause closes the same page name.
        MobclickAgent.onPageStart(navigationView.getTitleText());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(navigationView.getTitleText());
    }
}
