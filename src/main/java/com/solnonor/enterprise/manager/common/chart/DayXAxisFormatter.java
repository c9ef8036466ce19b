/*
 * Turns a zero-based day index on the X axis into a label: value 4.0 gives day 5, printed as "5"
 * when isDrawAll is set and as "5日" otherwise.
 */
package com.solnonor.enterprise.manager.common.chart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * 按天的X轴: 第 i 个点是当月第 i+1 天; 点多(一整月)时只写日期数字, 否则写"N日"
 */
public class DayXAxisFormatter implements IAxisValueFormatter {

    private final boolean isDrawAll;

    public DayXAxisFormatter(boolean isDrawAll) {
        this.isDrawAll = isDrawAll;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // The cast truncates, so 4.7 is also day 5.
        int day = (int) value + 1;
        return isDrawAll ? String.valueOf(day) : day + "日";
    }
}
