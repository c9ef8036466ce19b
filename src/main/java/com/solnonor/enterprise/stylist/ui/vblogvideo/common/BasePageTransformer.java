package com.solnonor.enterprise.stylist.ui.vblogvideo.common;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Desc: viewpager的滑动过渡动画效果封装
 */

public abstract class BasePageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View view, float position) {
        if (position < -1) {
            // 不可见区域 (Invisible View in left)
            handleInvisiblePage(view, position);
        } else if (position <= 0) { // [-1,0]
            // 处理左边页面的动画 Use the default slide backward animation for left View
            handleLeftPage(view, position);
        } else if (position <= 1) { //(0,1]
            // 处理右边页面动画 Use the default slide forward animation for right View
            handleRightPage(view, position);
        } else {
            // 不可见区域 Invisible View in right
            handleInvisiblePage(view, position);
        }
    }

    /**
     * 不可见区域页面变换（不包含左右相邻页）
     * @param view
     * @param position
     */
    public abstract void handleInvisiblePage(View view, float position);

    /**
     * 左侧即将显示的页面
     * @param view
     * @param position
     */
    public abstract void handleLeftPage(View view, float position);

    /**
     * 右侧即将显示的页面
     * @param view
     * @param position
     */
    public abstract void handleRightPage(View view, float position);

}
