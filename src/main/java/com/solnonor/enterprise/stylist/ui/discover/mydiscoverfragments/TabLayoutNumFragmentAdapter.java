/*
 * Supplies fragments to a ViewPager from a fixed list and labels each tab with its title,
 * optionally followed by a count in parentheses. Counts of 1000 or more are shown as "999+".
 */
package com.solnonor.enterprise.stylist.ui.discover.mydiscoverfragments;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabLayoutNumFragmentAdapter extends FragmentPagerAdapter {

    private Context mContext;
    /**
     * When non-empty, it must hold an entry for every title position; null or empty means titles
     * show without counts.
     */
    private List<Integer> mTabNum = new ArrayList<>();
    private List<Fragment> mFragments;
    private List<String> mTitles;

    public TabLayoutNumFragmentAdapter(FragmentManager fm, List<Fragment> mFragments, List<String> titles, List<Integer> mTabNum) {
        super(fm);
        this.mFragments = mFragments;
        this.mTitles = titles;
        this.mTabNum = mTabNum;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        if (mTabNum != null) {
            if (mTabNum.size() > 0) {
                String tabText;

                // For example, a title "Video" with count 37 gives "Video(37)", and with 1000
                // gives "Video(999+)".
                if (mTabNum.get(position) >= 1000) {
                    tabText = "999+";
                } else {
                    tabText = String.valueOf(mTabNum.get(position));
                }

                return mTitles.get(position) + "(" + tabText + ")";
            }
        }
        return mTitles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count follows the fragment list, so titles, and counts if given, need at least
        // that many entries.
        return mFragments.size();
    }
}
