/*
 * Shows a guide dialog anchored at the bottom of the window and spanning its full width. The
 * constructor sets up the window first, then the content view, then wires the views, because
 * initView looks up views inside that content layout. Tapping the guide view stores true under
 * "stylistmain_guide" in preferences and closes the dialog, so callers can check that flag to show
 * the guide only once.
 */
package com.solnonor.enterprise.stylist.ui.openstylist.staylistmain;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.solnonor.enterprise.common.utils.SPUtils;
import com.solnonor.enterprise.stylist.R;

/**
 * 引导弹窗
 */

public class StylistMainGuidetDailog extends Dialog {

    private final Context mContext;
    private OnDialogItemClick onDialogItemClick;

    public StylistMainGuidetDailog(@NonNull Context context) {
        super(context, R.style.Dialog_FullScreen);
        initDialog();
        setContentView(R.layout.stylistmain_guide_dialog);
        mContext = context;
        initView();
    }


    private void initDialog() {
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogStyle);
        // Clearing the decor padding lets the MATCH_PARENT width reach the screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    private void initView() {
        findViewById(R.id.discover_guide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPUtils.put("stylistmain_guide",true);
                dismiss();
            }
        });

    }

    public void setOnDialogItemClick(OnDialogItemClick onDialogItemClick) {
        this.onDialogItemClick = onDialogItemClick;
    }

    public interface OnDialogItemClick {
        public void addProductSave(String itemId, String itemName, String itemType);
    }
}
