package com.solnonor.enterprise.common.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/** Screen size helpers. */
public class DisplayUtil {

    /** Width of the screen in pixels. */
    public static int getWindowDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Height of the screen in pixels. */
    public static int getWindowDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Width of the activity's display in pixels. */
    public static int getWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
}
