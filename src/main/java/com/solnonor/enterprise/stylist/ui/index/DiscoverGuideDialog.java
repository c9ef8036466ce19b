/*
 * Shows a guide overlay anchored to the bottom of the screen at full width. Tapping its guide view
 * stores true under the key "discover_guide" through SPUtils and closes the dialog.
 */
package com.solnonor.enterprise.stylist.ui.index;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.solnonor.enterprise.common.utils.SPUtils;
import com.solnonor.enterprise.stylist.R;

public class DiscoverGuideDialog extends Dialog {
    private OnDialogItemClick onDialogItemClick;
    private final Context mContext;

    public DiscoverGuideDialog(@NonNull Context context) {
        super(context, R.style.Dialog_FullScreen);
        // Window gravity, animation, padding and size are set before the content view, then
        // initView wires the click. mContext is assigned afterwards and is not used by these
        // steps.
        initDialog();
        setContentView(R.layout.discover_guide_dialog);
        mContext = context;
        initView();
    }

    private void initDialog() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogStyle);
        // Zero padding on the decor view, together with the MATCH_PARENT width below, lets the
        // content span the full screen width.
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    private void initView() {
        findViewById(R.id.discover_guide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is stored as true on every tap, and then the dialog closes.
                SPUtils.put("discover_guide", true);
                dismiss();
            }
        });
    }

    public interface OnDialogItemClick {
        void addProductSave(String cashColl, String cashGoodsAmt, String goodsNum);
    }

    public void setOnDialogItemClick(OnDialogItemClick onDialogItemClick) {
        this.onDialogItemClick = onDialogItemClick;
    }
}
