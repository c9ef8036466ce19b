/*
 * Holds MPAndroidChart display settings for one chart kind, as plain fields with getters and
 * setters. The constructor first applies settings shared by every kind, then a per-kind set chosen
 * by the ChartType passed in, all taken from ChartTheme constants. Any field that no loader
 * touches keeps its Java default (0, false or null) until a setter is called. Callers construct
 * with a type, adjust what they need through setters, and read the values back when they build the
 * chart. The nested ChartType enum lists the kinds the loaders branch on.
 */
package com.solnonor.enterprise.manager.common.chart;

import android.content.Context;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * MPAndroidChart 配置项
 * <p>
 */
public class ChartConf {

    private ChartType chartType;
    /**
     * After construction this holds a ChartTheme array for every ChartType value; only a null type
     * leaves it null.
     */
    private int[] colors;// 扇形块颜色(饼图\环形图\雷达图),线条颜色(折线图\雷达图),柱形图颜色
    /**
     * 图形相关属性
     */
    private float barWidth;// 柱状图宽度
    /**
     * No loader sets it, so it is 0 even for RING_CHART, whose loader only turns drawHoleEnabled
     * on.
     */
    private float holeRadius;// 环形图中间慧设置为透明的半径比例,其余部分半径比例 = 100% - holeRadius
    /**
     * Neither this nor legendEnabled is set by the loaders, so both start false.
     */
    private boolean descriptionEnabled;// 是否显示图表右下角的描述
    private boolean legendEnabled;// 是否显示图例说明
    /**
     * 饼图
     */
    private float sliceSpace;//饼图和外环之间间距  0f不设置间距
    /**
     * Like sliceSpace, no loader sets it, so it starts at 0.
     */
    private float selectionShift;//选中部分偏移量  偏移点击一块
    /**
     * 轴线相关属性
     */
    private boolean singleColor;// 折线图,柱状图 线条颜色 ， true为单颜色 ，false为多颜色
    /**
     * Filled from ChartTheme.AXIS_DEPENDENCY by loadCommonAttr for every chart kind.
     */
    private YAxis.AxisDependency axisDependency;// 设置Y轴的显示 (默认显示左边Y轴)
    /**
     * None of the four axis-visibility flags is set by the loaders, so all start false and the
     * caller must enable the axes it wants.
     */
    private boolean isShowXAixsBootom;// X Axis 展现在底部
    private boolean isShowXAixsTop;// X Axis 展现在顶部
    private boolean isShowYAixsLeft;// 左侧Y轴        如果两个Y轴同时显示，则以YAxisLeft为主，右侧隐藏
    private boolean isShowYAixsRight;// 右侧y轴
    /**
     * The x and y tick text settings get 10F and the ChartTheme colours from loadCommonAttr for
     * every kind.
     */
    private float xAixsValueSize;// X轴刻度字体大小
    private int xAixsValueColor;// X轴刻度字体颜色
    private float yAixsValueSize;// Y轴刻度字体大小
    private int yAixsValueColor;// Y轴刻度字体颜色
    /**
     * Starts false; no loader sets it.
     */
    private boolean drawZeroLine;// 是否绘制零线,即y=0的线
    /**
     * Defaults from loadCommonAttr turn x grid lines off and y grid lines on.
     */
    private boolean drawXAixsGridLines;  // 是否绘制X轴网格线
    private boolean drawYAixsGridLines;    // 是否绘制Y轴网格线
    /**
     * Only the PIE_CHART and RING_CHART loaders set this, to false and to true; every other kind
     * keeps false.
     */
    private boolean drawHoleEnabled;// 是否绘制中间内环
    /**
     * Only the PIE_CHART loader sets it, to false, which is also its starting value, so no kind
     * enables it by default.
     */
    private boolean drawCenterText;// 是否绘制中间内环文本
    /**
     * Starts false for every kind; the value text colour and size below also stay 0 unless set.
     */
    private boolean drawValues;// 是否绘制柱子值(数字)/是否绘制饼状图上的内部文本
    private int valueTextColor;// 绘制的值的文本颜色
    private float valueTextSize;// 绘制的值的文本大小
    /**
     * 线条相关
     */
    private float lineWidth;// 线条宽度
    /**
     * 圆点
     */
    private int[] circleColors;// 圆点的颜色,默认和lineColor一样
    /**
     * The LINE_CHART defaults give 2f; every other kind keeps 0.
     */
    private float circleRadius;// 圆点的半径,如果不画圆点,则不要设置给Chart设置Y范围,避免自动调整Y轴范围去设置startAtZero()和*设置圆点半径
    /**
     * The LINE_CHART loader sets false; every other kind keeps the Java default, which is also
     * false.
     */
    private boolean drawCircleHole;// 是否画孔的圆圈(默认值true)
    /**
     * Set true by both the LINE_CHART and RADAR_CHART loaders; all other kinds keep false.
     */
    private boolean drawFilled;// 当只有1个数据点时,是否画填充区域
    /**
     * 饼图上的值及线条
     */
    private float valueLinePart1OffsetPercentage;// 饼图数据描述线来源距离百分比率
    /**
     * The PIE_CHART_WITH_POLY_LINE defaults set the offset to 80F and both part lengths to 0.4F;
     * other kinds leave all three at 0.
     */
    private float valueLinePart1Length;// 饼图数据描述线第一部分的长度率
    private float valueLinePart2Length;// 饼图数据描述线第二部分的长度率
    /**
     * The poly-line defaults set this to 0F explicitly, the same as its starting value.
     */
    private float valueLineWidth;// 饼图数据描述线的宽度
    private int valueLineColor;// 饼图数据描述线的颜色
    /**
     * Only the poly-line loader sets it, from ChartTheme.Y_VALUE_POSITION; for every other kind it
     * is null.
     */
    private PieDataSet.ValuePosition yValuePosition;// 饼图Y轴数据显示样式
    /**
     * 蜘蛛网相关
     */
    private float webLineWidth;//外环的蜘蛛网主线宽度
    /**
     * None of the web settings is set by the loaders, so the widths, colours and webAlpha all
     * start at 0.
     */
    private int webColor;//外环的蜘蛛网主线颜色
    private float webLineWidthInner;//内环蜘蛛网主线宽度
    private int webColorInner;//内环蜘蛛网主线颜色
    private int webAlpha;//蜘蛛网主线透明度，最大255
    /**
     * The radar loader sets this from ChartTheme.RANDAR_FILL_COLOR; it uses drawFilled and
     * lineWidth instead of drawRandarFilled and randarLineWidth, so those stay false and 0, and
     * randarFillAlpha stays 0.
     */
    private int randarFillColor; // 雷达图中填充的颜色
    private boolean drawRandarFilled;// 雷达图是否填充
    private int randarFillAlpha;// 雷达图中填充的透明度
    private float randarLineWidth;// 雷达图线的宽度
    /**
     * Both highlight flags start false.
     */
    private boolean drawHighlightCircleEnabled;//圆点 是否突出显示
    private boolean drawHighlightIndicators;// 是否显示突出显示线(中间线)
    /**
     * Kept apart from colors; no loader fills it, so it is null until setLineChartColors is
     * called.
     */
    private int[] lineChartColors; //折线图  柱状图多列时的颜色
    /*网格线*/
    private int axisLineColor;// 轴线颜色
    /**
     * The axis line colour and a width of 1F come from loadCommonAttr for every kind.
     */
    private float axisLineWidth;// 轴线的宽度
    /**
     * Set from ChartTheme.DASH_PATH_EFFECT by loadCommonAttr and held by reference, not copied.
     */
    private DashPathEffect dashPathEffect; // 网格线的样式 类似于一条虚线
    /*支持手势操作*/
    private boolean touchEnabled;// 是否启用触屏与图表的交互
    private boolean dragEnabled;// 是否启用拖动
    private boolean scaleEnabled;// 是否启用缩放
    private boolean pinchZoomEnabled;// 是否启用捏的缩放
    /*动画效果*/
    private int animateY;// y轴动画
    /**
     * 格式化X值
     */
    private IAxisValueFormatter formatter;
    /**
     * The constructor does not set this; callers that need it must call setContext.
     */
    private Context context;

