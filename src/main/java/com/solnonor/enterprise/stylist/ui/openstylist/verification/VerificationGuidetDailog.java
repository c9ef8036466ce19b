/*
 * Builds the guide dialog for the verification screen. It is anchored at the bottom and spans the
 * full width. The constructor configures the window before inflating the layout, then wires the
 * layout's button. Tapping that button stores true under the preference key "verification_guide"
 * and closes the dialog. The click listener passed to setOnDialogItemClick is only kept in a
 * field.
 */
package com.solnonor.enterprise.stylist.ui.openstylist.verification;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.solnonor.enterprise.common.utils.SPUtils;
import com.solnonor.enterprise.stylist.R;

public class VerificationGuidetDailog extends Dialog {
    private OnDialogItemClick onDialogItemClick;
    private final Context mContext;

    public VerificationGuidetDailog(@NonNull Context context) {
        super(context, R.style.Dialog_FullScreen);
        initDialog();
        setContentView(R.layout.verification_guide_dialog);
        mContext = context;
        initView();
    }

    /**
     * Pins the window to the bottom edge and clears the decor padding, so the MATCH_PARENT width
     * reaches both screen edges while the height follows the content.
     */
    private void initDialog() {
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogStyle); // 添加动画
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        dialogWindow.setAttributes(lp);
    }

    private void initView() {
        findViewById(R.id.discover_guide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPUtils.put("verification_guide", true);
                dismiss();
            }
        });

    }

    public void setOnDialogItemClick(OnDialogItemClick onDialogItemClick) {
        this.onDialogItemClick = onDialogItemClick;

    }

    public interface OnDialogItemClick {
        void addProductSave(String remark, String buyNum, String salesId);

    }


}
