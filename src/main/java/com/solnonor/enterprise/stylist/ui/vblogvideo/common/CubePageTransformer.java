/*
 * Gives a ViewPager a cube-turn look by rotating each page about its vertical axis, with the pivot
 * on the edge that touches the neighbouring page. The base class chooses which of the three
 * handlers runs for a page; each handler only sets the pivot and the Y rotation.
 */
package com.solnonor.enterprise.stylist.ui.vblogvideo.common;

import android.view.View;

/**
 * Desc: viewpager 3D立方体旋转效果：页面绕相邻的边转动，最多转90度
 */
public class CubePageTransformer extends BasePageTransformer {

    /**
     * Rotation is position times this value, so a page a full position away is turned 90 degrees,
     * edge on.
     */
    private static final float MAX_ROTATION = 90.0f;

    @Override
    public void handleInvisiblePage(View view, float position) {
        view.setPivotX(view.getMeasuredWidth());
        view.setPivotY(view.getMeasuredHeight() * 0.5f);
        // Resetting to 0 stops a page that left the visible range from keeping an earlier tilt
        // when it comes back into view.
        view.setRotationY(0);
    }

    @Override
    public void handleLeftPage(View view, float position) {
        // 左侧页面绕右边转动
        view.setPivotX(view.getMeasuredWidth());
        view.setPivotY(view.getMeasuredHeight() * 0.5f);
        // Example: at position -0.5 the page turns -45 degrees about its right edge.
        view.setRotationY(MAX_ROTATION * position);
    }

    @Override
    public void handleRightPage(View view, float position) {
        // 右侧页面绕左边转动
        view.setPivotX(0);
        view.setPivotY(view.getMeasuredHeight() * 0.5f);
        view.setRotationY(MAX_ROTATION * position);
    }
}
