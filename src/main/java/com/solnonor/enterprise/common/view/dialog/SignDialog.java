/*
 * Shows a clock-in time string in a title-less dialog with a transparent window background, and a
 * confirm button that dismisses it. setSignTime only stores the string, and onCreateView reads it
 * once when it builds the view, so it must be called before the fragment is shown.
 */
package com.solnonor.enterprise.common.view.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.solnonor.enterprise.common.R;

/**
 * 打卡成功提示：显示打卡时间，点“确定”关闭
 */
public class SignDialog extends DialogFragment {

    private String mSignTime;

    public void setSignTime(String signTime) {
        this.mSignTime = signTime;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A window feature must be requested before content is added, so this runs first, before
        // the layout is inflated and returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.sign_dialog_lay, container, false);
        ((TextView) view.findViewById(R.id.sign_dialog_time)).setText(mSignTime);
        view.findViewById(R.id.sign_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
