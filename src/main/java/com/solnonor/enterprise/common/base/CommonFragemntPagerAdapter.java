/*
 * Pager adapter over a fixed list of fragments, with an optional parallel list of titles.
 */
package com.solnonor.enterprise.common.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 通用 Fragment 页面适配器，可带每页标题
 */
public class CommonFragemntPagerAdapter extends FragmentPagerAdapter {

    private List<? extends Fragment> mFragments;

    private List<String> mTitles;

    public CommonFragemntPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        // With no titles, getPageTitle returns null for every page.
        this(fm, fragments, null);
    }

    public CommonFragemntPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments, List<String> titles) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the instance from the list. FragmentPagerAdapter asks only for pages it has not
        // yet added, and after that reuses the fragment it keeps.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // If titles are given, the list must be at least as long as the fragment list, or a page
        // past its end throws IndexOutOfBoundsException.
        return mTitles == null ? null : mTitles.get(position);
    }
}
