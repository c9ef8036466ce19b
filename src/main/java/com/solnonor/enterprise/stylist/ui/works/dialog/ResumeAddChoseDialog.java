/*
 * Builds a bottom-anchored, full-width dialog with two text options whose labels come from the
 * constructor, and forwards each tap to an AddResume listener. The constructor sets up the window,
 * then sets the layout, then binds the views. initView must come after setContentView because
 * findViewById searches that layout. The first option calls addResume and the second calls
 * addResumePicture. Neither tap dismisses the dialog, so it stays open until the listener or the
 * user closes it.
 */
package com.solnonor.enterprise.stylist.ui.works.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;

/**
 * 描述: 简历添加对话框
 */

public class ResumeAddChoseDialog extends Dialog {
    private TextView mCommentReply;
    private String mItemone;
    private String mItemsecond;
    private TextView mCommentCancle;

    public ResumeAddChoseDialog(@NonNull Context context,String mItemone, String mItemsecond) {
        super(context, R.style.Dialog_FullScreen);
        this.mItemone = mItemone;
        this.mItemsecond = mItemsecond;
        initDialog();
        setContentView(R.layout.resume_add_chose_dialog);
        initView();
    }

    private void initView() {
        mCommentReply = (TextView) findViewById(R.id.comment_reply);
        mCommentCancle = (TextView) findViewById(R.id.comment_cancle);
        mCommentReply.setText(mItemone);
        mCommentCancle.setText(mItemsecond);
        mCommentReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until setAddResume supplies a listener, a tap on either option does nothing.
                if (addResume != null) {
                    addResume.addResume();
                }
            }
        });
        // Although its id names a cancel button, this second label calls addResumePicture and does
        // not close the dialog.
        mCommentCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addResume != null) {
                    addResume.addResumePicture();
                }
            }
        });
    }

    private void initDialog() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogStyle);
        // Zero decor padding together with a MATCH_PARENT width removes the side gaps, so the
        // sheet spans the screen at the bottom.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; //宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; //高度
        window.setAttributes(lp);
    }

    public interface AddResume {
        void addResume();
        void addResumePicture();
    }


    private AddResume addResume;

    public void setAddResume(AddResume addResume) {
        this.addResume = addResume;
    }
}
