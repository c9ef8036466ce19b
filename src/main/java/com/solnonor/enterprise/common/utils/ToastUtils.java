/*
 * Static helpers that show short or long toasts from a string or a string resource, some with a
 * caller-given gravity and zero offsets. All of them use the context held in
 * CommonResources.context, which must be set before any call.
 */
package com.solnonor.enterprise.common.utils;

import android.widget.Toast;

import com.solnonor.enterprise.common.base.CommonResources;

public class ToastUtils {
    // 显示 short toast
    static public void showShortToast(int contentRes) {
        // The resource id is resolved through that shared context, so an unknown id fails here
        // before any toast is built.
        String content = CommonResources.context.getString(contentRes);
        Toast.makeText(CommonResources.context, content, Toast.LENGTH_SHORT).show();
    }


    static public void showStringToast(String str) {
        Toast.makeText(CommonResources.context, str, Toast.LENGTH_SHORT).show();
    }
    static public void showStringToast(String str,int geavity) {
        Toast toast = Toast.makeText(CommonResources.context, str, Toast.LENGTH_SHORT);
        toast.setDuration(Toast.LENGTH_SHORT);
        // Gravity is applied with zero x and y offsets, so, for example, Gravity.CENTER puts the
        // toast in the middle of the screen.
        toast.setGravity(geavity,0,0);
        toast.show();
    }

    static public void showToast(int contentRes, int geavity) {
        String content = CommonResources.context.getString(contentRes);
        Toast toast = Toast.makeText(CommonResources.context, content, Toast.LENGTH_SHORT);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(geavity,0,0);
        toast.show();
    }

    static public void showToast(int contentRes) {
        String content = CommonResources.context.getString(contentRes);
        Toast toast = Toast.makeText(CommonResources.context, content, Toast.LENGTH_SHORT);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
    // 显示  long toast
    static public void showLongToast(int contentRes) {
        String content = CommonResources.context.getString(contentRes);
        Toast.makeText(CommonResources.context, content, Toast.LENGTH_LONG).show();
    }


}
