/*
 * Shows the outcome of a withdrawal request in a dialog that spans the full width and wraps its
 * content in height. The layout is picked once, in the constructor, from the result's status. "0"
 * builds the success view with the withdrawn amount, and any other value builds the failure view;
 * both close on the close icon.
 */
package com.solnonor.enterprise.stylist.ui.cash.request.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.cash.request.bean.RequestResultBean;

/**
 * 申请提现结果弹窗
 */
public class RequestDoneDialog extends Dialog implements View.OnClickListener {


    private Context mContext;
    private static final String REQUEST_SUCCESS = "0";
    private static final String REQUEST_FAILED = "-1";
    private RequestResultBean mData;

    /**
     * data is read inside initView during construction, so it must be non-null.
     */
    public RequestDoneDialog(@NonNull Context context, RequestResultBean data) {
        super(context, R.style.Dialog_FullScreen);
        mContext = context;
        mData = data;
        initView();
    }

    /**
     * 初始化dialog 布局
     */
    private void initView() {
        Window window = getWindow();
        // Clearing the decor padding lets the MATCH_PARENT width reach the screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lay = window.getAttributes();
        lay.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lay.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lay);
        // Status is compared as a string; null or any code other than "0" falls to the failure
        // layout.
        if (REQUEST_SUCCESS.equals(mData.getStatus())) {
            setContentView(R.layout.request_success_dialog_lay);
            findViewById(R.id.close_icon).setOnClickListener(this);
            TextView successCount = (TextView) findViewById(R.id.success_count_tv);
            //设置美币金额
            String money = String.format(mContext.getResources().getString(R.string.money_format), mData.getWithdrawCash());
            SpannableString spannableString = new SpannableString(money);
            //最前面金钱符号变大
            spannableString.setSpan(new AbsoluteSizeSpan((int)mContext.getResources().getDimension(R.dimen.x83)),
                    0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            successCount.setText(spannableString);
        } else {
            setContentView(R.layout.request_failed_dialog_lay);
            findViewById(R.id.close_icon).setOnClickListener(this);

        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_icon:
                dismiss();
                break;
        }
    }

}
