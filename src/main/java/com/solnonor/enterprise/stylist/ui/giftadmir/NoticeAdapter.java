/*
 * Pages through a fixed list of ready-made views with a MoreSensitivityPagerAdapter, using each
 * view itself as the page key.
 */
package com.solnonor.enterprise.stylist.ui.giftadmir;

import android.view.View;
import android.view.ViewGroup;

import com.solnonor.enterprise.common.view.sensitivity.MoreSensitivityPagerAdapter;

import java.util.ArrayList;

public class NoticeAdapter extends MoreSensitivityPagerAdapter {
    private ArrayList<View> mListViews;//存放view的数组

    public NoticeAdapter(ArrayList<View> mListViews) {
        this.mListViews = mListViews;
    }

    @Override
    public int getCount() {
        return mListViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view is added as it is, so it must not already have a parent. Returning that same
        // view lets isViewFromObject match pages by identity, and destroyItem removes the view
        // again by position.
        container.addView(mListViews.get(position));
        return mListViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mListViews.get(position));
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }
}
