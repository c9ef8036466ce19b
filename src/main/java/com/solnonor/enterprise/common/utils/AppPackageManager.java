package com.solnonor.enterprise.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Stack;

/** Keeps the stack of open activities and reads the app's package info. */
public class AppPackageManager {

    private static final AppPackageManager INSTANCE = new AppPackageManager();
    private final Stack<Activity> activities = new Stack<>();

    /** The single instance. */
    public static AppPackageManager getInstance() {
        return INSTANCE;
    }

    /** Pushes an opened activity on the stack. */
    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /** Removes the activity from the stack and finishes it unless it is already finishing. */
    public void finishActivity(Activity activity) {
        activities.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /** The app's versionName, or "" when it can't be read. */
    public static String getVerName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
