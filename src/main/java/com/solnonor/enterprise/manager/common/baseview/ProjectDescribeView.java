/*
 * Renders a vertical list of key/value rows inside this LinearLayout, one row per map passed to
 * setDescribeText. Each row is a horizontal LinearLayout holding a colored dot, a name that
 * stretches to fill the spare width, and a formatted value at the row's end. Calling
 * setDescribeText again discards the old rows first, so the view shows only the latest list.
 */
package com.solnonor.enterprise.manager.common.baseview;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnonor.enterprise.manager.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 项目描述自定义view
 */
public class ProjectDescribeView extends LinearLayout {
    /**
     * Kept from whichever constructor ran and used in setDescribeText to read resources and to
     * create the child views.
     */
    private Context mContext;

    public ProjectDescribeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public ProjectDescribeView(Context context) {
        super(context);
        mContext = context;
    }

    public void setDescribeText(ArrayList<HashMap<String, String>> list, int[] colors) {
        // Clears the rows from any earlier call, so repeated calls replace the list rather than
        // append to it.
        removeAllViews();
        String moneyFormat = mContext.getResources().getString(R.string.money_format);
        int x36 = mContext.getResources().getDimensionPixelSize(R.dimen.x36);
        float textSize = mContext.getResources().getDimension(R.dimen.x42);
        float dotSize = mContext.getResources().getDimension(R.dimen.x50);
        int x25 = (int) mContext.getResources().getDimension(R.dimen.x25);
        int y15 = (int) mContext.getResources().getDimension(R.dimen.x15);
        int colorC4 = mContext.getResources().getColor(R.color.c4);
        int colorC3 = mContext.getResources().getColor(R.color.c3);
        for (int i = 0; i < list.size(); i++) {
            LinearLayout ll = new LinearLayout(mContext);
            ll.setGravity(Gravity.CENTER_VERTICAL);

            LinearLayout.LayoutParams llLp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            llLp.topMargin = y15;
            llLp.bottomMargin = y15;
            ll.setOrientation(LinearLayout.HORIZONTAL);
            // 添加圆点
            TextView textView = new TextView(mContext);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dotSize);
            textView.setText("●");
            // Cycles through the palette, so with three colors row 3 takes colors[0] and row 4
            // takes colors[1]. An empty colors array makes the modulo divide by zero and throw.
            if (i >= colors.length)
                textView.setTextColor(colors[i % colors.length]);
            else
                textView.setTextColor(colors[i]);
            ll.addView(textView);
            // 数值 Key
            HashMap<String, String> pairs = list.get(i);

            TextView desView = new TextView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Weight 1 on a wrap-content name lets it take all the leftover width, which pushes
            // the value view to the end of the row.
            params.weight = 1;
            desView.setText(pairs.get("name"));
            desView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            desView.setTextColor(colorC4);
            desView.setPadding(x25, 0, x25, 0);
            ll.addView(desView, params);

            // 数值 value
            TextView textViewValue = new TextView(mContext);
            textViewValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textViewValue.setTextColor(colorC3);
            textViewValue.setPadding(x25, 0, x25, 0);

            // 格式化数值
            String value = pairs.get("value");
            String type = pairs.get("value_type");
            // The value must parse as a double, or Double.valueOf throws. For example "1234.5"
            // becomes "1234.50" and is then placed into the money_format string resource. The span
            // shrinks only the first character of that result to the x36 size.
            if ("money_format".equals(type)) {
                String valueStr = String.format("%.2f", Double.valueOf(value));
                value = String.format(moneyFormat, valueStr);
                SpannableString sp = new SpannableString(value);
                sp.setSpan(new AbsoluteSizeSpan(x36), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textViewValue.setText(sp);
            } else if ("people_format".equals(type)) {
                // Appends the people suffix to the raw value without parsing it.
                value = value + "人";
                textViewValue.setText(value);
            } else {
                textViewValue.setText(value);
            }
            ll.addView(textViewValue);

            // llLp gives each row the full width and the same top and bottom margin, y15.
            addView(ll, llLp);
        }
    }
}
