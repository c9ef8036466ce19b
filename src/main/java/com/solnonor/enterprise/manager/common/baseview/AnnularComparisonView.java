/*
 * Card view that turns a JSON array of name/value items into a pie chart and a matching
 * description list under a title. The public setters resolve the title from a string resource and
 * build the value list and row maps in initData. They then hand off to initView or
 * initViewWithNoHolePie, which differ only in whether the pie has a centre hole. The layout is
 * inflated into this view on the first call and reused afterwards, so repeated data loads update
 * the same child views. The colors array is shared by the chart and the description rows, so slice
 * and row colours stay in step.
 */
package com.solnonor.enterprise.manager.common.baseview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solnonor.enterprise.manager.R;
import com.solnonor.enterprise.manager.common.chart.ChartConf;
import com.solnonor.enterprise.manager.common.chart.ChartManmager;

import java.util.ArrayList;
import java.util.HashMap;

public class AnnularComparisonView extends LinearLayout {
    /**
     * Checked only when the card is tapped, so it may be set before or after initView.
     */
    public onItemClick mItemClick;
    private View mRootView;
    private Context mContext;
    /**
     * Six default slice colours. The colors overloads of the setters replace this array for that
     * call and for every later one.
     */
    private int[] colors = new int[]{
            Color.parseColor("#7ab9ff"),
            Color.parseColor("#ff9b49"),
            Color.parseColor("#7ce1ae"),
            Color.parseColor("#bc90ef"),
            Color.parseColor("#4bbfb7"),
            Color.parseColor("#ff9b79")
    };
    private ActionCheckMoreListener mCheckMoreListener;

