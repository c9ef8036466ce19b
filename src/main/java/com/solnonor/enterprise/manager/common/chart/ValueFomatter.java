/*
 * Abstract hook PeafLineChart uses to turn an x index or a y tick value into label text.
 */
package com.solnonor.enterprise.manager.common.chart;

public abstract class ValueFomatter {
	public abstract String getFormatter(float value);
}
