/*
 * Shows a brief success or failure notice that closes itself after a set delay and can run a
 * follow-up callback. The setters only store values. onActivityCreated applies them to the views
 * that onCreateView inflated and starts the timer, so the setters must be called before the dialog
 * is shown.
 */
package com.solnonor.enterprise.common.view.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.R;

/**
 * 自动消失:提示框
 */
public class PeafAutoHiddenDialog extends DialogFragment {

    public static final int SUCCESS = 0;
    public static final int FAIL = 1;

    private RelativeLayout dialogMainFrame;
    private ImageView icoView;
    private TextView messageView;

    private CallBack callBack;

    private boolean isHtmlMessage;
    private String message;
    private long duration;
    private int type;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle) {
        getDialog().requestWindowFeature(STYLE_NO_TITLE);
        // A fully transparent window background leaves only the inflated layout visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        View view = inflater.inflate(R.layout.peafowl_dialog_auto_hidden_layout, null);
        dialogMainFrame = (RelativeLayout) view.findViewById(R.id.peaf_dialog_frame);
        icoView = (ImageView) view.findViewById(R.id.peaf_peaf_dialog_title_icon_view);
        messageView = (TextView) view.findViewById(R.id.dialog_message_content_textview);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        initView();
    }

    private void initView() {

        // type defaults to 0, which is SUCCESS; FAIL or any other value shows the failure icon.
        if (type == SUCCESS) {
            icoView.setBackgroundResource(R.drawable.peaf_dialog_success_icon);
        } else {
            icoView.setBackgroundResource(R.drawable.peaf_dialog_fail_ico);
        }

        if (isHtmlMessage) {
            messageView.setText(Html.fromHtml(message));

        } else {
            messageView.setText(message);
        }
        hideWidthDuration();
    }


    public void hideWidthDuration() {
        // The Handler binds to the looper of the calling thread, which is the main thread when
        // called from initView. A duration of 0 still waits for the next turn of that loop.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The callback runs before the dismissal, and even if the fragment has already
                // been removed.
                if (callBack != null) {
                    callBack.doNext();
                }
                // isAdded skips dismissal when the fragment is already gone, and the state-loss
                // variant avoids an exception if the host has already saved its state.
                if (isAdded()) {
                    PeafAutoHiddenDialog.this.dismissAllowingStateLoss();
                }
            }
        }, duration);
    }


    public CallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }


    public boolean isHtmlMessage() {
        return isHtmlMessage;
    }

    public void setHtmlMessage(boolean htmlMessage) {
        isHtmlMessage = htmlMessage;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public interface CallBack {
        void doNext();
    }
}
