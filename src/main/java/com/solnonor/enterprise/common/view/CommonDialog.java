/*
 * Builds a themed dialog from one inflated layout, with a fluent Builder whose setters only store
 * values until create() reads them all once. create() sizes the window to 65% of the width given
 * by DisplayUtil.getWindowDisplayWidth. It then shows or hides the title, icon and close icon
 * according to what was set. It shows either a single action button or a negative/positive pair,
 * depending on whether the one-action text is non-empty. Each button click first dismisses the
 * dialog and then calls its listener, if set, with the dialog and a DialogInterface button
 * constant.
 */
package com.solnonor.enterprise.common.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.R;
import com.solnonor.enterprise.common.utils.DisplayUtil;

/**
 * 弹出框
 *
 */
public class CommonDialog extends Dialog {

    public CommonDialog(Context context) {
        // Every dialog made by the Builder goes through this constructor, so all of them get the
        // R.style.Dialog theme.
        super(context, R.style.Dialog);
    }

    /**
     * Helper class for creating a custom dialog
     */
    public static class Builder {

        /**
         * Passed to the content TextView as it is, even when never set.
         */
        private String mContextMsg;// 对话框的内容
        private Context mContext;
        private String mPositiveStr;// 按钮文字
        /**
         * 0 means no icon, and create() then hides the icon view.
         */
        private int mPromptIconRes = 0;// 提示图标
        private String mTitleStr;
        /**
         * When true, create() shows the close icon and makes a tap on it dismiss the dialog.
         */
        private boolean isShowCloseIcon = false;
        // 按钮监听事件
        private DialogInterface.OnClickListener mPositiveButtonListener, mNegetiveButtonListener,
                mOneActionListener;
        /**
         * A non-empty mOneActionStr switches create() to the single-button layout, and the
         * positive/negative settings are then ignored.
         */
        private String mNegetiveStr, mOneActionStr;
        /**
         * Colors that are never set stay 0, which as an ARGB int is fully transparent.
         */
        private int mPositiveTextColor, mNegetiveTextColor, mOneActionTextColor;
        /**
         * Defaults to false and is only applied inside create().
         */
        private boolean mCanceledOnTouchOutside;

        public Builder(Context context) {
            this.mContext = context;
        }

        /**
         * 给提示框设置文字
         *
         * @param message
         */
        public Builder setContentMessage(String message) {
            // Stored only; the TextView is filled in create(), so calling this after create() does
            // not change an existing dialog.
            mContextMsg = message;
            return this;
        }

        public Builder setTitle(String title) {
            mTitleStr = title;
            return this;
        }

        public Builder setIsShowCloseIcon(boolean isShow) {
            isShowCloseIcon = isShow;
            return this;
        }

        /**
         * 给提示框设置图片图标
         *
         * @param iconRes
         */
        public Builder setPromptIcon(int iconRes) {
            mPromptIconRes = iconRes;
            return this;
        }

        /**
         * 肯定的按钮的文字,颜色
         *
         * @param positiveOK  按钮文字
         * @param textColorOK 按钮文字颜色
         */
        public Builder setPositiveTextAttr(String positiveOK,
                                        int textColorOK) {
            // Text and color are set together, because create() applies both to the confirm button
            // without checking either one.
            mPositiveStr = positiveOK;
            mPositiveTextColor = textColorOK;
            return this;
        }

        public Builder setNegetiveTextAttr(String negetiveTxt, int textColorOK) {
            mNegetiveStr = negetiveTxt;
            mNegetiveTextColor = textColorOK;
            return this;
        }

        /**
         * Setting non-empty text here is what selects the single-button layout in create().
         */
        public Builder setOneTextAttr(String actionTxt, int actionColor) {
            mOneActionStr = actionTxt;
            mOneActionTextColor = actionColor;
            return this;
        }

        /**
         * 确定按钮的点击事件
         *
         * @param listener
         */
        public Builder setPositiveButtonListener(
                DialogInterface.OnClickListener listener) {
            mPositiveButtonListener = listener;
            return this;
        }

        /**
         * 否定按钮的点击事件
         *
         * @param listener
         */
        public Builder setNegetiveButtonListener(
                DialogInterface.OnClickListener listener) {
            mNegetiveButtonListener = listener;
            return this;
        }

        /**
         * 单个按钮的点击事件
         *
         * @param listener
         */
        public Builder setOneActionListener(
                DialogInterface.OnClickListener listener) {
            // This listener is called with BUTTON_NEGATIVE, the same code the negative button
            // uses.
            mOneActionListener = listener;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            this.mCanceledOnTouchOutside = cancel;
            return this;
        }

