/*
 * Opens a report screen by copying every map entry into the Intent as a String extra; the two
 * public methods differ only in the target Activity.
 */
package com.solnonor.enterprise.manager.common.utils;

import android.content.Context;
import android.content.Intent;

import com.solnonor.enterprise.manager.common.baseview.TabActivity;
import com.solnonor.enterprise.manager.multiplestores.activity.MulAchievementActivity;

import java.util.Map;

/**
 * 报表页跳转: map 中的每一项(flag、title、storeId ...)都作为 String extra 传给目标页,
 * 目标页按 flag 从 setting.xml 中取出页签和 Fragment
 */
public class IntentUtils {

    /**
     * 单门店报表页
     */
    public static void startActivity(Context context, Map<String, String> params) {
        start(context, TabActivity.class, params);
    }

    /**
     * 多门店(集团)报表页
     */
    public static void startMulAchievementActivityy(Context context, Map<String, String> params) {
        start(context, MulAchievementActivity.class, params);
    }

    private static void start(Context context, Class<?> target, Map<String, String> params) {
        Intent intent = new Intent(context, target);
        // Each entry becomes an extra under its own key, with no keys added or removed here.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        context.startActivity(intent);
    }
}
