/*
 * A LinearLayout that inflates the mine_tab layout into itself and shows a tab name with a count
 * beside it. setTabSelect switches the root background, the dot's shape and the text color and
 * weight between a selected look and a normal look. setTabValue fills in the name and the count,
 * and shows "0" when no count is given.
 */
package com.solnonor.enterprise.stylist.ui.index.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;

public class TabView extends LinearLayout {
    private Context mContext;
    private TextView mTabName;
    private TextView mNumber;
    private View mTabRoot;
    private TextView mPoint;

    /**
     * This constructor does not inflate the layout, so the child view fields stay null; only a
     * TabView built with an AttributeSet, as from XML, has the views that setTabSelect and
     * setTabValue touch.
     */
    public TabView(Context context) {
        super(context);
    }

    public TabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // With attachToRoot true the layout's views are added under this view and inflate returns
        // this view, so the lookups below search its new children.
        View inflate = LayoutInflater.from(context).inflate(R.layout.mine_tab, this, true);
        mTabRoot = inflate.findViewById(R.id.tab_root);
        mTabName = (TextView) inflate.findViewById(R.id.tab_name);
        mPoint = (TextView) inflate.findViewById(R.id.point);
        mNumber = (TextView) inflate.findViewById(R.id.number);
    }

    /**
     * Both branches set the same six properties, so each call fully replaces the previous look and
     * no reset is needed between a selected call and a normal one.
     */
    public void setTabSelect(boolean isSelect) {
        if (isSelect) {
            mTabRoot.setBackground(getResources().getDrawable(R.drawable.draft_select_bg));
            mTabName.setTextColor(getResources().getColor(R.color.c66));
            mTabName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mPoint.setBackground(getResources().getDrawable(R.drawable.point_select_shape));
            mNumber.setTextColor(getResources().getColor(R.color.c66));
            mNumber.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            mTabRoot.setBackground(getResources().getDrawable(R.drawable.draft_normal_bg));
            mTabName.setTextColor(getResources().getColor(R.color.c47));
            mTabName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mPoint.setBackground(getResources().getDrawable(R.drawable.point_normal_shape));
            mNumber.setTextColor(getResources().getColor(R.color.c47));
            mNumber.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    public void setTabValue(String str, String num) {
        mTabName.setText(str);
        // TextUtils.isEmpty is true for both null and "", so either one shows the count as "0",
        // while "5" is shown unchanged.
        if (!TextUtils.isEmpty(num)) {
            mNumber.setText(num);
        } else {
            mNumber.setText("0");
        }
    }
}
