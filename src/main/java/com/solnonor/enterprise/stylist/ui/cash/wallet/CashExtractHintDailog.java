/*
 * Explains the diamond-to-cash rate in the same full-screen, top-anchored, animated dialog style
 * as CashExtractDailog. The cash value in the message is enlarged and bolded, and the button only
 * dismisses the dialog.
 */
package com.solnonor.enterprise.stylist.ui.cash.wallet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;

/**
 * Description:美钻转零钱提示
 */

public class CashExtractHintDailog extends Dialog {


    private String mNeedDiamond;
    private String mCashValue;

    public CashExtractHintDailog(@NonNull Context context, String needDiamond, String cashValue) {
        super(context, R.style.Dialog_FullScreen);
        mNeedDiamond = needDiamond;
        mCashValue = cashValue;
        initDialog();
        setContentView(R.layout.cash_extract_hint);
        initView();
    }

    private void initView() {
        TextView cashConvertMoney = findViewById(R.id.cash_convert_money);
        TextView convert_btn = findViewById(R.id.convert_btn);
        // With needDiamond "100" and cashValue "10", the string is "每满100美钻可以兑换10元哦". "换" sits at
        // 10 and the first "元" at 13, so both spans cover [11,13), the "10".
        String string = "每满" + mNeedDiamond + "美钻可以兑换" + mCashValue + "元哦";
        SpannableString spannableString = new SpannableString(string);

        // Size 70 is an absolute pixel value, not scaled by screen density.
        spannableString.setSpan(new AbsoluteSizeSpan(70), string.indexOf("换")+1, string.indexOf("元"), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), string.indexOf("换")+1, string.indexOf("元"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        cashConvertMoney.setText(spannableString);
        convert_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Anchors the window to the top with no decor padding and at full-screen size, so the layout
     * fills the screen.
     */
    private void initDialog() {
        Window window = getWindow();

        window.setGravity(Gravity.TOP);
        window.setWindowAnimations(R.style.dialogStyle);     //添加动画

        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lay = window.getAttributes();
        lay.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lay.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lay);
    }


    @Override
    public void show() {
        super.show();
    }
}
