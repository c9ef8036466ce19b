/*
 * Shows a bottom-anchored, full-width dialog that holds a comment's text, with a reply option and
 * a cancel option. The constructor sets up the window, sets the layout, then binds the views and
 * the passed content. Reply is forwarded to the AddWorksComments listener and leaves the dialog
 * open, while cancel only dismisses it.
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
 * 作品评论弹出的底部对话框
 */

public class WorksCommentDialog extends Dialog {

    private TextView mCommentContent;
    private TextView mCommentReply;
    private TextView mCommentCancle;

    public WorksCommentDialog(@NonNull Context context, String content) {
        super(context, R.style.Dialog_FullScreen);
        // Window settings are applied before setContentView. initView must follow setContentView
        // because its view lookups need the inflated layout.
        initDialog();
        setContentView(R.layout.works_comment_dialog);
        initView(content);
    }

    private void initView(String content) {
        mCommentContent = (TextView) findViewById(R.id.comment_content);
        mCommentReply = (TextView) findViewById(R.id.comment_reply);
        mCommentCancle = (TextView) findViewById(R.id.comment_cancle);
        mCommentReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, reply is a no-op, and in either case the dialog stays open
                // after a reply tap.
                if (addWorksComments != null) {
                    addWorksComments.addWorksComments();
                }
            }
        });
        mCommentCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mCommentContent.setText(content);
    }

    private void initDialog() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogStyle);
        // Zero decor padding with a MATCH_PARENT width removes the side gaps, so the sheet spans
        // the screen width.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; //宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; //高度
        window.setAttributes(lp);
    }

    public interface AddWorksComments{
        void addWorksComments();
    }


    private AddWorksComments addWorksComments;

    public void setAddWorksComments(AddWorksComments addWorksComments) {
        this.addWorksComments = addWorksComments;
    }
}
