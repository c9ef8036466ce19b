/*
 * Event asking the home screen to switch to the bottom tab given by mType.
 */
package com.solnonor.enterprise.stylist.common.eventbus;

/**
 * eventbus事件：切换首页底部的按钮，mType 要切到的页
 */
public class ClickHomeBottomrButton {
    public int mType;

    public ClickHomeBottomrButton(int type) {
        mType = type;
    }
}
