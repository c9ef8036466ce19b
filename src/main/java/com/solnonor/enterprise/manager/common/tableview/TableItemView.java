/*
 * Draws one table cell as a centered TextView of up to two lines, with 1-pixel right and bottom
 * border lines in color c5 so that adjoining cells form a grid. Colors and text sizes are read
 * from resources once at construction. setText chooses the size and color from the title flag, and
 * for body cells from the formWhere tag and the column. setContentTvColor can override the color
 * afterwards, and any later setText resets it.
 */
package com.solnonor.enterprise.manager.common.tableview;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnonor.enterprise.manager.R;

public class TableItemView extends RelativeLayout {

    /**
     * 内容
     */
    private TextView contentTv;
    /**
     * 颜色资源
     */
    private int c1, c3, c4, c5;
    /**
     * 文字大小
     */
    private float px35, px42, px48;

    private Resources res;
    private String mFormWhere;

    public TableItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TableItemView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        res = context.getResources();
        px42 = res.getDimension(R.dimen.y42);
        px48 = res.getDimension(R.dimen.y48);
        px35 = res.getDimension(R.dimen.y35);
        c1 = res.getColor(R.color.c1);
        c3 = res.getColor(R.color.c3);
        c4 = res.getColor(R.color.c4);
        c5 = res.getColor(R.color.c5);
        //内容
        LayoutParams layoutParamsContent = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        contentTv = new TextView(context);
        contentTv.setGravity(Gravity.CENTER);
        contentTv.setMaxLines(2);
        addView(contentTv, layoutParamsContent);
        //右边的边线
        LayoutParams rightLineLp = new LayoutParams(1, LayoutParams.MATCH_PARENT);
        TextView rightLineTv = new TextView(context);
        rightLineTv.setBackgroundColor(c5);
        rightLineLp.addRule(ALIGN_PARENT_RIGHT);
        addView(rightLineTv, rightLineLp);
        //底部的边线
        LayoutParams bottomLineLp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        TextView bottomLineTv = new TextView(context);
        bottomLineTv.setBackgroundColor(c5);
        bottomLineLp.addRule(ALIGN_PARENT_BOTTOM);
        addView(bottomLineTv, bottomLineLp);

    }

    /**
     * 设置文本内容
     */
    public void setText(String value, boolean isTitle, int column) {

        if (isTitle) {
            contentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, px48);
            contentTv.setTextColor(c3);
        } else {
            contentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, px42);
            // The sales-ranking tag highlights column 0 and the ManagerIndexActivity tag
            // highlights the left column -1, both with c1. All other body cells use c4.
            if ("SalesRankingFragment".equals(mFormWhere) && column == 0) {//统计-销售排行
                contentTv.setTextColor(c1);
            } else if ("ManagerIndexActivity".equals(mFormWhere) && column == -1) {
                contentTv.setTextColor(c1);
            } else {
                contentTv.setTextColor(c4);
            }

        }
        contentTv.setText(value);
    }

    /**
     * 设置文本颜色
     */
    public void setContentTvColor(int color) {
        // The argument is a color resource id such as R.color.c33, not a resolved color value,
        // because it is looked up through res.getColor.
        contentTv.setTextColor(res.getColor(color));
    }

    /**
     * 用来区别标识，统计-销售排行
     */
    public void setFormWhere(String formWhere) {
        // The tag is read only in setText, so it must be set before setText to take effect.
        this.mFormWhere = formWhere;
    }
}
