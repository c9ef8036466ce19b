package com.solnonor.enterprise.common.utils;

import android.content.Context;
import android.content.Intent;

/** Starts activities with string extras. */
public class ActivityUtils {

    /** Starts cls with extras given as key, value, key, value ... */
    public static void startActivity(Context context, Class<?> cls, String... keyValues) {
        Intent intent = new Intent(context, cls);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            intent.putExtra(keyValues[i], keyValues[i + 1]);
        }
        context.startActivity(intent);
    }
}
