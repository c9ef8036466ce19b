/*
 * Holds one task's fields: a name, two integer maxima and two strings, all with plain accessors.
 * When unset, the two ints default to 0 and the three strings default to null.
 */
package com.solnonor.enterprise.stylist.model.everydayboon;

import java.io.Serializable;

/**
 * description：任务对象
 */
public class EveryDayBoonBean implements Serializable {
    private String name ;	//	任务名称
    private int maxcoin ;	//	最大美币收益
    private int maxpoint ;	//	最大积分收益
    /**
     * Kept as a string, so any count it contains is not parsed here.
     */
    private String reachCount;	//	具体任务成就字符串
    /**
     * Despite its name, disabled is a String rather than a boolean, so callers must compare its
     * text.
     */
    private String disabled ;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMaxcoin() {
        return maxcoin;
    }

    public void setMaxcoin(int maxcoin) {
        this.maxcoin = maxcoin;
    }

    public int getMaxpoint() {
        return maxpoint;
    }

    public void setMaxpoint(int maxpoint) {
        this.maxpoint = maxpoint;
    }

    public String getReachCount() {
        return reachCount;
    }

    public void setReachCount(String reachCount) {
        this.reachCount = reachCount;
    }

    public String getDisabled() {
        return disabled;
    }

    public void setDisabled(String disabled) {
        this.disabled = disabled;
    }
}
