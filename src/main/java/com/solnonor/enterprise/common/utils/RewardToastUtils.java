/*
 * Shows a long, centred toast with a custom layout holding a message and optional "+N" counts,
 * reusing a single static Toast and its view across calls. The first call inflates the layout and
 * creates the toast from the application context. Later calls only rebind the texts on the
 * existing view and show it again.
 */
package com.solnonor.enterprise.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solnonor.enterprise.common.R;

/**
 * 带反馈的toast 工具类
 */

public class RewardToastUtils {
    /**
     * Shared across calls, so a new reward replaces the content of the toast already on screen
     * instead of stacking another.
     */
    private static Toast mToast;

    public static void showImageToast(Context context, String tips, String mbCount,
                                      String experienceCount) {
        View toastView;
        if (mToast != null) {
            toastView = mToast.getView();
            initView(toastView, tips, mbCount,
                    experienceCount);
        } else {
            // The application context is used because the toast is kept in a static field and
            // would otherwise hold on to the caller's context.
            toastView = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.reward_toast_lay, null);
            initView(toastView, tips, mbCount,
                    experienceCount);

            mToast = new Toast(context.getApplicationContext());
            mToast.setView(toastView);
        }
        mToast.setDuration(Toast.LENGTH_LONG);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();

    }

    private static void initView(View toastView, String tips, String mbCount,
                                 String experienceCount) {
        TextView mTips = (TextView) toastView.findViewById(R.id.reward_tips);
        TextView mbText = (TextView) toastView.findViewById(R.id.mb_text);
        TextView mbNum = (TextView) toastView.findViewById(R.id.mb_count);
        TextView experienceText = (TextView) toastView.findViewById(R.id.experience_text);
        TextView experienceNum = (TextView) toastView.findViewById(R.id.experience_count);
        // A count that is null, empty or exactly "0" hides both its label and its number.
        // Otherwise it is shown with a plus sign, so "5" becomes "+5".
        if (TextUtils.isEmpty(mbCount) || "0".equals(mbCount)) {
            mbText.setVisibility(View.GONE);
            mbNum.setVisibility(View.GONE);

        } else {
            mbText.setVisibility(View.VISIBLE);
            mbNum.setVisibility(View.VISIBLE);
            mbNum.setText("+" + mbCount);
        }
        if (TextUtils.isEmpty(experienceCount) || "0".equals(experienceCount)) {
            experienceText.setVisibility(View.GONE);
            experienceNum.setVisibility(View.GONE);
        } else {
            experienceText.setVisibility(View.VISIBLE);
            experienceNum.setVisibility(View.VISIBLE);
            experienceNum.setText("+" + experienceCount);
        }
        mTips.setText(tips);
    }
}
