/*
 * Card-target bar chart with a legend list underneath. initOriginData picks the colour sets,
 * inflates the layout and creates the list adapter over a shared list. It then turns each bean's
 * completion rate into one bar, or shows a placeholder when every rate is zero, and finally copies
 * the beans into the adapter's list. The colour set is chosen by card type, and the bars and the
 * list rows draw from the same set.
 */
package com.solnonor.enterprise.manager.storeinfo.ui.target.weight;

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
import com.solnonor.enterprise.manager.R;
import com.solnonor.enterprise.manager.common.chart.ChartConf;
import com.solnonor.enterprise.manager.common.chart.ChartManmager;
import com.solnonor.enterprise.manager.storeinfo.bean.target.StorageCardBean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 类的作用：柱状图
 */
public class BarChartTarget extends LinearLayout {
    private Context context;
    private BarChart mSaleTypeBarChart;
    private int mColors[];
    private int mColorsTimes[];
    private View mRootView;//得到填充的View的根布局
    private ListViewForScrollView mTargetCardList;
    private ArrayList<StorageCardBean> mShowDate;
    private ColorFulDotAdapterManager mAdapter;
    private LinearLayout mProjectBarchart;
    private TextView mCardName;

    public BarChartTarget(Context context) {
        this(context, null);
    }

    public BarChartTarget(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarChartTarget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * The order is required: colours must exist before initView hands them to the adapter, and
     * initView creates mShowDate and mAdapter before notifyAdapter uses them.
     */
    public void initOriginData(ArrayList<StorageCardBean> list, String cardType) {
        initColors();
        initView(cardType, list);
        setSaleTypeData(list, cardType);
        notifyAdapter(list);
    }

    /**
     * 初始化颜色
     */
    private void initColors() {
        Resources resources = getResources();
        mColors = new int[]{resources.getColor(R.color.dashboard_blue),
                resources.getColor(R.color.dashboard_blue1),
                resources.getColor(R.color.dashboard_green1),
                resources.getColor(R.color.dashboard_blue2),
                resources.getColor(R.color.dashboard_violet)
        };
        mColorsTimes = new int[]{
                resources.getColor(R.color.dashboard_yellow2),
                resources.getColor(R.color.dashboard_yellow3),
                resources.getColor(R.color.dashboard_pink),
                resources.getColor(R.color.dashboard_violet1),
                resources.getColor(R.color.dashboard_yellow4),
        };
    }

    /**
     * 通知适配器
     */
    private void notifyAdapter(ArrayList<StorageCardBean> list) {
        // mShowDate is the same list object the adapter holds, so clearing and refilling it here
        // changes what the list shows.
        if (mShowDate != null) {
            mShowDate.clear();//避免不同的类型，造成数据重复
        }
        // For a null or empty list the adapter is not notified, and the cleared list is left as
        // is.
        if (list != null && list.size() > 0) {
            mShowDate.addAll(list);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化View
     */

    private void initView(String cardType, ArrayList<StorageCardBean> list) {
        // The layout is inflated with this view as root, so the chart and list become children of
        // this LinearLayout.
        this.mRootView = LayoutInflater.from(context).inflate(R.layout.barchart_target_manger, this);
        mSaleTypeBarChart = (BarChart) mRootView.findViewById(R.id.bar_chart);
        mCardName = (TextView) mRootView.findViewById(R.id.card_name);
        mCardName.setText(cardType);
        mProjectBarchart = (LinearLayout) mRootView.findViewById(R.id.project_barchart);
        if (list.size() == 0) {
            mProjectBarchart.setVisibility(GONE);
        }
        mTargetCardList = (ListViewForScrollView) mRootView.findViewById(R.id.target_card_list_manager);
        mShowDate = new ArrayList<>();
        // The card type equal to the literal here gets mColors, and every other type gets
        // mColorsTimes. setSaleTypeData makes the same choice, so list dots and bars match.
        if ("储值卡".equals(cardType)) {
            mAdapter = new ColorFulDotAdapterManager(context, mColors, mShowDate);
        } else {
            mAdapter = new ColorFulDotAdapterManager(context, mColorsTimes, mShowDate);
        }
        mTargetCardList.setAdapter(mAdapter);
    }

    /**
     * 构造项目的柱状图数据
     */
    private void setSaleTypeData(ArrayList<StorageCardBean> list, String cardType) {
        ArrayList<HashMap> saleMapList = new ArrayList<>();
        final ArrayList<String> nameList = new ArrayList<>();
        ArrayList<String> valueList = new ArrayList<>();
        boolean all0 = true;
        for (int i = 0; i < list.size(); i++) {
            HashMap<String, String> map = new HashMap<>();
            String sub_cat_name = list.get(i).getSub_cat_name();
            // The rate stays "0" when the target is zero. Otherwise it is the fraction times 100
            // as a string: 0.85 gives "85.0".
            String per = "0";
            if (list.get(i).getTarget() != 0) {
                per = list.get(i).getPercentage() * 100 + "";
            }
            if (Float.parseFloat(per) > 0) {
                all0 = false;
            }
            map.put("name", sub_cat_name);
            map.put("value", per);
            nameList.add(sub_cat_name);
            valueList.add(per);
            saleMapList.add(map);
        }
        // When no bar is above zero, the placeholder is shown and the method returns before the
        // chart is configured.
        if (all0) {
            mRootView.findViewById(R.id.bar_chart_default).setVisibility(VISIBLE);
            return;
        } else {
            mRootView.findViewById(R.id.bar_chart_default).setVisibility(GONE);
        }

        ChartConf conf = new ChartConf(ChartConf.ChartType.BAR_CHART);
        conf.setBarWidth(0.2f);//设置柱的宽度
        conf.setSingleColor(false);//是否设置单一颜色
        if("储值卡".equals(cardType)){
            conf.setColors(mColors);
        }else {
            conf.setColors(mColorsTimes);
        }
        conf.setyAxisLeftFormatter("targetCard");
        // X values are bar indexes, so index 2 is labelled with the third bean's sub-category
        // name. nameList and valueList are filled in the same order.
        conf.setFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return nameList.get((int) value);
            }
        });
        // The left axis starts at 0 so bars are measured from zero.
        mSaleTypeBarChart.getAxisLeft().setAxisMinimum(0);
        ChartManmager.initBarChart(mSaleTypeBarChart, valueList, null, conf);
    }
}
