/*
 * Callbacks the navigation bar invokes for its left, right and second right buttons.
 */
package com.solnonor.enterprise.common.view.menu;

public interface OnCommonMenuClickListener {
    public void onBackClick();
    public void  onRightClick();
    public void onRightItem2Click();
}
