/*
 * Hosts two tabs of cut-down activity lists. It builds one CutDownListFragment per status, passing
 * the status as a "type" argument, and shows the fragments in a ViewPager. The TabCategoryView
 * above the pager shows the same titles. Tapping a tab moves the pager and updates the tab's
 * selected state. Fragments and titles are added in the same order, because the adapter and the
 * tab view both index by position.
 */
package com.solnonor.enterprise.stylist.ui.marketing.cutdown.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.view.TabCategoryView;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.customer.detail.CsInfoFragmentAdapter;
import com.solnonor.enterprise.stylist.ui.marketing.cutdown.fragment.CutDownListFragment;

import java.util.ArrayList;
import java.util.List;

public class CutDownActivity extends BaseActivity implements TabCategoryView.CategoryClickListener {

    private TabCategoryView mCategoryLay;

    private ViewPager mViewpager;
    /**
     * Parallel to mTitles: the page at index i is labelled by mTitles at index i.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private ArrayList<String> mTitles = new ArrayList<>();

    //活动中
    public static final int STATUS_ING = 1;
    //销售统计
    public static final int STATUS_STATISTICS = 2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cut_down_lay);
        initView();
    }

    private void initView() {
        initNav();
        mCategoryLay = (TabCategoryView) findViewById(R.id.tablayout);
        mViewpager = (ViewPager) findViewById(R.id.viewpager);

        //活动中
        CutDownListFragment ingFragment = new CutDownListFragment();
        Bundle bundle1 = new Bundle();
        // The fragment receives its status under the "type" key, using the same constants that
        // CutDownListAdapter compares against.
        bundle1.putInt("type", STATUS_ING);
        ingFragment.setArguments(bundle1);
        mFragmentList.add(ingFragment);
        mTitles.add("活动中");

        //销售统计
        CutDownListFragment statisticsFragment = new CutDownListFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("type", STATUS_STATISTICS);
        statisticsFragment.setArguments(bundle2);
        mFragmentList.add(statisticsFragment);
        mTitles.add("销售统计");

        CsInfoFragmentAdapter FragmentAdapter = new CsInfoFragmentAdapter(getSupportFragmentManager(), mFragmentList, mTitles);
        mViewpager.setAdapter(FragmentAdapter);
        mViewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCategoryLay.updateSelectedStatus(position);
            }
        });
        mCategoryLay.setLayoutType(TabCategoryView.DIVIDE_EQUALLY);
        // Marks the first title as selected, so the tabs agree with the pager's initial page 0.
        mCategoryLay.updateItem(mTitles, mTitles.get(0), false);
        mCategoryLay.setCategoryClickListener(this);

        mViewpager.setCurrentItem(0);

    }

    @Override
    public void onCategoryClick(int position) {
        // The tab position maps directly onto the pager page because titles and fragments were
        // appended in the same order; the selected state is then updated to match.
        mViewpager.setCurrentItem(position);
        mCategoryLay.updateSelectedStatus(position);
    }
}