    /*格式化刻度*/
    private String xAxisFormatter;

    /*设置 Y轴最大值*/
    private float yAixsMaxValue;

    /**
     * Reads the xAxisFormatter field, so this getter and setter pair and that field hold one and
     * the same value; no separate y-axis formatter is stored.
     */
    public String getyAxisLeftFormatter() {
        return xAxisFormatter;
    }

    public void setyAxisLeftFormatter(String yAxisLeftFormatter) {
        this.xAxisFormatter = yAxisLeftFormatter;
    }

    /**
     * Loads the defaults before it stores chartType. loadDefault reads only its argument, so this
     * order does not change which branch runs. A null type matches no branch and gets only the
     * common attributes.
     */
    public ChartConf(ChartType chartType) {
        loadDefault(chartType);
        this.chartType = chartType;
    }

    /**
     * Common attributes always come first, so a per-kind loader could override them. BAR_CHART and
     * H_BAR_CHART share a branch that sets only the bar colours. For example, RADAR_CHART first
     * gets PIE_CHART_COLORS here, then loadRadarChartAttr replaces them with LINE_CHART_COLORS, so
     * the last call decides colors.
     */
    private void loadDefault(ChartType chartType) {
        this.loadCommonAttr();
        if (chartType == ChartType.BAR_CHART || chartType == ChartType.H_BAR_CHART) {
            this.setColors(ChartTheme.BAR_CHART_COLORS);
        } else if (chartType == ChartType.LINE_CHART) {
            this.loadLineChartAttr();
        } else if (chartType == ChartType.PIE_CHART) {
            this.loadPieChartAttr();
        } else if (chartType == ChartType.RING_CHART) {
            this.loadRingChartAttr();
        } else if (chartType == ChartType.PIE_CHART_WITH_POLY_LINE) {
            this.loadPieChartWithPolyLineAttr();
        } else if (chartType == ChartType.RADAR_CHART) {
            this.setColors(ChartTheme.PIE_CHART_COLORS);
            this.loadRadarChartAttr();
        }
    }

