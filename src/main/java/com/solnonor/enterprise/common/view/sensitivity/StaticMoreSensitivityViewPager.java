/*
 * Extends the more sensitive pager and switches swiping off as soon as it is built.
 */
package com.solnonor.enterprise.common.view.sensitivity;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 不能手指滑动翻页的 MoreSensitivityViewPager，只由代码切换页面
 */
public class StaticMoreSensitivityViewPager extends MoreSensitivityViewPager {

    public StaticMoreSensitivityViewPager(Context context) {
        this(context, null);
    }

    public StaticMoreSensitivityViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after the parent constructor, so the reflective threshold changes still apply even
        // though swipes never reach them.
        mSwipeEnabled = false;
    }
}
