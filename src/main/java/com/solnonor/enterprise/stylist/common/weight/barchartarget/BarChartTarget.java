/*
 * Shows, for one card type, a bar chart of the completion percentage for each sub-category, with a
 * matching list of detail rows below it. The constructors only store the context, so nothing
 * appears until initOriginData runs. initOriginData picks the palettes, inflates the layout,
 * builds the chart, sets the title and fills the list, in that order. The palette used for both
 * the bars and the list dots depends on whether the card name equals the literal 储值卡. When every
 * percentage is zero, a placeholder view is shown instead of the chart.
 */
package com.solnonor.enterprise.stylist.common.weight.barchartarget;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.solnonor.enterprise.common.view.ListViewForScrollView;
import com.solnonor.enterprise.manager.common.chart.ChartConf;
import com.solnonor.enterprise.manager.common.chart.ChartManmager;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.target.StorageCardBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BarChartTarget extends LinearLayout {
    private BarChart mSaleTypeBarChart;
    private TextView mCardName;
    private ListViewForScrollView mTargetCardList;
    /**
     * Two five-colour palettes; one of them is chosen by card name, and the same choice goes to
     * the chart and the adapter so dots match bars.
     */
    private int[] mColors;
    private int[] mColorsTimes;
    private ColorFulDotAdapter mAdapter;
    /**
     * The list that backs the adapter; the adapter holds the same reference, so notifyAdapter
     * refills it in place.
     */
    private ArrayList<StorageCardBean> mShowDate;
    private LinearLayout mProjectBarchart;

    private Context context;
    private View mRootView;

    public BarChartTarget(Context context) {
        this(context, null);
    }

    public BarChartTarget(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarChartTarget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // No views exist yet; initView creates them when initOriginData is called.
        this.context = context;
    }

    /**
     * Builds one x label and one y value per item. For example, percentage 0.85 with a non-zero
     * target gives "85.0", and that item's name becomes its label.
     */
    private void setSaleTypeData(ArrayList<StorageCardBean> orderTypeArray, String cardName) {
        List<Map<String, String>> dataArray = new ArrayList<>();
        final List<String> xData = new ArrayList<>();
        List<String> yData = new ArrayList<>();
        boolean isAllZero = true;//所有分类占比数据是否都为0

        for (int i = 0; i < orderTypeArray.size(); i++) {
            Map<String, String> timesObje = new HashMap();
            String name = orderTypeArray.get(i).getSub_cat_name();
            String value = "0";
            // A target of 0 forces the value to "0" whatever the stored percentage is.
            if (orderTypeArray.get(i).getTarget() != 0) {
                value = orderTypeArray.get(i).getPercentage() * 100.0 + "";//转化为百分比
            }

            // Any single positive value is enough to draw the chart.
            if (Float.parseFloat(value) > 0) {
                isAllZero = false;
            }

            timesObje.put("name", name);
            timesObje.put("value", value);
            xData.add(name);
            yData.add(value);
            dataArray.add(timesObje);
        }

        // When every value is zero, the placeholder is shown and the chart is not configured at
        // all.
        if (isAllZero) {//所有分类占比数据都为0时 切换到默认状态
            mRootView.findViewById(R.id.bar_chart_default).setVisibility(View.VISIBLE);
        } else {
            mRootView.findViewById(R.id.bar_chart_default).setVisibility(View.GONE);
            ChartConf chartConf = new ChartConf(ChartConf.ChartType.BAR_CHART);
            chartConf.setBarWidth(0.2f);
            chartConf.setSingleColor(false);

            if ("储值卡".equals(cardName)) {
                chartConf.setColors(mColors);
            } else {
                chartConf.setColors(mColorsTimes);
            }

            // 设置X轴标签
            IAxisValueFormatter formatter = new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float v, AxisBase axisBase) {
                    // The axis value is truncated to an index, so the bar at x = 2 is labelled
                    // with the third item's name.
                    return xData.get((int) v);
                }
            };
            chartConf.setFormatter(formatter);
            chartConf.setyAxisLeftFormatter("targetCard");
            // 设置最小值为0
            mSaleTypeBarChart.getAxisLeft().setAxisMinimum(0);
            ChartManmager.initBarChart(mSaleTypeBarChart, yData, null, chartConf);
        }
    }

    /**
     * 初始化数据
     *
     * @param journalingCards
     * @param cardName
     */
    public void initOriginData(ArrayList<StorageCardBean> journalingCards, String cardName) {
        // Order matters: initView passes the palettes to the adapter, so colours must exist first,
        // and setSaleTypeData needs the views that initView finds.
        initColors();
        // journalingCards must not be null here, because initView calls size() on it.
        initView(cardName, journalingCards);

        setSaleTypeData(journalingCards, cardName);//设置类别占比图

        setCardName(cardName);

        notifyAdapter(journalingCards);
    }

    private void initColors() {
        Resources resources = getResources();
        // Both palettes have five entries; the adapter cycles through them when there are more
        // rows.
        mColors = new int[]{resources.getColor(R.color.dashboard_blue), resources.getColor(R.color.dashboard_blue1),
                resources.getColor(R.color.dashboard_green1), resources.getColor(R.color.dashboard_blue2)
                , resources.getColor(R.color.dashboard_violet)};
        mColorsTimes = new int[]{resources.getColor(R.color.dashboard_yellow2), resources.getColor(R.color.dashboard_yellow3),
                resources.getColor(R.color.dashboard_pink), resources.getColor(R.color.dashboard_violet1)
                , resources.getColor(R.color.dashboard_yellow4)};
    }

    /**
     * Always empties the backing list first. The adapter is told to refresh only when new items
     * were added.
     */
    private void notifyAdapter(ArrayList<StorageCardBean> orderTypeArray) {
        if (mShowDate != null) {
            mShowDate.clear();
        }
        if (orderTypeArray != null && orderTypeArray.size() > 0) {
            mShowDate.addAll(orderTypeArray);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void setCardName(String cardName) {
        mCardName.setText(cardName);
    }

    private void initView(String cardName, ArrayList<StorageCardBean> journalingCards) {
        // Passing this as the root attaches the layout as this view's children, and the returned
        // root is this view itself.
        mRootView = LayoutInflater.from(context).inflate(R.layout.barchart_target, this);
        mSaleTypeBarChart = (BarChart) mRootView.findViewById(R.id.bar_chart);
        mCardName = (TextView) mRootView.findViewById(R.id.card_name);
        mProjectBarchart = (LinearLayout) mRootView.findViewById(R.id.project_barchart);
        // An empty list hides the whole chart section.
        if (journalingCards.size() == 0) {
            mProjectBarchart.setVisibility(View.GONE);
        }
        mTargetCardList = (ListViewForScrollView) mRootView.findViewById(R.id.target_card_list);
        // A fresh list is created for each init and shared with the new adapter.
        mShowDate = new ArrayList<>();
        if ("储值卡".equals(cardName)) {
            mAdapter = new ColorFulDotAdapter(context, mColors, mShowDate);
        } else {
            mAdapter = new ColorFulDotAdapter(context, mColorsTimes, mShowDate);
        }
        mTargetCardList.setAdapter(mAdapter);
    }
}