    /**
     * 加载各图形通用属性
     */
    private void loadCommonAttr() {
        // Runs before every per-kind loader. No per-kind loader changes any of these values, so
        // they are the same for all chart types.
        this.setxAixsValueColor(ChartTheme.XAIXS_TXT_COLOR);
        this.setxAixsValueSize(10F);
        this.setyAixsValueColor(ChartTheme.YAIXS_TXT_COLOR);
        this.setyAixsValueSize(10F);
        this.setAnimateY(1000);
        this.setAxisDependency(ChartTheme.AXIS_DEPENDENCY);
        this.setAxisLineColor(ChartTheme.AXIS_LINE_COLOR);
        this.setAxisLineWidth(1F);
        this.setDrawXAixsGridLines(false);
        this.setDrawYAixsGridLines(true);
        this.setDashPathEffect(ChartTheme.DASH_PATH_EFFECT);
    }

    /**
     * 加载折线图属性
     */
    private void loadLineChartAttr() {
        // Line defaults are a line width of 1F, a circle radius of 2f with no inner hole, and fill
        // turned on; circle colours come from their own ChartTheme array.
        this.setColors(ChartTheme.LINE_CHART_COLORS);
        this.setCircleColors(ChartTheme.LINE_CHART_CIRCLE_COLORS);
        this.setLineWidth(1F);
        this.setCircleRadius(2f);
        this.setDrawCircleHole(false);
        this.setDrawFilled(true);
    }

    /**
     * 加载饼图属性
     */
    private void loadPieChartAttr() {
        // Turning off both the centre hole and its text is what sets these defaults apart from
        // RING_CHART.
        this.setColors(ChartTheme.PIE_CHART_COLORS);
        this.setDrawHoleEnabled(false);
        this.setDrawCenterText(false);
    }

    /**
     * 加载圆环图属性
     */
    private void loadRingChartAttr() {
        // Only the hole flag is turned on; holeRadius and drawCenterText stay at 0 and false.
        this.setColors(ChartTheme.PIE_CHART_COLORS);
        this.setDrawHoleEnabled(true);
    }

