/*
 * Pager adapter for the two salary detail pages; it adds nothing to CommonFragemntPagerAdapter and
 * passes the fragment list straight to it.
 */
package com.solnonor.enterprise.stylist.ui.salary;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.solnonor.enterprise.common.base.CommonFragemntPagerAdapter;

import java.util.ArrayList;

/**
 * 工资详情两页（实发工资、税费扣除）的适配器（即通用的 CommonFragemntPagerAdapter）
 */
public class ViewPagerAdapter extends CommonFragemntPagerAdapter {

    public ViewPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm, fragments);
    }
}
