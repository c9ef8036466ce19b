/*
 * Hosts the two purchase-history lists, "meibi" first and "renmingbi" second, in a ViewPager under
 * a two-tab TabCategoryView. Titles and fragments are added in the same order, so each tab index
 * matches its page index. Tapping a tab moves the pager, and swiping the pager updates the tab
 * selection, keeping the two in step.
 */
package com.solnonor.enterprise.stylist.ui.vedio;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solnonor.enterprise.common.base.BaseFragment;
import com.solnonor.enterprise.common.base.CommonFragemntPagerAdapter;
import com.solnonor.enterprise.common.view.TabCategoryView;
import com.solnonor.enterprise.stylist.R;

import java.util.ArrayList;

/**
 * 视频模块 - 视频 - 购买
 */

public class VideoBuyTabFragment extends BaseFragment implements TabCategoryView.CategoryClickListener {
    private TabCategoryView mCategoryLay;
    private ViewPager mViewPager;
    private View mView;


    public static VideoBuyTabFragment newInstance() {
        Bundle args = new Bundle();
        VideoBuyTabFragment fragment = new VideoBuyTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is kept in mView because its child views are looked up later, in
        // onActivityCreated.
        mView = inflater.inflate(R.layout.video_buy_history_tab_lay, container, false);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();

    }



    private void initView() {
        mCategoryLay = (TabCategoryView) mView.findViewById(R.id.tab_layout);
        mViewPager = (ViewPager)mView.findViewById(R.id.viewpager);

        ArrayList<String> itemTitles = new ArrayList<>();
        itemTitles.add("金币兑换");
        itemTitles.add("支付购买");
        //获取fragment
        VideoBuyHistoryFragment videoBuyHistoryFragment1 = VideoBuyHistoryFragment.newInstance("meibi");
        VideoBuyHistoryFragment videoBuyHistoryFragment2 = VideoBuyHistoryFragment.newInstance("renmingbi");
        //获取fragmentList
        ArrayList<Fragment> courseFragments = new ArrayList<>();
        courseFragments.add(videoBuyHistoryFragment1);
        courseFragments.add(videoBuyHistoryFragment2);
        //设置viewpager adapter
        CommonFragemntPagerAdapter commonFragemntPagerAdapter = new CommonFragemntPagerAdapter(getChildFragmentManager(),  courseFragments, itemTitles);
        mViewPager.setAdapter(commonFragemntPagerAdapter);

        mCategoryLay.setLayoutType(TabCategoryView.DIVIDE_EQUALLY);
        // Starts with the first title selected, matching setCurrentItem(0) below.
        mCategoryLay.updateItem(itemTitles, itemTitles.get(0), false, true);
        mCategoryLay.setCategoryClickListener(this);
        mViewPager.setCurrentItem(0);

        //滑动切换页面时同步标签选中状态
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab selection in step when the page changes by swiping.
                mCategoryLay.updateSelectedStatus(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onCategoryClick(int position) {
        // Updates the tab directly as well as moving the pager, so the selection is set even when
        // onPageSelected does not fire.
        mViewPager.setCurrentItem(position);
        mCategoryLay.updateSelectedStatus(position);
    }
}
