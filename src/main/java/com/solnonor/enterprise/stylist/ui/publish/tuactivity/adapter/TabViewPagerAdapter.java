package com.solnonor.enterprise.stylist.ui.publish.tuactivity.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.solnonor.enterprise.stylist.ui.publish.tuactivity.fragment.StickerFragment;

import java.util.List;

/**
 * 贴纸分类的ViewPager适配器, 每个分类一页
 */
public class TabViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * 当前选中的贴纸组id, 0 表示未选中
     */
    public static long mStickerGroupId = 0;

    private List<StickerFragment> mFragments;

    public TabViewPagerAdapter(FragmentManager fm, List<StickerFragment> fragments) {
        super(fm);
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
