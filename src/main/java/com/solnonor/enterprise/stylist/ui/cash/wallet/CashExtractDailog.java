/*
 * Shows the result of converting diamonds to cash in a full-screen, top-anchored, animated dialog.
 * The constructor sizes the window first, then inflates cash_extract and fills it. A non-null
 * diamondUsed selects the success text, with the added amount enlarged, bold and tinted; null
 * swaps in a failure icon and a fixed retry message. The button only dismisses the dialog.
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
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;

/**
 * Description:美钻转零钱结果
 */

public class CashExtractDailog extends Dialog {

    private Context mContext;
    private String mDiamondUsed;
    private String mAddCash;

    /**
     * Window setup runs before setContentView, and initView must follow it because it looks up
     * views in the inflated layout.
     */
    public CashExtractDailog(@NonNull Context context,String diamondUsed,String addCash) {
        super(context, R.style.Dialog_FullScreen);
        mContext = context;
        mDiamondUsed = diamondUsed;
        mAddCash = addCash;
        initDialog();
        setContentView(R.layout.cash_extract);
        initView();
    }

    private void initView() {
        TextView diamond_used = findViewById(R.id.diamond_used);
        TextView add_cash = findViewById(R.id.add_cash);
        TextView convert_btn = findViewById(R.id.convert_btn);
        // Only diamondUsed selects the branch; addCash is not checked.
        if (mDiamondUsed!=null){
            diamond_used.setText("哇塞! 使用"+ mDiamondUsed+"美钻");

            String string = "兑换了" + mAddCash + "元哦";
            SpannableString spannableString = new SpannableString(string);

            // The span runs from just after "了" up to "元", which covers the amount. For addCash
            // "5" the string is "兑换了5元哦", with "了" at 2 and "元" at 4, so the 110 px size and bold
            // apply to [3,4).
            spannableString.setSpan(new AbsoluteSizeSpan(110), string.indexOf("了")+1, string.indexOf("元"), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), string.indexOf("了")+1, string.indexOf("元"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // The colour span ends one position later, at 5, so it also tints "元".
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.c81)), string.indexOf("了")+1, string.indexOf("元")+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            add_cash.setText(spannableString);
        }else{
            ImageView imageView = findViewById(R.id.img);
            imageView.setImageResource(R.drawable.meibi_large_failed_icon);

            findViewById(R.id.diamond_used_ll).setVisibility(View.GONE);
            // With the used-diamond row gone, the text gets a y50 top margin and y18 pixels of
            // extra line spacing, multiplier 1, for its two lines.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) add_cash.getLayoutParams();
            layoutParams.topMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.y50);
            add_cash.setLayoutParams(layoutParams);
            add_cash.setLineSpacing(mContext.getResources().getDimensionPixelOffset(R.dimen.y18), 1);
            add_cash.setText("哎呦!转零钱失败啦!\n请稍后再试");


        }
        convert_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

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
