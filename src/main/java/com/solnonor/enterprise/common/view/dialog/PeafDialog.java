/*
 * Shows a configurable prompt with an optional title, a text or HTML message, an image, a progress
 * bar and one or two buttons, and reports the tapped button through CallBack. The setters only
 * store values. initView runs from onActivityCreated, after onCreateView has found the views, and
 * applies those values, so everything must be set before the fragment is shown. Both buttons share
 * one listener, which passes DONE_INDEX or CANCEL_INDEX to the callback and then closes the dialog
 * unless it was told to stay open.
 */
package com.solnonor.enterprise.common.view.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.R;

/**
 * 自定义提示框
 *
 */
public class PeafDialog extends DialogFragment {
    private RelativeLayout dialogMainFrame;
    private TextView cancelBtn;
    private TextView donelBtn;
    private TextView dialogTitlePanel;

    private TextView messageView;
    private ImageView dialogMessageContentImageview;
    private CallBack callBack;
    private boolean isHtmlMessage;
    private String message;
    private String titleMessage;
    private String[] buttons;
    private View bootomSplitLine;
    private boolean hideWhenTuchOutSilder = true;
    private int rId;
    private LinearLayout dialogMessageContentProgressll;
    private ProgressBar dialogMessageContentProgressbar;
    private TextView dialogMessageContentProgressInt;
    private LinearLayout peafDialogBootomOperateFrame;
    private String mProgress;
    private boolean mProgressBarVisibility;
    private boolean mKeepOpenOnDone;//为true时点击确定后不自动消失
    /**
     * These indexes run opposite to the buttons array: buttons[0] labels the cancel button, which
     * reports CANCEL_INDEX (1), and buttons[1] labels done, which reports DONE_INDEX (0).
     */
    public static final int DONE_INDEX = 0;
    public static final int CANCEL_INDEX = 1;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle) {
        getDialog().requestWindowFeature(STYLE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        View view = inflater.inflate(R.layout.peafowl_dialog_layout, null);
        dialogMainFrame = (RelativeLayout) view.findViewById(R.id.peaf_dialog_frame);
        messageView = (TextView) view.findViewById(R.id.dialog_message_content_textview);
        cancelBtn = (TextView) view.findViewById(R.id.dialog_cancel_button);
        bootomSplitLine = view.findViewById(R.id.bootom_split_line);
        donelBtn = (TextView) view.findViewById(R.id.dialog_done_button);
        dialogTitlePanel = (TextView) view.findViewById(R.id.dialog_title_panel);
        dialogMessageContentImageview = (ImageView) view.findViewById(R.id.dialog_message_content_imageview);
        peafDialogBootomOperateFrame = (LinearLayout) view.findViewById(R.id.peaf_dialog_bootom_operate_frame);
        dialogMessageContentProgressll = (LinearLayout) view.findViewById(R.id.dialog_message_content_progressll);
        dialogMessageContentProgressbar = (ProgressBar) view.findViewById(R.id.dialog_message_content_progressbar);
        dialogMessageContentProgressInt = (TextView) view.findViewById(R.id.dialog_message_content_progressint);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        initView();
    }

    private void initView() {


        cancelBtn.setOnClickListener(clickListener);
        donelBtn.setOnClickListener(clickListener);
        // A null or empty array keeps the layout's default labels; with two or more entries only
        // the first two are used.
        if (buttons != null && buttons.length > 0) {
            // A single entry goes on the done button, which drops its left margin so it stands
            // alone without the split line.
            if (buttons.length == 1) {
                cancelBtn.setVisibility(View.GONE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) donelBtn.getLayoutParams();
                layoutParams.leftMargin = 0;
                donelBtn.setLayoutParams(layoutParams);
                donelBtn.setText(buttons[0]);
                bootomSplitLine.setVisibility(View.GONE);
                // One fixed label also gets its own text color and a different bottom frame
                // background.
                if ("我知道了".equals(buttons[0])) {
                    donelBtn.setTextColor(getResources().getColor(R.color.c20));
                    peafDialogBootomOperateFrame.setBackgroundResource(R.drawable.peaf_common_bottmer_rounded_border_with_30px);
                }
            } else {
                cancelBtn.setText(buttons[0]);
                donelBtn.setText(buttons[1]);
            }
        }
        // HTML messages skip the line-count check below, so they keep the layout's gravity.
        if (isHtmlMessage) {
            if (!TextUtils.isEmpty(message)) {
                messageView.setText(Html.fromHtml(message));
            } else {
                messageView.setVisibility(View.GONE);
            }

        } else {
            if (!TextUtils.isEmpty(message)) {
                messageView.setText(message);
                // Line count is known only after layout, so it is checked just before the first
                // draw. The listener removes itself so it runs once, and returning false cancels
                // that frame so it is drawn again with the new gravity. A message that wraps to
                // two lines is left-aligned, and a one-line message is centered.
                messageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        messageView.getViewTreeObserver().removeOnPreDrawListener(this);
                        if (messageView.getLineCount() > 1) {
                            messageView.setGravity(Gravity.LEFT);
                        } else {
                            messageView.setGravity(Gravity.CENTER);
                        }
                        return false;
                    }
                });
            } else {
                messageView.setVisibility(View.GONE);
            }
        }
        // Resource id 0 means no image, so the image view is hidden.
        if (rId != 0) {
            dialogMessageContentImageview.setVisibility(View.VISIBLE);
            dialogMessageContentImageview.setImageResource(rId);
        } else {
            dialogMessageContentImageview.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(titleMessage)) {
            dialogTitlePanel.setVisibility(View.VISIBLE);
            dialogTitlePanel.setText(titleMessage);
        } else {
            dialogTitlePanel.setVisibility(View.GONE);
        }
        //判断,添加进度条
        if (mProgressBarVisibility) {
            // The message gets y20 margins above and below to make room for the progress row.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) messageView.getLayoutParams();
            layoutParams.topMargin = layoutParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.y20);
            messageView.setLayoutParams(layoutParams);
            dialogMessageContentProgressll.setVisibility(View.VISIBLE);
            // mProgress must be a decimal integer string; null or text such as "45%" makes
            // parseInt throw NumberFormatException. For "45" the bar is set to 45 and the label
            // reads "45%".
            dialogMessageContentProgressbar.setProgress(Integer.parseInt(mProgress));
            dialogMessageContentProgressInt.setText(mProgress + "%");
        } else {
            dialogMessageContentProgressll.setVisibility(View.GONE);
        }
        // Left true, the fragment keeps its default cancelable state; false stops both back and
        // outside touches from closing it.
        if (!hideWhenTuchOutSilder) {
            PeafDialog.this.setCancelable(false);
        }

    }

    public String[] getButtons() {
        return buttons;
    }

    public void setButtons(String[] buttons) {
        this.buttons = buttons;
    }

    public CallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * With no callback set, neither button does anything and the dialog stays open. With a
     * callback, it runs first and the dismissal follows.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.dialog_cancel_button) {
                if (callBack != null) {
                    callBack.doNext(CANCEL_INDEX);
                    PeafDialog.this.dismiss();
                }
            } else if (view.getId() == R.id.dialog_done_button) {
                if (callBack != null) {
                    callBack.doNext(DONE_INDEX);
                    if (!mKeepOpenOnDone) {//是否自动消失,true,不需要消失
                        PeafDialog.this.dismiss();
                    }

                }
            }

        }
    };

    public boolean isHideWhenTuchOutSilder() {
        return hideWhenTuchOutSilder;
    }

    public void setHideWhenTuchOutSilder(boolean hideWhenTuchOutSilder) {
        this.hideWhenTuchOutSilder = hideWhenTuchOutSilder;
    }


    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageImageView(int rId) {
        this.rId = rId;
    }

    public void setMessageTitle(String title) {
        titleMessage = title;
    }

    public boolean isHtmlMessage() {
        return isHtmlMessage;
    }

    public void setHtmlMessage(boolean htmlMessage) {
        isHtmlMessage = htmlMessage;
    }


    /**
     * Takes effect only when initView runs; progress is kept as a string and parsed there.
     */
    public void setProgressBarVisibility(boolean visibility, String progress) {
        mProgressBarVisibility = visibility;
        mProgress = progress;
    }

    /**
     * Only the done button honours this; cancel always dismisses when a callback is set.
     */
    public void setKeepOpenOnDone(boolean keepOpen) {
        mKeepOpenOnDone = keepOpen;
    }

    public interface CallBack {
        public void doNext(int index);
    }
}
