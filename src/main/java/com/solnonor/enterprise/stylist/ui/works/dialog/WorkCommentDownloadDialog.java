/*
 * A DialogFragment that shows a tip line with a done button and a cancel button, and reports the
 * pressed one to a CallBack as DONE_INDEX or CANCEL_INDEX. The tip text and the done-button text
 * come from the two-argument constructor. Both are written to the saved state, so a re-created
 * fragment built with the no-argument constructor reads them back in onCreate. onCreateView
 * inflates the layout and finds the three views, and onActivityCreated then binds text and
 * listeners to them, so initView relies on onCreateView having run first. The cancel-button text
 * is left as the layout defines it.
 */
package com.solnonor.enterprise.stylist.ui.works.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;

public class WorkCommentDownloadDialog extends DialogFragment {
    /**
     * Values passed to CallBack.doNext: 0 for the done button and 1 for the cancel button.
     */
    public static final  int    DONE_INDEX             = 0;
    public static final  int    CANCEL_INDEX           = 1;

    private TextView             tip;
    private TextView             cancelBtn;
    private TextView             donelBtn;
    /**
     * When false, initView makes the dialog non-cancelable, so back presses and outside touches no
     * longer close it. It must be set before onActivityCreated to have any effect.
     */
    private boolean              hideWhenTuchOutSilder  = true;
    private String[]             buttons;
    private String               tipText;
    private String               doneText;
    private String               message;
    private boolean              isHtmlMessage;
    private CallBack             callBack;
    public WorkCommentDownloadDialog() {
    }

    public WorkCommentDownloadDialog(String tipText, String doneText) {
        this.tipText=tipText;
        this.doneText=doneText;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The containsKey check lets a fresh instance keep its constructor values. After
        // re-creation, the saved text replaces the nulls left by the empty constructor.
        if (savedInstanceState != null && savedInstanceState.containsKey("tipText")) {
            tipText = savedInstanceState.getString("tipText");
            doneText = savedInstanceState.getString("doneText");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("tipText", tipText);
        outState.putString("doneText", doneText);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The no-title request must come before the dialog's content is set, which is why it runs
        // in onCreateView. The transparent drawable removes the default window background behind
        // the inflated layout.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.work_comment_doenload_dialog_layout, null);
        tip = (TextView) view.findViewById(R.id.dialog_tip);
        cancelBtn = (TextView) view.findViewById(R.id.dialog_cancel_button);
        donelBtn = (TextView) view.findViewById(R.id.dialog_done_button);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Both buttons share this listener and are told apart by view id. A view with any
            // other id skips the callback but still reaches dismiss.
            if (v.getId() == R.id.dialog_cancel_button ) {
                if (callBack != null) {
                    callBack.doNext(CANCEL_INDEX);
                }
            } else if (v.getId() == R.id.dialog_done_button) {
                if (callBack != null) {
                    callBack.doNext(DONE_INDEX);
                }
            }
            // A dialog restored by the system has lost its callback; it still closes
            dismiss();
        }
    };

    private void initView() {
        cancelBtn.setOnClickListener(clickListener);
        donelBtn.setOnClickListener(clickListener);
        tip.setText(tipText);
        donelBtn.setText(doneText);
        // This only turns cancelable off; a true value leaves the DialogFragment default
        // unchanged.
        if (!hideWhenTuchOutSilder) {
            setCancelable(false);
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

    public boolean isHtmlMessage() {
        return isHtmlMessage;
    }

    public void setHtmlMessage(boolean isHtmlMessage) {
        this.isHtmlMessage = isHtmlMessage;
    }


    public interface CallBack {
        void doNext(int which);
    }
}
