/*
 * Scales each pager page by its offset from the center, so the centered page is slightly enlarged
 * and its neighbors shrink toward MIN_SCALE.
 */
package com.solnonor.enterprise.stylist.ui.index.page;

import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

public class ScalePageTransformer implements ViewPager.PageTransformer {

    public static final float MAX_SCALE = 1.01f;
    public static final float MIN_SCALE = 0.92f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            position = -1;
        } else if (position > 1) { // (1,+Infinity]
            // This page is way off-screen to the right.
            position = 1;
        }

        // Scale falls linearly with distance from center: position 0 gives MAX_SCALE 1.01 and ±1
        // gives 0.92, so position -0.5 gives 0.5 × 0.09 + 0.92 = 0.965.
        float scale = position < 0 ? (position + 1) * (MAX_SCALE - MIN_SCALE) + MIN_SCALE
                : (1 - position) * (MAX_SCALE - MIN_SCALE) + MIN_SCALE;

        page.setScaleX(scale);
        page.setScaleY(scale);

        if (Build.VERSION.SDK_INT < 19) {
            page.getParent().requestLayout();
        }
    }
}
