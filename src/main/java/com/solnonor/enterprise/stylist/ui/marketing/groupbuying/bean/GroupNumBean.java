/*
 * Holds one group-size option with its label, headcount and selection flag, and can be copied.
 */
package com.solnonor.enterprise.stylist.ui.marketing.groupbuying.bean;

import java.io.Serializable;

/**
 * 拼团人数选项：name 显示名（如"2人团"），num 人数，selected 是否选中
 */
public class GroupNumBean implements Serializable, Cloneable {

    private String name;
    private int num;
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Makes a shallow copy through Object.clone. Because the fields are a String, an int and a
     * boolean, changing selected on the copy leaves the original untouched. The catch cannot fire,
     * because the class implements Cloneable.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
