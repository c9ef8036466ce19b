/*
 * Holds a service performance target with mixed numeric types: percentage as a double, performance
 * as a float and target as an int, plus a detail list. The numbers default to 0 if never filled.
 */
package com.solnonor.enterprise.stylist.model.target;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 服务业绩目标：performance 完成，target 目标，percentage 完成的比例，details 明细
 */
public class ServiceBean implements Serializable {

    private double percentage;
    private float performance;
    private int target;
    private ArrayList<DetailsBean> details;

    public double getPercentage() {
        return percentage;
    }

    public float getPerformance() {
        return performance;
    }

    public int getTarget() {
        return target;
    }

    public ArrayList<DetailsBean> getDetails() {
        return details;
    }
}
