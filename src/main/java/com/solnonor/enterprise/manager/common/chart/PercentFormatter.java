/*
 * Formats both axis labels and entry values as percentages with one decimal and digit grouping,
 * followed by " %". An exact zero returns an empty string, so no label appears. Values are not
 * multiplied by 100, so 42.56 prints as "42.6 %".
 */
package com.solnonor.enterprise.manager.common.chart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public class PercentFormatter implements IValueFormatter, IAxisValueFormatter{

    /**
     * 格式化对象
     */
    protected DecimalFormat mFormat;

    public PercentFormatter() {
        mFormat = new DecimalFormat("###,###,##0.0");
    }

    /**
     * The given format replaces the default, yet getDecimalDigits still reports 1.
     */
    public PercentFormatter(DecimalFormat format) {
        this.mFormat = format;
    }

    // IAxisValueFormatter
    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // 不显示0
        if(value==0){
            return "";
        }
        return mFormat.format(value) + " %";
    }

    public int getDecimalDigits()  { return 1; }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        // 不显示0
        if(value==0){
            return "";
        }
        return mFormat.format(value) + " %";
    }
}
