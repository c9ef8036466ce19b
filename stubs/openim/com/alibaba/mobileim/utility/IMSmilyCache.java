// Stand-in for Alibaba OpenIM (com.alibaba.mobileim.utility.IMSmilyCache): turns emoticon codes in a text into images; here the text
// is shown as it is.
package com.alibaba.mobileim.utility;

import android.content.Context;

public class IMSmilyCache {
    private static final IMSmilyCache sInstance = new IMSmilyCache();

    public static IMSmilyCache getInstance() {
        return sInstance;
    }

    public CharSequence getSmilySpan(Context context, String text, int size, boolean fullWidth) {
        return text;
    }
}
