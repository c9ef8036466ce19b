package com.solnonor.enterprise.common.view.sensitivity;

import android.support.v4.view.PagerAdapter;

/**
 * MoreSensitivityViewPager 的页面适配器
 */
public abstract class MoreSensitivityPagerAdapter extends PagerAdapter {
}
