/*
 * A bottom-anchored, full-width dialog for paying with coins. The constructor compares the coins
 * the user owns with the coins needed and picks one of two layouts. When there are too few coins,
 * the buttons open EveryDayBoonActivity or MeibiRechargeCenterActivity. When there are enough, the
 * confirm button reports through OnDialogItemClick.
 */
package com.solnonor.enterprise.stylist.ui.vedio;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.index.EveryDayBoonActivity;
import com.solnonor.enterprise.stylist.ui.reward.MeibiRechargeCenterActivity;

public class VedioDailogMeibi extends Dialog {

    private final Context mContext;

    public VedioDailogMeibi(@NonNull Context context, String needMeibi, String ownMeibi) {
        super(context, R.style.Dialog_FullScreen);
        mContext = context;
        initDialog();
        // Both strings are parsed as doubles, and owning exactly the needed amount counts as
        // enough. For example, need "10" with own "8" shows the buy layout, while need "10" with
        // own "10" shows the confirm layout. Unparsable strings throw out of the constructor.
        if (Double.parseDouble(ownMeibi) < Double.parseDouble(needMeibi)) {
            setContentView(R.layout.vedio_dialog_meibi_buy);
            initViewBuy(needMeibi, ownMeibi);
        } else {
            setContentView(R.layout.vedio_dialog_meibi);
            initView(needMeibi, ownMeibi);
        }
    }

    private void initDialog() {
        // 设置窗口位置及大小
        Window win = this.getWindow();
        win.setGravity(Gravity.BOTTOM);
        win.setWindowAnimations(R.style.dialogStyle);
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
    }

    private void initViewBuy(String needMeibi, String ownMeibi) {
        TextView meiLi = (TextView) findViewById(R.id.need_meibi);
        TextView myOwnMeibi = (TextView) findViewById(R.id.my_own_meibi);
        meiLi.setText(needMeibi);
        // The owned amount is shown with the coin label appended; the needed amount is shown bare.
        myOwnMeibi.setText(ownMeibi + "金币");
        findViewById(R.id.get_meibi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the activity from the dialog's context and leaves the dialog open. The
                // listener is not called on this path.
                mContext.startActivity(new Intent(mContext, EveryDayBoonActivity.class));
            }
        });
        findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, MeibiRechargeCenterActivity.class));
            }
        });

    }

    private void initView(String needMeibi, String ownMeibi) {
        TextView meiLi = (TextView) findViewById(R.id.need_meibi);
        meiLi.setText(needMeibi);
        findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the enough-coins layout uses the listener; taps do nothing while it is
                // null.
                if (onDialogItemClickListener != null) {
                    onDialogItemClickListener.sure();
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
    }
}
