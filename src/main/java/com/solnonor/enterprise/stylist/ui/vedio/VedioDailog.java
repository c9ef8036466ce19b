/*
 * A bottom-anchored, full-width dialog that shows a course price, a member price and a discount,
 * with confirm and cancel buttons reported through OnDialogItemClick. Whether the discount row
 * shows, and which price label is used, depends on the CommonResources remark and customer id at
 * construction time. All text is set once, in the constructor.
 */
package com.solnonor.enterprise.stylist.ui.vedio;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.stylist.R;

public class VedioDailog extends Dialog {

    private final Context mContext;

    /**
     * The order matters: window settings are applied first, then the layout is set, and only then
     * can initView find its views.
     */
    public VedioDailog(@NonNull Context context, String price, String memberPrice, String discounts) {
        super(context, R.style.Dialog_FullScreen);
        mContext = context;
        initDialog();
        setContentView(R.layout.vedio_dialog);
        initView(price, memberPrice, discounts);
    }

    private void initDialog() {
        // 设置窗口位置及大小
        Window win = this.getWindow();
        // Pins the window to the bottom, drops the decor padding, and stretches it to full width
        // with its height fitting the content.
        win.setGravity(Gravity.BOTTOM);
        win.setWindowAnimations(R.style.dialogStyle);
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
    }

    private void initView(String price, String memberPrice, String discounts) {
        TextView meiLi = (TextView) findViewById(R.id.price);
        TextView mgPrice = (TextView) findViewById(R.id.discountprice);
        TextView discount = (TextView) findViewById(R.id.discount);
        TextView discountHint = (TextView) findViewById(R.id.discountHint);
        LinearLayout discountLl = (LinearLayout) findViewById(R.id.discount_ll);
        String s;
        // The discount row stays visible only when there is no remark and a customer id is set;
        // that case also switches the first label. Any other case hides the discount row.
        if (CommonResources.getRemark() == null && !TextUtils.isEmpty(CommonResources.getCustomerId())) {
            s = "原    价: ￥ " + price;
        } else {
            s = "价    格: ￥ " + price;
            discountLl.setVisibility(View.GONE);
        }
        // discounts is a fraction scaled to the number shown, e.g. "0.5" gives 5.0 and the text
        // "(5.0折)". A non-numeric string throws NumberFormatException and a null throws
        // NullPointerException, both out of the constructor.
        float discountdouble = Float.parseFloat(discounts) * 10;
        String mp = "会员价: ￥ " + memberPrice;
        AbsoluteSizeSpan sp = new AbsoluteSizeSpan(30);
        SpannableString ss = new SpannableString(s);
        // Both label variants have the same length, so indices 7 to 9 (end exclusive) cover the
        // space before the currency sign and the sign itself. The span enlarges them to 30 px.
        ss.setSpan(sp, 7, 9, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        meiLi.setText(ss);
        SpannableString mm = new SpannableString(mp);
        // In the member-price string, indices 5 to 7 cover the currency sign and the space after
        // it. The same 30 px span object is reused.
        mm.setSpan(sp, 5, 7, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mgPrice.setText(mm);
        discount.setText("(" + discountdouble + "折)");
        discountHint.setText("美聚集会员课程全部"+discountdouble+"折");
        findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Neither button dismisses the dialog here; closing it is left to the listener.
                // Taps do nothing while no listener is set.
                if (onDialogItemClickListener != null) {
                    onDialogItemClickListener.sure();
                }
            }
        });
        findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogItemClickListener != null) {
                    onDialogItemClickListener.cancle();
                }
            }
        });

    }

    public void setOnDialogItemClick(OnDialogItemClick listener) {
        this.onDialogItemClickListener = listener;
    }

    private OnDialogItemClick onDialogItemClickListener;

    public interface OnDialogItemClick {
        void sure();
        void cancle();
    }
}
