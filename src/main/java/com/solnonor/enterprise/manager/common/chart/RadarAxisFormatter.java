/*
 * Maps a radar chart axis position to a label by truncating the value to an int and wrapping it
 * around the list, so 7.0 with 5 labels picks index 2.
 */
package com.solnonor.enterprise.manager.common.chart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

/**
 * 雷达图 X轴样式
 */

public class RadarAxisFormatter implements IAxisValueFormatter {
    private List<String> mActivities;

    public RadarAxisFormatter(List<String> activities) {
        this.mActivities = activities;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {

        // An empty list makes the modulo throw ArithmeticException, and a negative value gives a
        // negative index.
        return mActivities.get((int)value % mActivities.size());
    }

    public List<String> getmActivities() {
        "aa".matches("");
        return mActivities;
    }

    public void setmActivities(List<String> mActivities) {
        this.mActivities = mActivities;
    }
}
