/*
 * Holds fixed styling constants for the charts: line, point and axis sizes, axis text colors, grid
 * and fill flags, and animation duration. It also covers pie value-line geometry, radar web
 * settings and color palettes. All are static finals created when the class loads, at which point
 * Color.parseColor turns each hex string into a packed ARGB int.
 */
package com.solnonor.enterprise.manager.common.chart;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.PieDataSet;

public class ChartTheme {
    public static final float LINE_WIDTH = 1f;// 线宽
    public static final float AXIS_LINE_WIDTH = 1f;// 坐标轴宽度
    public static final float CIRCLE_RADIUS = 2f;// 坐标点半径
    public static final float XAIXS_TXT_SIZE = 10f;// 坐标轴字体大小
    public static final float YAIXS_TXT_SIZE = 10f;// 坐标轴字体大小
    public static final int XAIXS_TXT_COLOR = Color.parseColor("#c7c7c7");// 坐标轴字体颜色
    public static final int YAIXS_TXT_COLOR = Color.parseColor("#c7c7c7");// 坐标轴字体颜色
    public static final YAxis.AxisDependency AXIS_DEPENDENCY = YAxis.AxisDependency.LEFT;
    public static final boolean DRAW_XAIXS_GRIDLINES = false;
    public static final boolean DRAW_YAIXS_GRIDLINES = true;
    public static final boolean DRAW_CIRCLEHOLE = false;
    public static final boolean DRAW_FILLED = true;
    /**
     * Passed to animateY, this is a one-second animation, since that method takes milliseconds.
     */
    public static final int ANIMATE_Y = 1000;
    public static final int AXIS_LINE_COLOR = Color.parseColor("#c7c7c7");

    public static final int VALUE_LINE_COLOR  = Color.parseColor("#00000000"); //线颜色
    public static final PieDataSet.ValuePosition Y_VALUE_POSITION = PieDataSet.ValuePosition.OUTSIDE_SLICE; //饼图外围显示，要与HOLE一起使用
    public static final float VALUE_LINE_WIDTH = 0f; //线宽度
    public static final float VALUE_LINE_PART1_OFFSET_PERCENTAGE  = 80f; // 距饼图表面的距离  HOLE+this = 饼图半径
    public static final float VALUE_LINE_PART1_LENGTH  = 0.4f;//线第一段的长度
    public static final float VALUE_LINE_PART2_LENGTH  = 0.4f;//线第二段的长度
    public static final boolean DRAW_RANDAR_FILLED = true;
    public static final boolean DRAW_HOLE_ENABLED = false;
    public static final boolean DRAW_CENTER_TEXT = false;
    public static final boolean RING_CHART_DRAW_HOLEENABLED = true;
    public static final boolean DRAW_HIGHLIGHT_INDICATORS = false;// 是否绘制点击点的线
    public static final boolean DRAW_HIGHLIGHT_CIRCLE_ENABLED = false;// 是否绘制点击点高亮圆点
    public static final int RANDAR_FILL_COLOR = Color.parseColor("#94adff");
    public static final int RANDAR_FILL_ALPHA = 0;
    public static final int RANDAR_LINE_WIDTH = 0;
    public static final int WEB_LINE_WIDTH = 0;
    public static final int WEB_COLOR = Color.RED;
    public static final int WEB_COLOR_INNER = 0;
    public static final int WEB_ALPHA = 0;
    public static final int WEB_LINE_WIDTH_INNER = 0;
    /**
     * Fourteen slice colors; when used for a pie with more slices, the library cycles them from
     * the start.
     */
    public static final int[] PIE_CHART_COLORS = {Color.parseColor("#94adff"),Color.parseColor("#87e6b6"),Color.parseColor("#4bbfb7"),
            Color.parseColor("#ffcd90"),Color.parseColor("#ff9b79"),Color.parseColor("#ff845a"),Color.parseColor("#c0ceff"),
            Color.parseColor("#a6e8ee"),Color.parseColor("#77d9a8"),Color.parseColor("#ffdbaf"),Color.parseColor("#dd9b85"),
            Color.parseColor("#bb90ef"),Color.parseColor("#7a94eb"),Color.parseColor("#79cadb")
    };
    /**
     * Both line palettes hold three entries in the same order, so each line's points match its
     * line color. A line chart indexing these by data set position can show at most three sets.
     */
    public static final int[] LINE_CHART_COLORS = {Color.parseColor("#94adff"),Color.parseColor("#ff9b79"),Color.parseColor("#bc90ef")};
    public static final int[] LINE_CHART_CIRCLE_COLORS = {Color.parseColor("#94adff"),Color.parseColor("#ff9b79"),Color.parseColor("#bc90ef")};
    /**
     * Three bar colors, so in single-color bar mode they cover at most three data sets.
     */
    public static final int[] BAR_CHART_COLORS = {Color.parseColor("#7ab9ff"),Color.parseColor("#ff9b49"),Color.parseColor("#7ce1ae")};
    /**
     * Dashes of 10 drawn and 10 skipped, starting 5 into the pattern; any axis given this constant
     * shares the one instance.
     */
    public static final DashPathEffect DASH_PATH_EFFECT = new DashPathEffect(new float[]{10, 10}, 5);
}
