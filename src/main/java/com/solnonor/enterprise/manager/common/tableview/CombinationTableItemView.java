/*
 * Lays out two TableItemView cells side by side with equal weight, so one table cell can show two
 * values. setText shows only the first cell and hides the second. setOtherText makes both cells
 * visible and fills the second. To show both values, call setText before setOtherText; the reverse
 * order would hide the second cell again.
 */
package com.solnonor.enterprise.manager.common.tableview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.solnonor.enterprise.manager.R;

/**
 * 组合型的条目（既显示名字又显示工号）
 */
public class CombinationTableItemView extends LinearLayout {

    private TableItemView mItemView;
    private TableItemView mOtherView;

    private LayoutParams mParams;

    public CombinationTableItemView(Context context) {
        super(context);
        initView(context);

    }

    private void initView(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);//设置子控件的排列方式
        // Both children share these params, and weight 1 on each splits the row width equally
        // between them.
        mParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mParams.weight = 1;

        mItemView = new TableItemView(context);
        addView(mItemView, mParams);

        mOtherView = new TableItemView(context);
        addView(mOtherView, mParams);
    }

    public void setText(String value, boolean isTitle, int column) {
        mOtherView.setVisibility(View.GONE);
        mItemView.setVisibility(View.VISIBLE);

        mItemView.setText(value, isTitle, column);
    }

    public void setOtherText(String value, boolean isTitle, int column) {
        mOtherView.setVisibility(View.VISIBLE);
        mItemView.setVisibility(View.VISIBLE);

        mOtherView.setText(value, isTitle, column);
        if (!isTitle) {
            // Non-title text in the second cell is recolored to c1; title text keeps the title
            // color that TableItemView.setText applied.
            mOtherView.setContentTvColor(R.color.c1);
        }
    }
}
