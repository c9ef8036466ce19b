/*
 * Turns a zero-based month index into a month label; the modulo wraps past a year, so 13 gives
 * "2月".
 */
package com.solnonor.enterprise.manager.common.chart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * 按月的X轴: 第 i 个点是一年中的第 i+1 月
 */
public class MonthXAxisFormatter implements IAxisValueFormatter {

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return ((int) value % 12 + 1) + "月";
    }
}
