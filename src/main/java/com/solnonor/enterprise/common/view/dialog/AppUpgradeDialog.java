/*
 * Shows an app upgrade prompt whose buttons and back-key handling depend on the upgrade type
 * passed through the Builder. Builder collects the message, the type and two click listeners, and
 * create inflates the layout, sizes the window and wires the buttons. For the type "unique", only
 * the done button shows, and it calls the positive listener without closing the dialog. In that
 * case onKeyDown also swallows the back key and shows a toast. Any other type shows both buttons,
 * and each closes the dialog before calling its listener.
 */
package com.solnonor.enterprise.common.view.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.R;
import com.solnonor.enterprise.common.utils.DisplayUtil;
import com.solnonor.enterprise.common.utils.ToastUtils;

/**
 * 自定义提示框
 *
 */
public class AppUpgradeDialog extends Dialog {

    private Context mContext;

    /**
     * Static, so it holds the done button of the most recent forced-upgrade dialog built by create
     * and is shared by every instance; create does not set it for other types.
     */
    public static TextView MandatoryDoneBtn;

    private String upgradeType = "";

    public AppUpgradeDialog(Context context, String upgradeType) {
        super(context, R.style.Dialog);
        mContext = context;
        this.upgradeType = upgradeType;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a back press is intercepted; key repeats and all other keys go
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // equals is called on the literal, so a null type simply counts as not forced.
            if ("unique".equals(upgradeType)) {
                ToastUtils.showLongToast(R.string.tip_no_update_no_can_use_app);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public static class Builder {

        private Context mContext;
        private String mUpdateMsg;
        public String upgradeType;
        private DialogInterface.OnClickListener mPositiveButtonListener, mNegetiveButtonListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setUpdateMessage(String updateMsg) {
            mUpdateMsg = updateMsg;
            return this;
        }

        public Builder setUpgradeType(String type) {
            this.upgradeType = type;

            return this;
        }

        public Builder setPositiveButtonListener(android.content.DialogInterface.OnClickListener positiveButtonListener) {
            mPositiveButtonListener = positiveButtonListener;
            return this;
        }

        public Builder setNegetiveButtonListener(android.content.DialogInterface.OnClickListener negetiveButtonListener) {
            mNegetiveButtonListener = negetiveButtonListener;
            return this;
        }

        @SuppressLint("InflateParams")
        public AppUpgradeDialog create() {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final AppUpgradeDialog dialog = new AppUpgradeDialog(mContext, upgradeType);
            View layout = inflater.inflate(R.layout.app_upgrade_dialog_lay, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Window window = dialog.getWindow();
            WindowManager.LayoutParams attrs = window.getAttributes();
            // The window gets 70.8% of the display width, truncated: a 1080 px display gives (int)
            // 764.64 = 764 px.
            attrs.width = (int) (DisplayUtil.getWindowDisplayWidth(mContext) * 0.708);
            attrs.y = (int) ((-1) * mContext.getResources().getDimension(R.dimen.y50));//调整弹出框Y轴位置
            window.setAttributes(attrs);

            TextView textView = ((TextView) layout.findViewById(R.id.dialog_message_content_textview));
            // Lets a long update message scroll inside the text view.
            textView.setMovementMethod(ScrollingMovementMethod.getInstance());
            // With no message set, the layout's own text stays.
            if (mUpdateMsg != null) {
                textView.setText(mUpdateMsg);
            }

            if ("unique".equals(upgradeType)) {//强制升级
                layout.findViewById(R.id.dialog_cancel_button).setVisibility(View.GONE);
                layout.findViewById(R.id.mandatory_done_button).setVisibility(View.VISIBLE);
                MandatoryDoneBtn = ((TextView) layout.findViewById(R.id.mandatory_done_button));
                MandatoryDoneBtn.setOnClickListener(new android.view.View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The dialog is not dismissed here; it stays up until the listener closes
                        // it.
                        if (mPositiveButtonListener != null) {
                            mPositiveButtonListener.onClick(dialog,
                                    DialogInterface.BUTTON_POSITIVE);
                        }

                    }
                });
                // The cast needs the button's parent in the layout to be a LinearLayout.
                LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) MandatoryDoneBtn.getLayoutParams();
                layoutParams.bottomMargin= mContext.getResources().getDimensionPixelOffset(R.dimen.y50);
                MandatoryDoneBtn.setLayoutParams(layoutParams);
            } else {
                layout.findViewById(R.id.dialog_cancel_button).setVisibility(View.VISIBLE);
                layout.findViewById(R.id.mandatory_done_button).setVisibility(View.VISIBLE);

                layout.findViewById(R.id.mandatory_done_button).setOnClickListener(
                        new android.view.View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Dismissal is requested before the listener runs, in contrast to
                                // the forced branch.
                                dialog.dismiss();
                                if (mPositiveButtonListener != null) {
                                    mPositiveButtonListener.onClick(dialog,
                                            DialogInterface.BUTTON_POSITIVE);
                                }

                            }
                        });
                layout.findViewById(R.id.dialog_cancel_button).setOnClickListener(
                        new android.view.View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                if (mNegetiveButtonListener != null) {
                                    mNegetiveButtonListener.onClick(dialog,
                                            DialogInterface.BUTTON_NEGATIVE);
                                }
                            }
                        });

            }

            // Cancelable stays true, so in non-forced mode back closes the dialog, while a touch
            // outside the dialog never does.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(layout);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
            return dialog;
        }
    }
}
