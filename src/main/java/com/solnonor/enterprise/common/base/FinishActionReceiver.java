/*
 * Finishes the given Activity when a broadcast carrying its configured action arrives, and ignores
 * every other action.
 */
package com.solnonor.enterprise.common.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 功能注释: 该广播接收者用来接受界面finish的广播
 */

public class FinishActionReceiver extends BroadcastReceiver {
    private String mActionName;
    private Activity mActivity;

    public FinishActionReceiver(Activity activity, String actionName) {
        mActivity = activity;
        mActionName = actionName;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // The action name must be non-null; an intent without an action compares unequal and is
        // ignored.
        if (mActionName.equals(intent.getAction())) {
            mActivity.finish();
        }
    }
}
