/*
 * Holds a dividend, a divisor and a rate as a serializable value object with plain getters and
 * setters. The rate is stored on its own, and nothing here computes it from the other two values.
 */
package com.solnonor.enterprise.manager.data.model;

import java.io.Serializable;

public class AnnularChartBean implements Serializable {

    private int dividend;
    private int divisor;
    private double rate;

    public int getDivisor() {
        return divisor;
    }

    public void setDivisor(int divisor) {
        this.divisor = divisor;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public int getDividend() {
        return dividend;
    }

    public void setDividend(int dividend) {
        this.dividend = dividend;
    }
}