    /**
     * Only stores the context; no child views exist until initView or initViewWithNoHolePie
     * inflates the layout.
     */
    public AnnularComparisonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

    }

    public void initView(String zoneName, ArrayList<String> pieData, ArrayList<HashMap<String, String>> describeList) {


        // Inflate once with this view as parent; later calls reuse the same children instead of
        // adding a second copy.
        if (mRootView == null) {
            mRootView = LayoutInflater.from(mContext).inflate(R.layout.annular_comparison_lay, this);
        }
        final LinearLayout rootView = (LinearLayout) mRootView.findViewById(R.id.root);

        //区域名称
        TextView zone_name = (TextView) mRootView.findViewById(R.id.zone_name);
        zone_name.setText(zoneName);

        //设置饼图
        if (pieDataIsEmpty(pieData)) {
            mRootView.findViewById(R.id.pie_chart_default).setVisibility(View.VISIBLE);
            mRootView.findViewById(R.id.pie_chart).setVisibility(View.GONE);


        }else {

            mRootView.findViewById(R.id.pie_chart_default).setVisibility(View.GONE);
            mRootView.findViewById(R.id.pie_chart).setVisibility(View.VISIBLE);
            PieChart pieChart = (PieChart) mRootView.findViewById(R.id.pie_chart);
            ChartConf conf = new ChartConf(ChartConf.ChartType.PIE_CHART_WITH_POLY_LINE);
            conf.setColors(colors);
            conf.setDrawHoleEnabled(true);
            // Hole enabled here; initViewWithNoHolePie runs the same steps but passes false.
            ChartManmager.initPieChart(pieChart, pieData, conf);
        }

        //设置区域描述
        ProjectDescribeView describeView = (ProjectDescribeView) mRootView.findViewById(R.id.describe_lay);
        // Uses the same colors array as the chart, so row i and slice i share a colour.
        describeView.setDescribeText(describeList, colors);


        // Replaces any listener set by an earlier call rather than adding a second one.
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClick != null) {
                    mItemClick.onAnnularClick(AnnularComparisonView.this);
                }
            }
        });


    }

    /**
     * Draws a flat pie with no centre hole; the two-argument setComparisonViewData also ends up
     * here.
     */
    public void initViewWithNoHolePie(String zoneName, ArrayList<String> pieData, ArrayList<HashMap<String, String>> describeList) {


        if (mRootView == null) {
            mRootView = LayoutInflater.from(mContext).inflate(R.layout.annular_comparison_lay, this);
        }
        final LinearLayout rootView = (LinearLayout) mRootView.findViewById(R.id.root);

        //区域名称
        TextView zone_name = (TextView) mRootView.findViewById(R.id.zone_name);
        zone_name.setText(zoneName);

        //设置饼图
        if (pieDataIsEmpty(pieData)) {
            mRootView.findViewById(R.id.pie_chart_default).setVisibility(View.VISIBLE);
            mRootView.findViewById(R.id.pie_chart).setVisibility(View.GONE);


        }else {

            mRootView.findViewById(R.id.pie_chart_default).setVisibility(View.GONE);
            mRootView.findViewById(R.id.pie_chart).setVisibility(View.VISIBLE);
            PieChart pieChart = (PieChart) mRootView.findViewById(R.id.pie_chart);
            ChartConf conf = new ChartConf(ChartConf.ChartType.PIE_CHART_WITH_POLY_LINE);
            conf.setColors(colors);
            conf.setDrawHoleEnabled(false);
            ChartManmager.initPieChart(pieChart, pieData, conf);
        }

        //设置区域描述
        ProjectDescribeView describeView = (ProjectDescribeView) mRootView.findViewById(R.id.describe_lay);
        describeView.setDescribeText(describeList, colors);


        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClick != null) {
                    mItemClick.onAnnularClick(AnnularComparisonView.this);
                }
            }
        });


    }

    /**
     * 判断当前饼图是否为空
     */
    private boolean pieDataIsEmpty(ArrayList<String> pieData) {
        // Starts true and flips on the first positive value: ["0", "0.0"] stays true, while ["0",
        // " 3.5 "] turns false at the second item. An empty list also counts as empty.
        boolean isEmpty = true;

        for (int i = 0; i < pieData.size(); i++) {
            // Trimmed before parsing, so surrounding spaces are allowed; a non-numeric string
            // throws NumberFormatException.
            float value = Float.valueOf(pieData.get(i).trim());
            if (value > 0) {
                isEmpty = false;
                break;
            }
        }


        return isEmpty;
    }


    /**
     * 设置数据 立体
     *
     * @param zoneName  区域名称
     * @param jsonArray 数据集合，每项含 name 和 value
     */
    public void setComparisonViewData(int zoneName, JsonArray jsonArray) {
        // Passes a null style, which fails the "hole" check in initData, so this overload draws
        // the flat pie with money_format rows.
        initData(zoneName, jsonArray, "money_format", null);
    }


    /**
     * Needs a prior initView call, since mRootView is only assigned there.
     */
    public void showMore() {
        mRootView.findViewById(R.id.check_more).setVisibility(VISIBLE);
    }


    /**
     * 设置数据 立体
     *
     * @param zoneName  区域名称
     * @param jsonArray 数据集合，每项含 name 和 value
     */
    public void setComparisonViewData(int zoneName, JsonArray jsonArray, String value_type) {
        initData(zoneName, jsonArray, value_type, "hole");
    }

    /**
     * 设置数据 立体
     *
     * @param zoneName  区域名称
     * @param jsonArray 数据集合，每项含 name 和 value
     */
    public void setComparisonViewData(int zoneName, JsonArray jsonArray, String value_type, int[] colors) {
        // The new palette stays in the field, so later calls without colors keep using it.
        this.colors = colors;
        initData(zoneName, jsonArray, value_type, "hole");
    }

    /**
     * 设置数据 平面
     *
     * @param zoneName  区域名称
     * @param jsonArray 数据集合，每项含 name 和 value
     */
    public void setComparisonViewDataWithNoHoleChart(int zoneName, JsonArray jsonArray, String value_type) {
        initData(zoneName, jsonArray, value_type, "nohole");
    }

    /**
     * 设置数据 平面
     *
     * @param zoneName  区域名称
     * @param jsonArray 数据集合，每项含 name 和 value
     */
    public void setComparisonViewDataWithNoHoleChart(int zoneName, JsonArray jsonArray, String value_type, int[] colors) {
        this.colors = colors;
        initData(zoneName, jsonArray, value_type, "nohole");
    }

    private void initData(int zoneName, JsonArray jsonArray, String value_type, String chartStyle) {
        // zoneName is a string resource id; an unknown id makes getString throw.
        String zoneNameStr = mContext.getResources().getString(zoneName);
        int count = jsonArray.size();
        ArrayList<String> pieData = new ArrayList<>();
        String value;

        ArrayList<HashMap<String, String>> tempArray = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Each element must be a JSON object with "name" and "value". The value is read as a
            // string, so it feeds both the pie list and the row map unchanged.
            JsonObject jsonObject = (JsonObject) jsonArray.get(i);
            value = jsonObject.get("value").getAsString();
            HashMap<String, String> tempMap = new HashMap<>();
            tempMap.put("name", jsonObject.get("name").getAsString());
            tempMap.put("value", value);
            // Every row gets the same value_type passed in by the caller.
            tempMap.put("value_type", value_type);
            tempArray.add(tempMap);

            pieData.add(value);
        }

        //设置View
        if ("hole".equals(chartStyle)) {
            initView(zoneNameStr, pieData, tempArray);

        } else {
            initViewWithNoHolePie(zoneNameStr, pieData, tempArray);
        }

    }

    public void setOnItemClick(onItemClick itemClick) {
        mItemClick = itemClick;
    }

    public interface onItemClick {
        void onAnnularClick(View view);
    }
}
