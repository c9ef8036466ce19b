/*
 * Formats axis values as percentages with one fixed decimal and digit grouping, appending "%"
 * without a space. The value is not scaled, so 12.34 prints as "12.3%".
 */
package com.solnonor.enterprise.manager.common.chart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

public class NumberAxisValueFormatterTargetCard  implements IAxisValueFormatter {

    /**
     * 格式化对象
     */
    private DecimalFormat mFormat;

    public NumberAxisValueFormatterTargetCard() {
        mFormat = new DecimalFormat("###,###,###,##0.0");
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return formatterNumber(value);
    }

    private String formatterNumber(float value){
        return mFormat.format(value)+"%";
    }
}
