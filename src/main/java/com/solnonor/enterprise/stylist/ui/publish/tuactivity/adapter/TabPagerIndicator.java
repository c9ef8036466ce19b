/*
 * Horizontally scrolling strip of text tabs, one per sticker category, kept in step with a
 * ViewPager in both directions: a tab tap sets the pager's page, and a page-change listener on the
 * pager moves the selection. Tabs live in an inner horizontal LinearLayout whose children are
 * marked selected, so a color state list can recolor the chosen one. setViewPager is expected
 * before setTabItems, since the new tabs take their first selection from the position it stores.
 */
package com.solnonor.enterprise.stylist.ui.publish.tuactivity.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.publish.tuactivity.StickerGroupCategories;

import java.util.List;

/**
 * 贴纸分类的标签栏: 每个分类一个标签, 与ViewPager的当前页同步
 */
public class TabPagerIndicator extends HorizontalScrollView {
    private final LinearLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Tabs per screen width; each tab is widthPixels divided by this, e.g. 1080 / 4 = 270 px.
     */
    private int mVisibleCounts = 4;
    private int mCurrentPosition;

    public TabPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mTabLayout = new LinearLayout(context);
        mTabLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager, int position) {
        this.mViewPager = viewPager;
        this.mCurrentPosition = position;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        viewPager.setCurrentItem(position);
    }

    /**
     * 一屏显示的标签数, 标签宽度按此均分
     */
    public void setDefaultVisibleCounts(int counts) {
        // Clamped to at least 1 so the width division never divides by zero; only tabs built by a
        // later setTabItems use the new value.
        this.mVisibleCounts = Math.max(1, counts);
    }

    public void setTabItems(List<StickerGroupCategories> tabs) {
        // Rebuilding drops the old tabs together with their click handlers.
        mTabLayout.removeAllViews();
        int width = getResources().getDisplayMetrics().widthPixels / mVisibleCounts;
        for (int i = 0; i < tabs.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(tabs.get(i).getCategoryName());
            tab.setTextColor(getResources().getColorStateList(R.color.lsq_tab_text_color));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mViewPager != null) mViewPager.setCurrentItem(index);
                    selectTab(index);
                }
            });
            mTabLayout.addView(tab, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Reapplies the stored selection to the freshly built tabs.
        selectTab(mCurrentPosition);
    }

    private void selectTab(int position) {
        mCurrentPosition = position;
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            // A position outside the tab range leaves every tab unselected.
            mTabLayout.getChildAt(i).setSelected(i == position);
        }
    }
}
