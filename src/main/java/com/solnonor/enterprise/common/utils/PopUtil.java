/*
 * Wraps one PopupWindow built around a given content view and shows it either at a window position
 * or below an anchor, and can dismiss it. The constructor must run first, because every other
 * method acts on the popup it creates.
 */
package com.solnonor.enterprise.common.utils;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

public class PopUtil {

    private PopupWindow pop;

    private PopUtil instance = null;

    @SuppressWarnings("deprecation")
    public PopUtil(View view, int width, int height, boolean focusable) {
        pop = new PopupWindow(view, width, height, focusable);
        // When focusable is true, tapping the content view dismisses the popup. The window itself
        // is still set non-focusable and not outside-touchable below, so taps outside it do not
        // close it.
        if (focusable) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != pop && pop.isShowing()) {
                        pop.dismiss();
                    }
                }
            });
        }
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pop.setFocusable(false);
        pop.setOutsideTouchable(false);
    }

    public void showAtLocation(View anchor, int ypos) {
        // NO_GRAVITY places the popup at x 0 and ypos pixels down in the anchor's window.
        pop.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, ypos);
    }

    public void showPop(View anchor, int ypos) {
        // A ypos of 0 uses the default drop-down position directly below the anchor; any other
        // value shifts it vertically by that many pixels.
        if (0 == ypos) {
            pop.showAsDropDown(anchor);
        } else {
            pop.showAsDropDown(anchor, 0, ypos);
        }
    }

    public void dismissPop() {
        if (null != pop && pop.isShowing()) {
            pop.dismiss();
        }
    }
}
