/*
 * Static helper that forwards the screen-width query to DisplayUtil, so code in this view package
 * can ask it here.
 */
package com.solnonor.enterprise.common.view.utils;

import android.content.Context;

import com.solnonor.enterprise.common.utils.DisplayUtil;

/**
 * 尺寸单位工具
 */
public class UnitUtils {

    /**
     * 屏幕宽度（像素）
     */
    public static int getWindowDisplayWidth(Context context) {
        return DisplayUtil.getWindowDisplayWidth(context);
    }
}
