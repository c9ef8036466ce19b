/*
 * Hosts three staff target pages for project, takeout and card in a ViewPager under a
 * TabCategoryView, each built for the staff id from the intent. Tab clicks and the "from" extra
 * both choose the page, and each choice calls setCurrentItem and updateSelectedStatus together so
 * the strip and pager stay in step. onResume and onPause report the page to Umeng analytics, keyed
 * by the title bar text.
 */
package com.solnonor.enterprise.manager.storeinfo.ui.target;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonFragemntPagerAdapter;
import com.solnonor.enterprise.common.view.TabCategoryView;
import com.solnonor.enterprise.manager.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class MyTargetActivity extends BaseActivity implements TabCategoryView.CategoryClickListener {

    private TabCategoryView mCategoryLay;
    private ViewPager mOrderVp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_order);
        initNav();
        initView();
    }


    private void initView() {
        // The id is read under the lowercase key "staffid", and the title under "staffName".
        String staffid = getIntent().getStringExtra("staffid");
        String title = getIntent().getStringExtra("staffName");
        navigationView.setTitleText(title);
        mCategoryLay = (TabCategoryView) findViewById(R.id.tab_layout);
        mOrderVp = (ViewPager) findViewById(R.id.order_vp);
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        // This order must match titleList and the indices used below: 0 is project, 1 is takeout,
        // 2 is card.
        fragmentList.add(new StylistProjectFragment(staffid));
        fragmentList.add(new StylistTakeoutFragment(staffid));
        fragmentList.add(new StylistCardFragment(staffid));

        ArrayList<String> titleList = new ArrayList<>();
        titleList.add(getResources().getString(R.string.target_project_preference));
        titleList.add(getResources().getString(R.string.target_takeout));
        titleList.add(getResources().getString(R.string.target_card));

        mOrderVp.setAdapter(new CommonFragemntPagerAdapter(getSupportFragmentManager(), fragmentList, titleList));
        // The limit equals the page count, 3, so the pager keeps all three fragments alive instead
        // of rebuilding them on swipes.
        mOrderVp.setOffscreenPageLimit(titleList.size());
        mCategoryLay.setLayoutType(TabCategoryView.DIVIDE_EQUALLY);
        // The strip starts with the first title selected, to match setCurrentItem(0).
        mCategoryLay.updateItem(titleList, titleList.get(0), false);
        mCategoryLay.setCategoryClickListener(this);
        mOrderVp.setCurrentItem(0);
        String from = getIntent().getStringExtra("from");
        // "card" opens page 2 and "takeout" opens page 1. Any other value, or no extra, stays on
        // page 0.
        if ("card".equals(from)) {
            mOrderVp.setCurrentItem(2);
            mCategoryLay.updateSelectedStatus(2);
        } else if ("takeout".equals(from)) {
            mOrderVp.setCurrentItem(1);
            mCategoryLay.updateSelectedStatus(1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Page start and end are both keyed by the title text set in initView, so the two calls
        // report the same page name.
        MobclickAgent.onPageStart(navigationView.getTitleText());

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(navigationView.getTitleText());
    }

    @Override
    public void onCategoryClick(int position) {
        // The pager and the strip are updated together, because the strip does not follow the
        // pager by itself here.
        mOrderVp.setCurrentItem(position);
        mCategoryLay.updateSelectedStatus(position);
    }
}
