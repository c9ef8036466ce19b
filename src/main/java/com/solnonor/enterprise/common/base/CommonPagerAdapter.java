/*
 * Serves a fixed list of prebuilt views as ViewPager pages. instantiateItem adds the view at a
 * position to the container and returns that same view as the page key. isViewFromObject then
 * matches by identity, and destroyItem removes the view again.
 */
package com.solnonor.enterprise.common.base;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 自定义通用的ViewPagerAdapter
 */
public class CommonPagerAdapter extends PagerAdapter {
    private List<View> viewPagerDataSource;

    public CommonPagerAdapter(List<View> viewPagerDataSource) {
        this.viewPagerDataSource = viewPagerDataSource;
    }

    @Override
    public int getCount() {
        return viewPagerDataSource.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(viewPagerDataSource.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(viewPagerDataSource.get(position));
        return viewPagerDataSource.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // The inherited result reports every page as unchanged, so existing pages are kept, not
        // re-created, after notifyDataSetChanged.
        return super.getItemPosition(object);
    }

}
