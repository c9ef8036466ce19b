/*
 * Fills this LinearLayout with generated columns of colored numbers in one of two shapes. The
 * first initView makes equal-width columns, each a name over one value. The second builds a table:
 * a label column on the left, then one column per income entry with its income, expend and
 * actually values stacked. Both overloads clear existing children first and format every value to
 * two decimals, so each value string must parse as a double. Value colors cycle through the colors
 * array by column index.
 */
package com.solnonor.enterprise.manager.common.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnonor.enterprise.manager.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 销售类型动态设置数量 基于线性布局
 */
public class SaleTypeDetailView extends LinearLayout {
    /**
     * Only the AttributeSet constructor exists, so this view is always built with attributes, for
     * example from a layout. The c4 color is read once here and reused for all name and label
     * text.
     */
    private Context mContext;
    private int mColor4;

    public SaleTypeDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mColor4 = mContext.getResources().getColor(R.color.c4);
    }

    public void initView(ArrayList<HashMap<String, String>> keyValues, int[] colors) {
        removeAllViews();
        int size = keyValues.size();
        // With weightSum equal to the entry count and weight 1 on each column, every column gets
        // an equal share: 4 entries give each column a quarter of the width.
        setWeightSum(size);
        for (int i = 0; i < size; i++) {
            HashMap<String, String> map = keyValues.get(i);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(params);
            linearLayoutParams.weight = 1;
            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setGravity(Gravity.CENTER);
            // 类型
            TextView tvName = new TextView(mContext);
            String name = map.get("name");
            tvName.setText(name);
            tvName.setGravity(Gravity.CENTER);
            // These text sizes are raw pixels rather than dimension resources, so they do not
            // scale with screen density.
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, 42);
            tvName.setTextColor(mColor4);
            linearLayout.addView(tvName);
            // 类型数据
            String valueStr = String.format("%.2f", Double.valueOf(map.get("value")));
            TextView tvCount = new TextView(mContext);
            tvCount.setText(valueStr);
            tvCount.setGravity(Gravity.CENTER);
            tvCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, 50);
            // colors[i % colors.length] repeats the palette when there are more entries than
            // colors. An empty array throws.
            tvCount.setTextColor(colors[i % colors.length]);
            linearLayout.addView(tvCount);
            addView(linearLayout, linearLayoutParams);
        }
    }

    /**
     * lables feeds the header column and income sets the column count. expend and actually are
     * read at the same index as income, so each must hold at least income.size() entries.
     */
    public void initView(ArrayList<String> lables, ArrayList<HashMap<String, String>> income, ArrayList<HashMap<String, String>> expend, ArrayList<HashMap<String, String>> actually, int[] colors) {
        removeAllViews();
        int size = income.size();
        // The header column wraps its content width and fills the height, so the value columns
        // share whatever width remains.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        LinearLayout table_header = new LinearLayout(mContext);
        table_header.setOrientation(LinearLayout.VERTICAL);
        table_header.setGravity(Gravity.END);
        table_header.setPadding(getResources().getDimensionPixelOffset(R.dimen.y60), 0, 0, 0);

        LinearLayout.LayoutParams index = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        index.topMargin = getResources().getDimensionPixelOffset(R.dimen.y45);

        LinearLayout.LayoutParams leftIndex = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftIndex.topMargin = getResources().getDimensionPixelOffset(R.dimen.y60);
        // Label 0 gets no top margin, label 1 gets a y60 top margin and each later label gets y45.
        // Next to them, the value rows use y55 for income and y38 for the rows below it.
        for (int i = 0; i < lables.size(); i++) {
            TextView lable = new TextView(mContext);
            lable.setText(lables.get(i));
            lable.setGravity(Gravity.CENTER);
            lable.setTextSize(TypedValue.COMPLEX_UNIT_PX, 38);
            lable.setTextColor(mColor4);
            if (i == 1) {
                lable.setLayoutParams(leftIndex);
            } else if (i > 1) {
                lable.setLayoutParams(index);
            }
            table_header.addView(lable);
        }
        addView(table_header, params);

        // These params objects are shared by the value views of every column. Income uses the y55
        // top margin, while expend and actually both use y38.
        LayoutParams params_value = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params_value.topMargin = getResources().getDimensionPixelOffset(R.dimen.y55);
        LayoutParams params_value_child = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params_value_child.topMargin = getResources().getDimensionPixelOffset(R.dimen.y38);

        // Weight 1 on each value column splits the width left after the header equally among the
        // columns.
        LinearLayout.LayoutParams params_linear = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params_linear.weight = 1;
        for (int i = 0; i < size; i++) {
            // 类型
            HashMap<String, String> map = income.get(i);
            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setGravity(Gravity.CENTER);
            TextView type = new TextView(mContext);
            String name = map.get("name");
            type.setText(name);
            type.setGravity(Gravity.CENTER);
            type.setTextSize(TypedValue.COMPLEX_UNIT_PX, 38);
            type.setTextColor(mColor4);
            linearLayout.addView(type);

            String incomeStr = String.format("%.2f", Double.valueOf(map.get("value")));
            TextView incomeTV = new TextView(mContext);
            incomeTV.setText(incomeStr);
            incomeTV.setLayoutParams(params_value);
            incomeTV.setGravity(Gravity.CENTER);
            incomeTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, 42);
            incomeTV.setTextColor(colors[i % colors.length]);
            linearLayout.addView(incomeTV);

            // expend and actually are matched to income by list position, not by name.
            String expendStr = String.format("%.2f", Double.valueOf(expend.get(i).get("value")));
            TextView expendTV = new TextView(mContext);
            expendTV.setText(expendStr);
            expendTV.setLayoutParams(params_value_child);
            expendTV.setGravity(Gravity.CENTER);
            expendTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, 42);
            expendTV.setTextColor(colors[i % colors.length]);
            linearLayout.addView(expendTV);

            String actuallyStr = String.format("%.2f", Double.valueOf(actually.get(i).get("value")));
            TextView actuallyTV = new TextView(mContext);
            actuallyTV.setText(actuallyStr);
            actuallyTV.setGravity(Gravity.CENTER);
            actuallyTV.setLayoutParams(params_value_child);
            actuallyTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, 42);
            actuallyTV.setTextColor(colors[i % colors.length]);
            linearLayout.addView(actuallyTV);

            addView(linearLayout, params_linear);
        }
    }
}