    /**
     * 加载带引导线的饼图属性
     */
    private void loadPieChartWithPolyLineAttr() {
        // Unlike PIE_CHART, this loader leaves drawHoleEnabled and drawCenterText untouched, so
        // both keep false.
        this.setColors(ChartTheme.PIE_CHART_COLORS);
        this.setValueLinePart1OffsetPercentage(80F);
        this.setValueLinePart1Length(0.4F);
        this.setValueLinePart2Length(0.4F);
        this.setValueLineWidth(0F);
        this.setValueLineColor(ChartTheme.VALUE_LINE_COLOR);
        this.setyValuePosition( ChartTheme.Y_VALUE_POSITION);
    }

    /**
     * 加载雷达图属性
     */
    private void loadRadarChartAttr() {
        // Writes the shared line and fill fields, not the radar-specific ones.
        this.setColors(ChartTheme.LINE_CHART_COLORS);
        this.setLineWidth(1F);
        this.setDrawFilled(true);
        this.setRandarFillColor(ChartTheme.RANDAR_FILL_COLOR);
    }

    public ChartType getChartType() {
        return chartType;
    }

    /**
     * Only replaces the type; the values loaded for the earlier type stay in place.
     */
    public void setChartType(ChartType chartType) {
        this.chartType = chartType;
    }

    public int[] getColors() {
        return colors;
    }

    /**
     * Stores the array reference as given, not a copy, so later edits by the caller, or to a
     * shared ChartTheme array, show through.
     */
    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public void setValueTextColor(int valueTextColor) {
        this.valueTextColor = valueTextColor;
    }

    public boolean isDrawValues() {
        return drawValues;
    }

    public void setDrawValues(boolean drawValues) {
        this.drawValues = drawValues;
    }

    public YAxis.AxisDependency getAxisDependency() {
        return axisDependency;
    }

    public void setAxisDependency(YAxis.AxisDependency axisDependency) {
        this.axisDependency = axisDependency;
    }

    public float getHoleRadius() {
        return holeRadius;
    }

