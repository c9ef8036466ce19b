/*
 * Configures and fills MPAndroidChart line, bar, horizontal bar, pie and radar charts from raw
 * string values. Each public init method turns its input into data sets through a fresh
 * ChartDataBulder. It passes them, with a ChartConf that supplies colors, sizes and on/off flags,
 * to the private builder for that chart type. The line, bar and horizontal-bar builders share
 * setxAxis, which picks the x-axis label formatter from the DatePart and styles both y axes before
 * the data is attached. Every builder ends with setData, animateY and invalidate, so calling an
 * init method again on the same chart view replaces its data and restyles it.
 */
package com.solnonor.enterprise.manager.common.chart;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.solnonor.enterprise.manager.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChartManmager {
    private static final String TAG = "ChartManmager";

	/**
	 * 默认月 横分离 折线图
	 *
	 * @param chart
	 * @param values
	 * @param conf
	 */
	public static void initLineChart(LineChart chart, List<String> values, DatePart datePart, ChartConf conf){
		createLineChart(chart, new ChartDataBulder().withListData(values).buldLineData(), datePart, conf);
	}

	/**
	 * 默认月 合并  折线图
	 *
	 * @param chart
	 * @param values
	 * @param conf
	 */
	public static void initLineChart(LineChart chart, List<String> values, List<Map<String, String>> datas, DatePart datePart, ChartConf conf){
		createLineChart(chart, new ChartDataBulder().withListData(values, datas).buldLineData(), datePart, conf);
	}

	/**
	 * 默认月 折线图
	 *
	 * @param chart
	 * @param values
	 * @param conf
	 */
	public static void initLineChart(LineChart chart, String values, DatePart datePart, ChartConf conf){
		createLineChart(chart, new ChartDataBulder().withStrData(values).buldLineData(), datePart, conf);
	}

	/**
	 * 多折线图
	 *
	 * @param chart
	 * @param values
	 * @param conf
	 */
	public static void initMultiLineChart(LineChart chart, List<List<String>> values, DatePart datePart, ChartConf conf){
		createLineChart(chart, new ChartDataBulder().withMultiList(values).buldLineData(), datePart, conf);
	}

	public static void initMultiLineChart(LineChart chart, List<List<String>> values, List<String> labels, DatePart datePart, ChartConf conf){
		createLineChart(chart, new ChartDataBulder().withMultiList(values, labels).buldLineData(), datePart, conf);
	}

	/**
	 * 绘制线图
	 *
	 * @param chart
	 * @param datas
	 * @param conf
	 */
	private static void createLineChart(LineChart chart, List<ILineDataSet> datas, DatePart datePart,ChartConf conf){
		// The data set list must not be empty, since setxAxis reads the entry count of
		// datas.get(0). Conf's colors and circle colors must each hold at least one entry per data
		// set, because both are indexed by set position: three lines need indices 0 to 2.
		chart.setPinchZoom(conf.isPinchZoomEnabled());
		for (int i = 0; i < datas.size(); i++) {
			LineDataSet set = (LineDataSet) datas.get(i);
			set.setColor(conf.getColors()[i]);
			set.setLineWidth(conf.getLineWidth());
			set.setCircleRadius(conf.getCircleRadius());
			set.setCircleColor(conf.getCircleColors()[i]);
			set.setDrawValues(conf.isDrawValues());
			set.setDrawFilled(conf.isDrawFilled());
			set.setDrawCircleHole(conf.isDrawCircleHole());
			// Every set receives the same fade_blue drawable whatever its line color; on API
			// levels below 18 no drawable is assigned.
			if (Utils.getSDKInt() >= 18) {
				// fill drawable only supported on api level 18 and above
				Drawable drawable = ContextCompat.getDrawable(conf.getContext(), R.drawable.fade_blue);
                set.setFillDrawable(drawable);
			}
		}
        chart.getDescription().setEnabled(conf.isDescriptionEnabled());
        chart.getLegend().setEnabled(conf.isLegendEnabled());
		// Double-tap zoom is turned off for every line chart regardless of conf, while pinch zoom
		// above still follows conf.
		chart.setDoubleTapToZoomEnabled(false);
		// Legend form, color and position are only applied when the legend is shown.
		if (conf.isLegendEnabled()) {
			Legend legend = chart.getLegend();
			legend.setForm(Legend.LegendForm.LINE);
			legend.setTextColor(Color.GRAY);
			legend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
		}

		XAxis xAxis = chart.getXAxis();
		YAxis axisLeft = chart.getAxisLeft();
		YAxis axisRight = chart.getAxisRight();
		// When no point is above zero, the left axis is pinned to a maximum of 10 so an all-zero
		// line still has a scale. Otherwise resetAxisMaximum clears any earlier pin on a reused
		// chart and lets the library fit the data. Example: values 0,0,0 give a top of 10, while
		// 0,4,2 get an automatic maximum.
		if (checkDataEntityIsZero(datas)) {
			axisLeft.setAxisMaximum(10);
		}else {
			axisLeft.resetAxisMaximum();
		}
		// 设置X轴坐标显示的格式化
		setxAxis(conf, datePart, xAxis, axisLeft, axisRight,datas.get(0).getEntryCount());

        // Axes are styled before setData, and the LineData wraps the same set objects that were
        // styled in the loop above.
        LineData data = new LineData(datas);
		chart.setData(data);
		// animateY runs for conf's duration in milliseconds, and invalidate forces the redraw.
		chart.animateY(conf.getAnimateY());
        chart.invalidate();
	}

	/**
	 * 指定显示哪个mark
	 *
	 * @param atIndex
	 * @param length
	 * @param chart
	 */
	public static void showMarkrtViewAtIndex(int atIndex, int length, Chart chart){
		// 高亮第一个和最后一个点
		chart.highlightValues(new Highlight[] {
				new Highlight(0, 0, atIndex),
				new Highlight(length - 1, 0, atIndex)
		});
	}

	/**
	 * 默认月 柱状图
	 *
	 * @param chart
	 * @param values
	 * @param conf
	 */
	public static void initBarChart(BarChart chart, String values, DatePart datePart, ChartConf conf){
        createBarChart(chart, new ChartDataBulder().withStrData(values).buldBarData(), datePart, conf);
	}

	/**
	 * 柱状图 无x轴坐标说明文字
	 *
	 * @param chart
	 * @param values
	 * @param conf
	 */
	public static void initBarChart(BarChart chart, String values, ChartConf conf){
		createBarChart(chart, new ChartDataBulder().withStrData(values).buldBarData(),null, conf);
	}

	/**
	 * 默认月 柱状图 横分离
	 *
	 * @param datePart
	 * @param chart
	 * @param values
	 * @param conf
	 */
	public static void initBarChart(BarChart chart, List<String> values, DatePart datePart, ChartConf conf){
		createBarChart(chart, new ChartDataBulder().withListData(values).buldBarData(), datePart, conf);
	}

	/**
	 * 多柱状图 分组
	 *
	 * @param chart
	 * @param values
	 * @param conf
	 */
	public static void initMultiBarChart(BarChart chart, List<List<String>> values, DatePart datePart, ChartConf conf){
		createBarChart(chart, new ChartDataBulder().withMultiList(values).buldBarData(), datePart, conf);
	}

	/**
	 * 柱状图
	 *
	 * @param chart
	 * @param datas
	 * @param conf
	 */
	private static void createBarChart(BarChart chart, List<IBarDataSet> datas, DatePart datePart, ChartConf conf){
		// As with lines, datas must be non-empty, and in single-color mode conf's colors need one
		// entry per data set.
		chart.setPinchZoom(conf.isPinchZoomEnabled());
		for (int i = 0; i < datas.size(); i++) {
			BarDataSet set = (BarDataSet) datas.get(i);
			// In single-color mode set i is painted entirely with colors[i]. Otherwise each set
			// takes the whole array and the library cycles it across bars, so colors A, B, C over
			// five bars give A, B, C, A, B.
			if (conf.isSingleColor()){
				set.setColor(conf.getColors()[i]);
			}else {
				set.setColors(conf.getColors());
			}
			set.setDrawValues(conf.isDrawValues());
		}
		chart.getDescription().setEnabled(conf.isDescriptionEnabled());
		chart.getLegend().setEnabled(conf.isLegendEnabled());
		XAxis xAxis = chart.getXAxis();
		// 设置X轴坐标显示的格式化
		setxAxis(conf, datePart, xAxis, chart.getAxisLeft(), chart.getAxisRight(),datas.get(0).getEntryCount());

		BarData data = new BarData(datas);
		// A bar width of zero or less leaves BarData's default width in place.
		if (conf.getBarWidth() > 0){
			data.setBarWidth(conf.getBarWidth());
		}
		chart.setData(data);
		chart.animateY(conf.getAnimateY());
        chart.invalidate();
	}

	/**
	 * 默认月 横向柱状图
	 * @param chart
	 * @param values
	 * @param conf
	 */
	public static void initHBarChart(HorizontalBarChart chart, String values, DatePart datePart, ChartConf conf){
		createHBarChart(chart, new ChartDataBulder().withStrData(values).buldBarData(), datePart, conf);
	}

	/**
	 * 默认月 横向单一柱状图
	 * @param chart
	 * @param values
	 * @param conf
	 */
	public static void initHBarChart(HorizontalBarChart chart, String values,ChartConf conf){
		createHBarChart(chart, new ChartDataBulder().withStrData(values).buldBarData(), null, conf);
	}

	/**
	 * 多横向柱状图
	 *
	 * @param chart
	 * @param values
	 * @param conf
	 */
	public static void initHBarChart(HorizontalBarChart chart, List<String> values, DatePart datePart, ChartConf conf){
		createHBarChart(chart, new ChartDataBulder().withListData(values).buldBarData(), datePart, conf);
	}

	/**
	 * 多横向柱状图
	 *
	 * @param chart
	 * @param values
	 * @param conf
	 */
	public static void initMultiHBarChart(HorizontalBarChart chart, List<List<String>> values, DatePart datePart, ChartConf conf){
		createHBarChart(chart, new ChartDataBulder().withMultiList(values).buldBarData(), datePart, conf);
	}

	/**
	 * 横向柱状图
	 *
	 * @param chart
	 * @param datas
	 * @param conf
	 */
	private static void createHBarChart(HorizontalBarChart chart, List<IBarDataSet> datas,DatePart datePart, ChartConf conf){
		// Same set-up as createBarChart, plus value text size, a one-decimal value formatter and a
		// fixed left-axis range. Datas must be non-empty, and single-color mode needs one color
		// per set.
		chart.setPinchZoom(conf.isPinchZoomEnabled());
		// Scaling follows conf here, whereas the vertical bar builder leaves the chart's scale
		// setting as it was.
		chart.setScaleEnabled(conf.isScaleEnabled());
        for (int i = 0; i < datas.size(); i++) {
            BarDataSet set = (BarDataSet) datas.get(i);
            set.setValueTextSize(conf.getValueTextSize());
			if (conf.isSingleColor()){
				set.setColor(conf.getColors()[i]);
			}else {
				set.setColors(conf.getColors());
			}
            set.setDrawValues(conf.isDrawValues());
			// A new formatter instance is attached to each set; it ignores the entry and data set
			// index and formats only the value.
			set.setValueFormatter(new IValueFormatter() {
				@Override
				public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
					if(value == 10){
						return "10.0";
					}
					// Values round to one decimal using the device's default locale, so 7.25 shows
					// as 7.3, and some locales use a comma as separator.
					return String.format("%.1f", value);
				}
			});
        }
		chart.getDescription().setEnabled(conf.isDescriptionEnabled());
		chart.getLegend().setEnabled(conf.isLegendEnabled());

		XAxis xAxis = chart.getXAxis();
		YAxis axisLeft = chart.getAxisLeft();
		YAxis axisRight = chart.getAxisRight();

		// The left axis always spans 0 to 11 whatever the data, so bars are measured against that
		// range rather than against their own maximum.
		axisLeft.setAxisMaximum(11f);
		axisLeft.setAxisMinimum(0f);
		axisLeft.setEnabled(conf.isShowYAixsLeft());
		// setxAxis, called below, disables the right axis again after this line, so the right axis
		// ends up hidden whatever isShowYAixsRight returns.
		axisRight.setEnabled(conf.isShowYAixsRight());

		axisLeft.setAxisMinimum(0f);

		// 设置X轴坐标显示的格式化
		setxAxis(conf, datePart, xAxis, axisLeft, axisRight,datas.get(0).getEntryCount());

		BarData data = new BarData(datas);
		if (conf.getBarWidth() > 0){
			data.setBarWidth(conf.getBarWidth());
		}
		chart.setData(data);

		chart.animateY(conf.getAnimateY());
        chart.invalidate();
	}

	/**
	 * 饼图
	 *
	 * @param chart
	 * @param values
	 * @param conf
	 */
	public static void initPieChart(PieChart chart, String values, ChartConf conf){
		createPieChart(chart, new ChartDataBulder().withStrData(values).buldPieData(), conf);
	}

	/**
	 * 饼图
	 *
	 * @param chart
	 * @param values
	 * @param conf
	 */
	public static void initPieChart(PieChart chart, List<String> values, ChartConf conf){
		createPieChart(chart, new ChartDataBulder().withListData(values).buldPieData(), conf);
	}

	/**
	 * 绘制PieChart
	 * @param chart
	 * @param data
	 * @param conf
	 */
	private static void createPieChart(PieChart chart, PieDataSet data, ChartConf conf){
		data.setDrawValues(conf.isDrawValues());
		data.setColors(conf.getColors());
		chart.setDrawHoleEnabled(conf.isDrawHoleEnabled());
		chart.setDrawCenterText(conf.isDrawCenterText());
        chart.getDescription().setEnabled(conf.isDescriptionEnabled());
        chart.getLegend().setEnabled(conf.isLegendEnabled());
		// Entry labels follow the same drawValues flag as the values, not a separate setting.
		chart.setDrawEntryLabels(conf.isDrawValues());
		//设置开启显示百分比样式
		chart.setUsePercentValues(true);
		// 选中不同颜色块是否有分割空隙
		data.setSliceSpace(conf.getSliceSpace());
		// Value text size is fixed at 11 rather than taken from conf.
		data.setValueTextSize(11f);
		data.setValueFormatter(new PercentFormatter());
		// The value text colors reuse the slice palette in the same order, so each percentage
		// label gets the color of the slice at its index. The library cycles the list when there
		// are more slices than colors.
		List<Integer> co = new ArrayList<>();
		for (int j : conf.getColors()) {
			co.add(j);
		}
		data.setValueTextColors(co);
		data.setSelectionShift(conf.getSelectionShift());
		// The poly-line type sets connector line geometry, width, color and value position from
		// conf. It also forces values and entry labels on, overriding the drawValues flag applied
		// earlier.
		if (conf.getChartType() == ChartConf.ChartType.PIE_CHART_WITH_POLY_LINE){
			// 外侧折线
			// 1st Part (from value position to value line)缩短线距离饼图表面的距离
			data.setValueLinePart1OffsetPercentage(conf.getValueLinePart1OffsetPercentage());//折线往饼图内部移动
			// 2nd Part (long end part from value line)
			data.setValueLinePart1Length(conf.getValueLinePart1Length());
			// 3rd Part (spike part length)
			data.setValueLinePart2Length(conf.getValueLinePart2Length());
			data.setValueLineWidth(conf.getValueLineWidth());
			data.setValueLineColor(conf.getValueLineColor());
			data.setYValuePosition(conf.getyValuePosition());
			// Ten units of extra offset on each side and a hole radius of 60 percent are fixed for
			// this type whatever conf says; whether the hole is drawn still comes from
			// isDrawHoleEnabled.
			chart.setExtraOffsets(10f,10f,10f,10f);
			chart.setHoleRadius(60f);
			chart.setDrawEntryLabels(true);
			data.setDrawValues(true);
		}

		// The PieData wraps the single data set, so a pie always shows one ring of slices.
		chart.setData(new PieData(data));
		chart.animateY(conf.getAnimateY());
        chart.invalidate();

	}

	/**
	 * RadarChart
	 *
	 * @param chart
	 * @param values
	 * @param conf
	 */
	public static void initRadarChart(RadarChart chart, String values, List<String> xAxisLabels, ChartConf conf){
		createRadarChart(chart, new ChartDataBulder().withStrData(values).buldRadarData(), xAxisLabels, conf);
	}

	/**
	 * RadarChart
	 *
	 * @param chart
	 * @param values
	 * @param conf
	 */
	public static void initRadarChart(RadarChart chart, List<String> values, List<String> xAxisLabels, ChartConf conf){
        createRadarChart(chart, new ChartDataBulder().withListData(values).buldRadarData(), xAxisLabels, conf);
	}

	/**
	 * Render Multi RadarChart
	 *
	 * @param chart
	 * @param values
	 * @param conf
	 */
	public static void initMultiRadarChart(RadarChart chart, List<List<String>> values,  List<String> xAxisLabels, ChartConf conf){
        createRadarChart(chart, new ChartDataBulder().withMultiList(values).buldRadarData(), xAxisLabels, conf);
	}

	/**
	 * Needs one conf color per data set because colors are indexed by set position, while every
	 * set shares the single fill color from getRandarFillColor.
	 */
	private static void createRadarChart(RadarChart chart, List<IRadarDataSet> data, List<String> xAxisLabels, ChartConf conf){
		for (int i = 0; i < data.size(); i++) {
			RadarDataSet set = (RadarDataSet) data.get(i);
			set.setColor(conf.getColors()[i]);
			set.setDrawValues(conf.isDrawValues());
			set.setFillColor(conf.getRandarFillColor());
			set.setDrawFilled(conf.isDrawFilled());
			set.setDrawHighlightCircleEnabled(conf.isDrawHighlightCircleEnabled());
			set.setDrawHighlightIndicators(conf.isDrawHighlightIndicators());
		}
        chart.getDescription().setEnabled(conf.isDescriptionEnabled());
        chart.getLegend().setEnabled(conf.isLegendEnabled());

        XAxis xAxis = chart.getXAxis();
        xAxis.setValueFormatter(new RadarAxisFormatter(xAxisLabels));
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		// The conf x-axis text color set here is overwritten with black two lines below; only the
		// text size from conf takes effect.
		xAxis.setTextColor(conf.getxAixsValueColor());
        xAxis.setTextSize(conf.getxAixsValueSize());
		xAxis.setTextColor(Color.BLACK);
		xAxis.setAxisMinimum(0f);

        // The y axis always runs from 0 to 10 with exactly five evenly spaced labels: 0, 2.5, 5,
        // 7.5 and 10. Its conf text color is likewise replaced by black.
        YAxis yAxis = chart.getYAxis();
		yAxis.setValueFormatter(new NumberAxisValueFormatter());
        yAxis.setTextColor(conf.getyAixsValueColor());
        yAxis.setTextSize(conf.getyAixsValueSize());
		yAxis.setDrawLabels(true);
		yAxis.setLabelCount(5, true);
		yAxis.setTextColor(Color.BLACK);
		yAxis.setAxisMinimum(0f);
		yAxis.setAxisMaximum(10f);

        chart.setData(new RadarData(data));
		chart.animateY(conf.getAnimateY());
        chart.invalidate();
	}

	/**
	 * 设置X轴坐标显示的格式化
	 *
	 * @param conf
	 * @param xAxis
	 * @param axisLeft
	 * @param axisRight
	 */
	private static void setxAxis(ChartConf conf, DatePart datePart, XAxis xAxis, YAxis axisLeft, YAxis axisRight, int entryCount) {
		// With a DatePart the formatter follows its value: DAY, EVERYMONTHS, or anything else
		// treated as MONTH. A null DatePart, as passed by the value-only bar inits, uses the
		// formatter supplied by conf.
		if (datePart != null) {
			if (datePart == DatePart.DAY) {
				// 绘制天
				boolean isDrawAll = entryCount>=20?true:false;
				xAxis.setValueFormatter(new DayXAxisFormatter(isDrawAll));
				// This label count is a hint the library may adjust, unlike the forced counts in
				// the month branches.
				xAxis.setLabelCount(entryCount);
			}else if (datePart == DatePart.EVERYMONTHS) {
				// 仅绘制月
				EveryMonthXAxisFormatter everyMonthXAxisFormatter = new EveryMonthXAxisFormatter();
				// The months must be filled before the formatter draws, since
				// EveryMonthXAxisFormatter reads a shared static array.
				everyMonthXAxisFormatter.setMonths();
				// 显示月
				xAxis.setValueFormatter(everyMonthXAxisFormatter);
				// 设置X轴上有多少个坐标点
				xAxis.setLabelCount(entryCount, true);
			}else {
				// 绘制月
				xAxis.setValueFormatter(new MonthXAxisFormatter());
				// 设置X轴上有多少个坐标点
				xAxis.setLabelCount(entryCount, true);
			}
		}else {
			xAxis.setValueFormatter(conf.getFormatter());
			xAxis.setLabelCount(entryCount);
		}

		// The remaining x-axis styling and all left-axis styling apply whichever branch was taken.
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setTextColor(conf.getxAixsValueColor());
		xAxis.setTextSize(conf.getxAixsValueSize());
		xAxis.setDrawGridLines(conf.isDrawXAixsGridLines());
		xAxis.setAxisLineColor(conf.getAxisLineColor());
		xAxis.setAxisLineWidth(conf.getAxisLineWidth());
		// The dashed pattern is only applied when x grid lines are drawn.
		if (conf.isDrawXAixsGridLines()) {
			// 设置虚线
			xAxis.setGridDashedLine(conf.getDashPathEffect());
		}

		// Only whether conf has a left-axis formatter matters. When it does,
		// NumberAxisValueFormatterTargetCard is installed instead of NumberAxisValueFormatter, and
		// conf's own formatter object is not used.
		if(conf.getyAxisLeftFormatter()==null){
            axisLeft.setValueFormatter(new NumberAxisValueFormatter());
        }else{
            axisLeft.setValueFormatter(new NumberAxisValueFormatterTargetCard());
        }
		axisLeft.setTextColor(conf.getyAixsValueColor());
		axisLeft.setTextSize(conf.getyAixsValueSize());
		axisLeft.setDrawGridLines(conf.isDrawYAixsGridLines());
		axisLeft.setAxisLineColor(conf.getAxisLineColor());
		axisLeft.setAxisLineWidth(conf.getAxisLineWidth());
		// Seven left-axis labels are requested without forcing, so the library may settle on a
		// nearby count.
		axisLeft.setLabelCount(7);
		if (conf.isDrawYAixsGridLines()) {
			// 设置虚线
			axisLeft.setGridDashedLine(conf.getDashPathEffect());
		}
		// 右侧不显示
		axisRight.setEnabled(false);
	}

	/**
	 * 查看各个点是否全为0
	 * @param datas
	 * @return
	 */
	private static boolean checkDataEntityIsZero(List<ILineDataSet> datas) {
		// Returns true for an empty list and whenever no entry has y above zero, so negative
		// values count as zero: 0, -2, 0 gives true, and 0, 3 gives false.
		boolean result = true;
		for (int i = 0; i < datas.size(); i++) {
			ILineDataSet set = datas.get(i);
			for (int j = 0; j < set.getEntryCount(); j++) {
				Entry entry = set.getEntryForIndex(j);
				if (entry.getY()>0) {
					result = false;
					// The break exits only the inner loop; later sets are still scanned but cannot
					// set the result back to true.
					break;
				}
			}
		}
		return result;
	}

	/**
	 * 统计类型
	 */
	public enum DatePart{
		DAY,// 按天
		MONTH, // 按月:仅有一月
		EVERYMONTHS;// 按月：有多个月
	}
}