        @SuppressLint("InflateParams")
        public CommonDialog create() {
            // All builder fields are read once here, so one Builder can create several dialogs
            // that share the same settings and listeners.
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final CommonDialog dialog = new CommonDialog(mContext);
            // Inflating with a null parent drops the root's layout_ attributes, which is why
            // explicit WRAP_CONTENT params are passed on the next line.
            View layout = inflater.inflate(R.layout.common_dialog_lay, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
            // 设置宽度
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The cast truncates; for example, a width of 1080 px gives 702 px and 1000 px gives
            // 650 px.
            lp.width = (int) (DisplayUtil.getWindowDisplayWidth(mContext) * 0.65);
            dialogWindow.setAttributes(lp);

            // set title text
            TextView titleTx = (TextView) layout.findViewById(R.id.title_text);
            // The title row is shown only for non-null, non-empty text; otherwise it is GONE and
            // takes up no space.
            if (mTitleStr != null && !mTitleStr.equals("")){
                titleTx.setText(mTitleStr);
                titleTx.setVisibility(View.VISIBLE);
            } else {
                titleTx.setVisibility(View.GONE);
            }

            // set icon
            ImageView promptIconIV = (ImageView) layout
                    .findViewById(R.id.prompt_icon);
            // A resource id of 0 is treated as no icon.
            if (mPromptIconRes != 0) {
                promptIconIV.setVisibility(View.VISIBLE);
                promptIconIV.setImageResource(mPromptIconRes);
            } else {
                promptIconIV.setVisibility(View.GONE);
            }

            ImageView closeIcon = (ImageView) layout
                    .findViewById(R.id.close_icon);
            // The close icon only dismisses the dialog and calls no listener.
            if (isShowCloseIcon) {
                closeIcon.setVisibility(View.VISIBLE);
                closeIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            } else {
                closeIcon.setVisibility(View.GONE);
            }

            // set the content text
            TextView content_txt = (TextView) layout
                    .findViewById(R.id.content_text);
            content_txt.setText(mContextMsg);
            LinearLayout twoLay = (LinearLayout) layout.findViewById(R.id.two_action_lay);
            LinearLayout oneLay = (LinearLayout) layout.findViewById(R.id.one_action_lay);
            // 显示一个按钮的情况
            if (mOneActionStr != null && !mOneActionStr.equals("")) {
                // Single-button case: the two-button row is removed from layout entirely, not just
                // hidden.
                twoLay.setVisibility(View.GONE);
                oneLay.setVisibility(View.VISIBLE);
                TextView actionText = (TextView) layout
                        .findViewById(R.id.one_action);
                actionText.setTextColor(mOneActionTextColor);
                actionText.setText(mOneActionStr);
                actionText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before the listener runs, so a listener that
                        // shows a new dialog does not stack it on this one.
                        dialog.dismiss();
                        if (mOneActionListener != null) {
                            mOneActionListener.onClick(dialog,
                                    DialogInterface.BUTTON_NEGATIVE);
                        }
                    }
                });
            } else {
                // Two-button case: both buttons are shown even if their text was never set, and
                // then they show empty text.
                twoLay.setVisibility(View.VISIBLE);
                oneLay.setVisibility(View.GONE);
                // set the cancel button
                TextView negetiveText = (TextView) layout
                        .findViewById(R.id.cancel_action);
                negetiveText.setTextColor(mNegetiveTextColor);
                negetiveText.setText(mNegetiveStr);
                // set the confirm button
                TextView positiveTx = (TextView) layout
                        .findViewById(R.id.confirm_action);
                positiveTx.setTextColor(mPositiveTextColor);
                positiveTx.setText(mPositiveStr);
                positiveTx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same order as the other buttons: dismiss first, then an optional
                        // callback with BUTTON_POSITIVE.
                        dialog.dismiss();
                        if (mPositiveButtonListener != null) {
                            mPositiveButtonListener.onClick(dialog,
                                    DialogInterface.BUTTON_POSITIVE);
                        }

                    }
                });

                negetiveText.setOnClickListener(new View.OnClickListener() {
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
            // The back key can always cancel the dialog; only outside touches are configurable.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
            dialog.setContentView(layout);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dialog.dismiss();
                }
            });
            // The dialog is returned without being shown; the caller must call show().
            return dialog;
        }
    }


}
