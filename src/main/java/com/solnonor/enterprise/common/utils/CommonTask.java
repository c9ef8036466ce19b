package com.solnonor.enterprise.common.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Common tasks shared by the screens: keyboard, push account, services, text checks, assets. */
public class CommonTask {

    private static final String SPECIAL_CHARACTERS = "`~!@#$%^&*()+=|{}':;,\\[].<>/?！￥…（）—【】‘；：”“’。，、？";

    /** Hides the soft keyboard shown for the window of token. */
    public static void hideKeyboard(Context context, IBinder token) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /** Query parameters of a (scheme) url as a name to decoded value map. */
    public static Map<String, String> dealUrl(String url) {
        Map<String, String> params = new HashMap<>();
        int query = url.indexOf('?');
        if (query < 0) {
            return params;
        }
        for (String pair : url.substring(query + 1).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), Uri.decode(pair.substring(eq + 1)));
            }
        }
        return params;
    }

    /** Binds the account id with Alibaba cloud push. */
    public static void pushBinding(String account) {
        PushServiceFactory.getCloudPushService().bindAccount(account, pushLog("bindAccount"));
    }

    /** Unbinds the current account from Alibaba cloud push. */
    public static void pushUnbinding() {
        PushServiceFactory.getCloudPushService().unbindAccount(pushLog("unbindAccount"));
    }

    /** Callback that logs the outcome of a push call. */
    private static CommonCallback pushLog(final String action) {
        return new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Log.d("push", action + " success " + response);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Log.d("push", action + " failed " + errorMessage + " errorCode = " + errorCode);
            }
        };
    }

    /** Whether the service with this class name is running. */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
            if (className.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /** Whether the char is plain text, i.e. not part of an emoji (surrogate or outside the text ranges). */
    public static boolean isNotEmojiCharacter(char c) {
        return c == 0x0 || c == 0x9 || c == 0xA || c == 0xD
                || (c >= 0x20 && c <= 0xD7FF) || (c >= 0xE000 && c <= 0xFFFD);
    }

    /** Whether the char is a punctuation/symbol character not allowed in names. */
    public static boolean isSpecialCharacters(char c) {
        return SPECIAL_CHARACTERS.indexOf(c) >= 0;
    }

    /** Shows the popup below the anchor; from Android 7 its height is cut to the space left below. */
    public static void showAsDropDown(PopupWindow popupWindow, View anchor, int xoff, int yoff) {
        if (Build.VERSION.SDK_INT >= 24) {
            Rect visible = new Rect();
            anchor.getGlobalVisibleRect(visible);
            popupWindow.setHeight(anchor.getResources().getDisplayMetrics().heightPixels - visible.bottom);
        }
        popupWindow.showAsDropDown(anchor, xoff, yoff);
    }

    /** Height of the navigation bar shown on screen, 0 when there is none. */
    public static int getNavigationBarHeight(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        DisplayMetrics usable = new DisplayMetrics();
        display.getRealMetrics(real);
        display.getMetrics(usable);
        return Math.max(0, real.heightPixels - usable.heightPixels);
    }

    /** Text of an assets file (UTF-8), or "" when it can't be read. */
    public static String getJson(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }

    /** Items in only one of the two lists (empty when both hold the same items). */
    public static ArrayList<String> getDiff(List<String> first, List<String> second) {
        ArrayList<String> diff = new ArrayList<>();
        for (String s : first) {
            if (!second.contains(s)) {
                diff.add(s);
            }
        }
        for (String s : second) {
            if (!first.contains(s)) {
                diff.add(s);
            }
        }
        return diff;
    }
}
