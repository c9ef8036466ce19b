/*
 * Carries only the target, performance and percentage trio, typed int, float and double, with
 * direct getters and setters and no derived values.
 */
package com.solnonor.enterprise.stylist.model.target;

import java.io.Serializable;

public class TakeoutBean implements Serializable{

    private int target;
    private float performance;
    private double percentage;


    public int getTarget() {
        return target;
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public float getPerformance() {
        return performance;
    }

    public void setPerformance(float performance) {
        this.performance = performance;
    }

    /**
     * Not computed from target and performance; the value set is the value returned.
     */
    public double getPercentage() {
        return percentage;
    }

    public void setPercentage(double percentage) {
        this.percentage = percentage;
    }
}
