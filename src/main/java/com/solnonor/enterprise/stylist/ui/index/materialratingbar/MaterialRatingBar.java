/*
 * RatingBar subclass that adds no behaviour; its three constructors mirror the platform ones, so
 * it can be created from code or inflated from XML with or without a default style.
 */
package com.solnonor.enterprise.stylist.ui.index.materialratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * 评分星级条
 */
public class MaterialRatingBar extends RatingBar {

    public MaterialRatingBar(Context context) {
        super(context);
    }

    public MaterialRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
