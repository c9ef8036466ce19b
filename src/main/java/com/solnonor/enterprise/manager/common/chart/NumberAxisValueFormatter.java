/*
 * Formats axis labels by size: values whose magnitude is under 10000 become rounded whole numbers,
 * and larger ones are divided by 10000 and shown with one decimal, digit grouping and a " 万"
 * suffix.
 */
package com.solnonor.enterprise.manager.common.chart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

public class NumberAxisValueFormatter  implements IAxisValueFormatter {

    /**
     * 格式化对象
     */
    private DecimalFormat mFormat;

    public NumberAxisValueFormatter() {
        mFormat = new DecimalFormat("###,###,###,##0.0");
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return formatterNumber(value);
    }

    private String formatterNumber(float value){
        String tempString = "";
        // For example, 9999.6 rounds to "10000", while 25000 becomes 2.5 and prints as "2.5 万".
        if(Math.abs(value)<10000){
            tempString = ""+Math.round(value);
        }else{
            tempString =  mFormat.format(value/10000)+" 万";
        }
        return tempString;
    }
}
