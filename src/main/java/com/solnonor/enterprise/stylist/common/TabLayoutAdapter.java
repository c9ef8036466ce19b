/*
 * Pager adapter that serves fragments and tab titles by index from two caller-owned lists. It
 * forces every page to be rebuilt on each data change, so the lists can be replaced wholesale.
 */
package com.solnonor.enterprise.stylist.common;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

/**
 * 带标题的Fragment页的适配器：fragments 和 titles 一一对应，
 * 调用方改了这两个列表后 notifyDataSetChanged 就会重建所有页
 */
public class TabLayoutAdapter extends FragmentStatePagerAdapter {

    private FragmentManager mFragmentManager;
    private List<Fragment> mFragments;
    private List<String> mTitles;

    public TabLayoutAdapter(FragmentManager fm, Context context, List<Fragment> fragments, List<String> titles) {
        super(fm);
        mFragmentManager = fm;
        // The lists are kept by reference, so the caller's edits show up here and clearObject
        // empties the caller's lists too.
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // The pager calls this only when a page must be created, and then takes the fragment at
        // the same index as its title.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }

    /**
     * POSITION_NONE tells the pager that every existing page is gone, so notifyDataSetChanged
     * recreates all of them.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * 移除现有的所有页，清空页和标题，之后调用方重新加入
     */
    public void clearObject() {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        for (Fragment fragment : mFragments) {
            if (fragment.isAdded()) {
                transaction.remove(fragment);
            }
        }
        // commitAllowingStateLoss avoids the exception a normal commit throws after the activity
        // has saved its state. Call notifyDataSetChanged after refilling the lists.
        transaction.commitAllowingStateLoss();
        mFragments.clear();
        mTitles.clear();
    }
}
