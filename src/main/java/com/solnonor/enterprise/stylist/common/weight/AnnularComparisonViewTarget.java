package com.solnonor.enterprise.stylist.common.weight;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.solnonor.enterprise.common.utils.CommonUtils;
import com.solnonor.enterprise.manager.common.chart.ChartConf;
import com.solnonor.enterprise.manager.common.chart.ChartManmager;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.target.StorageCardBean;

import java.util.ArrayList;

/**
 * Linear layout that shows a sales target card: the target amount, the completed amount, the
 * completion percentage and a two-slice ring chart of remaining against completed. initViewWith
 * inflates the card layout into this view once and then refills the texts on every call. It builds
 * the slice values as strings and hands them to ChartManmager with a hole-enabled ChartConf. When
 * every slice is zero, or the target is zero, it shows a default placeholder view instead of the
 * chart.
 */
public class AnnularComparisonViewTarget extends LinearLayout {

    private View mRootView;

    private Context mContext;

    /**
     * The first colour is for the first slice (remaining), the second for the completed slice.
     */
    private int[] colors = new int[]{Color.parseColor("#efefef"),
            Color.parseColor("#7ce1ae")};

    public AnnularComparisonViewTarget(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * 填充数据
     */
    public void initViewWith(ArrayList<StorageCardBean> sList, String name) {

        // Inflated with this as the root, so the card is attached here on the first call and
        // reused on later calls.
        if (mRootView == null) {
            mRootView = LayoutInflater.from(mContext).inflate(R.layout.annular_comparison_lay_target, this);
        }

        TextView cardName = (TextView) mRootView.findViewById(R.id.card_name);
        cardName.setText(name);

        PieChart pieChart = (PieChart) mRootView.findViewById(R.id.pie_chart);
        TextView target_money = (TextView) mRootView.findViewById(R.id.target_card_target_money);
        TextView complet_money = (TextView) mRootView.findViewById(R.id.target_card_complete_money);
        TextView complet_percentage = (TextView) mRootView.findViewById(R.id.target_card_complete_percentage);


        //左边饼状图
        float leftSales = 0;
        int totalAmount = 0;
        ArrayList<String> sales = new ArrayList<>();
        // Each pass overwrites the totals and the three texts, so the card shows the last bean.
        // Slice values are inserted at index 0 and 1, so with several beans, earlier pairs are
        // pushed after later ones.
        for (int i = 0; i < sList.size(); i++) {

            totalAmount = sList.get(i).getTarget();
            leftSales = sList.get(i).getPerformance();
            double percentage = sList.get(i).getPercentage();

            // Remaining is target minus performance as a float string. For example, target 1000
            // and performance 250 give ["750.0", "250.0"].
            sales.add(0, "" + (totalAmount - leftSales));
            sales.add(1, "" + leftSales);
            target_money.setText("¥ " + CommonUtils.getStringFormatString(String.valueOf(totalAmount)));
            complet_money.setText("¥ " + CommonUtils.getStringFormatString(String.valueOf(leftSales)));
            // The percentage is a fraction scaled by 100 before formatting, so 0.25 becomes "25.0"
            // plus "%".
            complet_percentage.setText(CommonUtils.getStringFormatString(String.valueOf(percentage * 100)) + "%");
        }

        //饼图是否为默认背景数据
        if (pieDataIsEmpty(sales) || totalAmount == 0) {
            mRootView.findViewById(R.id.pie_chart_default).setVisibility(View.VISIBLE);
            mRootView.findViewById(R.id.pie_chart).setVisibility(View.GONE);
        } else {
            mRootView.findViewById(R.id.pie_chart_default).setVisibility(View.GONE);
            mRootView.findViewById(R.id.pie_chart).setVisibility(View.VISIBLE);

            ChartConf chartConf = new ChartConf(ChartConf.ChartType.PIE_CHART_WITH_POLY_LINE);
            chartConf.setColors(colors);
            chartConf.setDrawHoleEnabled(true);
            ChartManmager.initPieChart(pieChart, sales, chartConf);
        }


    }

    //判断所有数据是否为0
    private boolean pieDataIsEmpty(ArrayList<String> sales) {
        // Each value is parsed as a float and cut to an int, so a slice such as "0.5" still counts
        // as zero. A non-numeric string makes Float.valueOf throw.
        boolean isEmpty = true;
        for (int i = 0; i < sales.size(); i++) {
            if (Float.valueOf(sales.get(i).trim()).intValue() > 0) {
                isEmpty = false;
                break;
            }
        }
        return isEmpty;
    }
}
