/*
 * Draws a two-slice ring chart of a card's target against the amount completed, and shows the
 * target, completed amount and completion rate as text. initViewWith inflates the layout once,
 * turns each bean into a remaining/completed string pair, and then either hands the pair to
 * ChartManmager or shows the empty placeholder when no slice has a positive value.
 */
package com.solnonor.enterprise.manager.storeinfo.ui.target.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.solnonor.enterprise.common.utils.CommonUtils;
import com.solnonor.enterprise.manager.R;
import com.solnonor.enterprise.manager.common.chart.ChartConf;
import com.solnonor.enterprise.manager.common.chart.ChartManmager;
import com.solnonor.enterprise.manager.storeinfo.bean.target.StorageCardBean;

import java.util.ArrayList;

/**
 * 类的作用：环形图
 */
public class AnnularComparisonViewTarget extends LinearLayout {

    private Context mContext;
    private View mRootView;//得到填充的View的根布局
    /**
     * Slice colours in ChartManmager order: index 0 (grey) colours the remaining amount and index
     * 1 (green) the completed amount, matching the order of the value list built below.
     */
    private int colors[] = {Color.parseColor("#efefef"), Color.parseColor("#7ce1ae")};

    public AnnularComparisonViewTarget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    /**
     * 初始化数据
     *
     * @param list 集合
     */
    public void initViewWith(ArrayList<StorageCardBean> list, String cardType) {
        // Inflating only on the first call lets initViewWith run again on the same view without
        // attaching the layout a second time.
        if (mRootView == null) {
            this.mRootView = LayoutInflater.from(mContext).inflate(R.layout.annular_comparison_lay_target, this);
        }
        TextView cardName = (TextView) mRootView.findViewById(R.id.card_name);//卡名称
        cardName.setText(cardType);
        PieChart chart = (PieChart) mRootView.findViewById(R.id.pie_chart);
        TextView tvTargetMoney = (TextView) mRootView.findViewById(R.id.target_card_target_money);//目标金额
        TextView tvCompleteMoney = (TextView) mRootView.findViewById(R.id.target_card_complete_money);//完成金额
        TextView tvPercentage = (TextView) mRootView.findViewById(R.id.target_card_complete_percentage);//完成率
        ArrayList<String> value = new ArrayList<>();
        // Each bean inserts its remaining amount at index 0 and its performance at index 1, so the
        // last bean's pair ends up first in the list. The text views are overwritten on each pass,
        // so they show the last bean's figures.
        for (int i = 0; i < list.size(); i++) {
            int target = list.get(i).getTarget();//目标金额
            float performance = list.get(i).getPerformance();//完成金额
            double percentage = list.get(i).getPercentage();//完成率
            // Remaining is target minus performance as a float string: target 1000 and performance
            // 400.5 give "599.5".
            value.add(0, (target - performance) + "");
            value.add(1, performance + "");
            tvTargetMoney.setText("¥ " + CommonUtils.getStringFormatString(String.valueOf(target)));
            tvCompleteMoney.setText("¥ " + CommonUtils.getStringFormatString(String.valueOf(performance)));
            tvPercentage.setText(CommonUtils.getStringFormatString(String.valueOf(percentage * 100)) + "%");
        }

        // An empty list or all non-positive values shows the placeholder view instead of the
        // chart.
        if (pieDataIsEmpty(value)) {
            mRootView.findViewById(R.id.pie_chart_default).setVisibility(View.VISIBLE);
            mRootView.findViewById(R.id.pie_chart).setVisibility(View.GONE);
        } else {
            mRootView.findViewById(R.id.pie_chart_default).setVisibility(View.GONE);
            mRootView.findViewById(R.id.pie_chart).setVisibility(View.VISIBLE);
            ChartConf conf = new ChartConf(ChartConf.ChartType.PIE_CHART_WITH_POLY_LINE);
            conf.setColors(colors);
            conf.setDrawHoleEnabled(true);
            ChartManmager.initPieChart(chart, value, conf);
        }
    }

    /**
     * Returns true unless some value's integer part is above zero. An empty list returns true. A
     * negative remaining amount (performance over target) or a fraction such as "0.4" counts as
     * zero.
     */
    private boolean pieDataIsEmpty(ArrayList<String> value) {

        boolean allZero = true;
        for (int i = 0; i < value.size(); i++) {
            if (Float.valueOf(value.get(i).trim()).intValue() > 0) {
                allZero = false;
                break;
            } else {
                allZero = true;
            }
        }
        return allZero;
    }
}
