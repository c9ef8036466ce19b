/*
 * Labels x-axis positions with month names from a static twelve-slot array that setMonths fills,
 * suffixing each with 月.
 */
package com.solnonor.enterprise.manager.common.chart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.solnonor.enterprise.common.utils.CommonUtils;

public class EveryMonthXAxisFormatter implements IAxisValueFormatter {
	protected static String[] mMonths = new String[12];

	@Override
	public String getFormattedValue(float value, AxisBase axis) {
		// Truncates value to an index, so 2.7 reads slot 2; values of 12 or more throw, and
		// unfilled slots return null.
		return mMonths[(int) value];
	}

	public void setMonths(){
		String[] monthsOfPastTwelve = CommonUtils.getMonthsOfPastTwelve();
		for (int i = 0; i < monthsOfPastTwelve.length; i++) {
			mMonths[i] = monthsOfPastTwelve[i] + "月";
		}
	}
}