    public void setHoleRadius(float holeRadius) {
        this.holeRadius = holeRadius;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueTextSize(float valueTextSize) {
        this.valueTextSize = valueTextSize;
    }

    public boolean isDescriptionEnabled() {
        return descriptionEnabled;
    }

    public void setDescriptionEnabled(boolean descriptionEnabled) {
        this.descriptionEnabled = descriptionEnabled;
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    public boolean isScaleEnabled() {
        return scaleEnabled;
    }

    public void setScaleEnabled(boolean scaleEnabled) {
        this.scaleEnabled = scaleEnabled;
    }

    public boolean isPinchZoomEnabled() {
        return pinchZoomEnabled;
    }

    public void setPinchZoomEnabled(boolean pinchZoomEnabled) {
        this.pinchZoomEnabled = pinchZoomEnabled;
    }

    public int getAnimateY() {
        return animateY;
    }

    public void setAnimateY(int animateY) {
        this.animateY = animateY;
    }

    public boolean isShowXAixsTop() {
        return isShowXAixsTop;
    }

    public void setShowXAixsTop(boolean isShowXAixsTop) {
        this.isShowXAixsTop = isShowXAixsTop;
    }

    public boolean isShowXAixsBootom() {
        return isShowXAixsBootom;
    }

    public void setShowXAixsBootom(boolean isShowXAixsBootom) {
        this.isShowXAixsBootom = isShowXAixsBootom;
    }

    public boolean isShowYAixsLeft() {
        return isShowYAixsLeft;
    }

    public void setShowYAixsLeft(boolean isShowYAixsLeft) {
        this.isShowYAixsLeft = isShowYAixsLeft;
    }

    public boolean isShowYAixsRight() {
        return isShowYAixsRight;
    }

    public void setShowYAixsRight(boolean isShowYAixsRight) {
        this.isShowYAixsRight = isShowYAixsRight;
    }

    public float getxAixsValueSize() {
        return xAixsValueSize;
    }

    public void setxAixsValueSize(float xAixsValueSize) {
        this.xAixsValueSize = xAixsValueSize;
    }

    public int getxAixsValueColor() {
        return xAixsValueColor;
    }

    public void setxAixsValueColor(int xAixsValueColor) {
        this.xAixsValueColor = xAixsValueColor;
    }

    public boolean isDrawZeroLine() {
        return drawZeroLine;
    }

    public void setDrawZeroLine(boolean drawZeroLine) {
        this.drawZeroLine = drawZeroLine;
    }

    public float getyAixsValueSize() {
        return yAixsValueSize;
    }

    public void setyAixsValueSize(float yAixsValueSize) {
        this.yAixsValueSize = yAixsValueSize;
    }

    public int getyAixsValueColor() {
        return yAixsValueColor;
    }

    public void setyAixsValueColor(int yAixsValueColor) {
        this.yAixsValueColor = yAixsValueColor;
    }

    public boolean isLegendEnabled() {
        return legendEnabled;
    }

    public void setLegendEnabled(boolean legendEnabled) {
        this.legendEnabled = legendEnabled;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public int[] getCircleColors() {
        return circleColors;
    }

    public void setCircleColors(int[] circleColors) {
        this.circleColors = circleColors;
    }

    public float getCircleRadius() {
        return circleRadius;
    }

    public void setCircleRadius(float circleRadius) {
        this.circleRadius = circleRadius;
    }

    public boolean isDrawCircleHole() {
        return drawCircleHole;
    }

    public void setDrawCircleHole(boolean drawCircleHole) {
        this.drawCircleHole = drawCircleHole;
    }

    public boolean isDrawFilled() {
        return drawFilled;
    }

    public void setDrawFilled(boolean drawFilled) {
        this.drawFilled = drawFilled;
    }

    public int[] getLineChartColors() {
        return lineChartColors;
    }

    public void setLineChartColors(int[] lineChartColors) {
        this.lineChartColors = lineChartColors;
    }

    public boolean isDrawHoleEnabled() {
        return drawHoleEnabled;
    }

    public void setDrawHoleEnabled(boolean drawHoleEnabled) {
        this.drawHoleEnabled = drawHoleEnabled;
    }

    public boolean isDrawCenterText() {
        return drawCenterText;
    }

    public void setDrawCenterText(boolean drawCenterText) {
        this.drawCenterText = drawCenterText;
    }

    public float getValueLinePart1OffsetPercentage() {
        return valueLinePart1OffsetPercentage;
    }

    public void setValueLinePart1OffsetPercentage(float valueLinePart1OffsetPercentage) {
        this.valueLinePart1OffsetPercentage = valueLinePart1OffsetPercentage;
    }

    public float getValueLinePart1Length() {
        return valueLinePart1Length;
    }

    public void setValueLinePart1Length(float valueLinePart1Length) {
        this.valueLinePart1Length = valueLinePart1Length;
    }

    public float getValueLinePart2Length() {
        return valueLinePart2Length;
    }

    public void setValueLinePart2Length(float valueLinePart2Length) {
        this.valueLinePart2Length = valueLinePart2Length;
    }

    public float getValueLineWidth() {
        return valueLineWidth;
    }

    public void setValueLineWidth(float valueLineWidth) {
        this.valueLineWidth = valueLineWidth;
    }

    public int getValueLineColor() {
        return valueLineColor;
    }

    public void setValueLineColor(int valueLineColor) {
        this.valueLineColor = valueLineColor;
    }

    public PieDataSet.ValuePosition getyValuePosition() {
        return yValuePosition;
    }

    public void setyValuePosition(PieDataSet.ValuePosition yValuePosition) {
        this.yValuePosition = yValuePosition;
    }

    public float getWebLineWidth() {
        return webLineWidth;
    }

    public void setWebLineWidth(float webLineWidth) {
        this.webLineWidth = webLineWidth;
    }

    public int getWebColor() {
        return webColor;
    }

    public void setWebColor(int webColor) {
        this.webColor = webColor;
    }

    public float getWebLineWidthInner() {
        return webLineWidthInner;
    }

    public void setWebLineWidthInner(float webLineWidthInner) {
        this.webLineWidthInner = webLineWidthInner;
    }

    public int getWebColorInner() {
        return webColorInner;
    }

    public void setWebColorInner(int webColorInner) {
        this.webColorInner = webColorInner;
    }

    public int getWebAlpha() {
        return webAlpha;
    }

    public void setWebAlpha(int webAlpha) {
        this.webAlpha = webAlpha;
    }

    public int getRandarFillColor() {
        return randarFillColor;
    }

    public void setRandarFillColor(int randarFillColor) {
        this.randarFillColor = randarFillColor;
    }

    public boolean isDrawRandarFilled() {
        return drawRandarFilled;
    }

    public void setDrawRandarFilled(boolean drawRandarFilled) {
        this.drawRandarFilled = drawRandarFilled;
    }

    public int getRandarFillAlpha() {
        return randarFillAlpha;
    }

    public void setRandarFillAlpha(int randarFillAlpha) {
        this.randarFillAlpha = randarFillAlpha;
    }

    public float getRandarLineWidth() {
        return randarLineWidth;
    }

    public void setRandarLineWidth(float randarLineWidth) {
        this.randarLineWidth = randarLineWidth;
    }

    public boolean isDrawHighlightCircleEnabled() {
        return drawHighlightCircleEnabled;
    }

    public void setDrawHighlightCircleEnabled(boolean drawHighlightCircleEnabled) {
        this.drawHighlightCircleEnabled = drawHighlightCircleEnabled;
    }

    public boolean isDrawHighlightIndicators() {
        return drawHighlightIndicators;
    }

    public void setDrawHighlightIndicators(boolean drawHighlightIndicators) {
        this.drawHighlightIndicators = drawHighlightIndicators;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public void setAxisLineColor(int axisLineColor) {
        this.axisLineColor = axisLineColor;
    }

    public float getAxisLineWidth() {
        return axisLineWidth;
    }

    public void setAxisLineWidth(float axisLineWidth) {
        this.axisLineWidth = axisLineWidth;
    }

    public boolean isDrawXAixsGridLines() {
        return drawXAixsGridLines;
    }

    public void setDrawXAixsGridLines(boolean drawXAixsGridLines) {
        this.drawXAixsGridLines = drawXAixsGridLines;
    }

    public boolean isDrawYAixsGridLines() {
        return drawYAixsGridLines;
    }

    public void setDrawYAixsGridLines(boolean drawYAixsGridLines) {
        this.drawYAixsGridLines = drawYAixsGridLines;
    }

    public DashPathEffect getDashPathEffect() {
        return dashPathEffect;
    }

    public void setDashPathEffect(DashPathEffect dashPathEffect) {
        this.dashPathEffect = dashPathEffect;
    }

    public boolean isSingleColor() {
        return singleColor;
    }

    public void setSingleColor(boolean singleColor) {
        this.singleColor = singleColor;
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    public void setSliceSpace(float sliceSpace) {
        this.sliceSpace = sliceSpace;
    }

    public float getSelectionShift() {
        return selectionShift;
    }

    public void setSelectionShift(float selectionShift) {
        this.selectionShift = selectionShift;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public IAxisValueFormatter getFormatter() {
        return formatter;
    }

    public void setFormatter(IAxisValueFormatter formatter) {
        this.formatter = formatter;
    }

    public float getBarWidth() {
        return barWidth;
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    public float getyAixsMaxValue() {
        return yAixsMaxValue;
    }

    /**
     * Starts at 0, because no loader sets it.
     */
    public void setyAixsMaxValue(float yAixsMaxValue) {
        this.yAixsMaxValue = yAixsMaxValue;
    }

    /**
     * 图形类型
     */
    public enum ChartType {
        /**
         * The loaders compare these constants by identity, so their order here does not matter;
         * BAR_CHART and H_BAR_CHART go through one branch.
         */
        BAR_CHART,// 条形图
        LINE_CHART,// 折线图
        PIE_CHART,// 饼图
        RING_CHART,// 空心环形图
        PIE_CHART_WITH_POLY_LINE,// 带引导线的饼图
        RADAR_CHART, // 雷达图
        H_BAR_CHART // 水平柱状图
    }
}
