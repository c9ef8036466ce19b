/*
 * Base pager adapter that keeps the views removed in destroyItem in a scrap list. When the next
 * page is created, it hands the oldest scrap view to getView as convertView, so pages reuse views
 * instead of inflating new ones.
 */
package com.solnonor.enterprise.stylist.ui.index.page;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 复用页面视图的 PagerAdapter：移出的页面视图留作下一页的 convertView；
 * 子类的 getView 负责把视图放进 container。count 为实际数据条数。
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    /**
     * Not read here; getCount is still left to subclasses.
     */
    protected int count;
    private final List<View> mScrapViews = new ArrayList<>();

    public abstract View getView(int position, View convertView, ViewGroup container);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Removing from the front makes reuse first-in, first-out; an empty list gives getView a
        // null convertView.
        View convertView = mScrapViews.isEmpty() ? null : mScrapViews.remove(0);
        return getView(position, convertView, container);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        mScrapViews.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the page view itself as the key.
        return view == object;
    }
}
