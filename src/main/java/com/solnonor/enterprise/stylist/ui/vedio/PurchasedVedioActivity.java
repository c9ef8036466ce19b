/*
 * Hosts two purchase-history pages in a ViewPager, each a VideoBuyHistoryFragment created with its
 * own tag, under a TabCategoryView. The tab labels come from the same list that is handed to the
 * pager adapter. Tab clicks move the pager and page swipes update the tab selection, so both
 * widgets stay on the same index.
 */
package com.solnonor.enterprise.stylist.ui.vedio;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonFragemntPagerAdapter;
import com.solnonor.enterprise.common.view.TabCategoryView;
import com.solnonor.enterprise.common.view.segment.SegmentControl;
import com.solnonor.enterprise.stylist.R;

import java.util.ArrayList;

public class PurchasedVedioActivity extends BaseActivity implements TabCategoryView.CategoryClickListener {
    private ViewPager contentViewpager;
    private ViewPager mViewPager;
    private TabCategoryView mCategoryLay;
    private SegmentControl mSegmentControl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.purchased_vedio_layout);
        initNav();
        initView();
    }

    private void initView() {
        mCategoryLay = (TabCategoryView) findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.viewpager);
        // Label i names fragment i in the pager. Both lists must keep the same order, or the tabs
        // will point at the wrong page.
        ArrayList<String> categoryList = new ArrayList<>();
        categoryList.add("金币兑换");
        categoryList.add("支付购买");

        // The tags "meibi" and "renmingbi" are passed as-is to newInstance and are the only
        // difference between the two pages.
        VideoBuyHistoryFragment videoBuyHistoryFragment1 = VideoBuyHistoryFragment.newInstance("meibi");
        VideoBuyHistoryFragment videoBuyHistoryFragment2 = VideoBuyHistoryFragment.newInstance("renmingbi");

        ArrayList<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(videoBuyHistoryFragment1);
        fragmentList.add(videoBuyHistoryFragment2);

        CommonFragemntPagerAdapter adapter = new CommonFragemntPagerAdapter(getSupportFragmentManager(), fragmentList, categoryList);
        mViewPager.setAdapter(adapter);
        // Tabs share the width equally, which suits the fixed two labels.
        mCategoryLay.setLayoutType(TabCategoryView.DIVIDE_EQUALLY);
        // Starts with the first label selected, matching setCurrentItem(0) below so tab and page
        // agree on first show.
        mCategoryLay.updateItem(categoryList, categoryList.get(0), false, true);
        mCategoryLay.setCategoryClickListener(this);
        mViewPager.setCurrentItem(0);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight in step when the user swipes between pages.
                mCategoryLay.updateSelectedStatus(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    @Override
    public void onCategoryClick(int position) {
        // Moves the pager to the tapped tab and marks that tab selected at once.
        mViewPager.setCurrentItem(position);
        mCategoryLay.updateSelectedStatus(position);
    }
}
