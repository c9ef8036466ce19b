/*
 * Serializable value object holding counts of disposed and undisposed data and a rate, with plain
 * accessors. The rate is set directly and is not derived here from the two counts.
 */
package com.solnonor.enterprise.manager.data.model;

import java.io.Serializable;

public class WarnBean implements Serializable {

    private int disposedData;
    private double rate;
    private int undisposedData;

    public int getDisposedData() {
        return disposedData;
    }

    public void setDisposedData(int disposedData) {
        this.disposedData = disposedData;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public int getUndisposedData() {
        return undisposedData;
    }

    public void setUndisposedData(int undisposedData) {
        this.undisposedData = undisposedData;
    }
}
