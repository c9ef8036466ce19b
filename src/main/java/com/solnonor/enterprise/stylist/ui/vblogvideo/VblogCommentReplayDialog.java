/*
 * A bottom-anchored action dialog for one comment that shows the author name and text. Reply, copy
 * and delete taps are routed to an OnDialogItemClick listener, while cancel just closes the
 * dialog. The caller decides whether delete is visible. The caller must also set the listener
 * before any action is tapped, since the buttons call it without a check.
 */
package com.solnonor.enterprise.stylist.ui.vblogvideo;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.hotcircle.CircleCommentsBean;

public class VblogCommentReplayDialog extends Dialog {

    @BindView(R.id.comment_content)
    TextView commentContent;
    @BindView(R.id.comment_reply)
    TextView commentReply;
    @BindView(R.id.comment_copy)
    TextView commentCopy;
    @BindView(R.id.comment_delete)
    TextView commentDelete;
    @BindView(R.id.comment_cancle)
    TextView commentCancle;
    private final Context mContext;
    private OnDialogItemClick onDialogItemClick;
    private CircleCommentsBean mBean;
    /**
     * Window setup runs before setContentView and ButterKnife binding runs after it, so the
     * annotated views exist when delete visibility is set.
     */
    public VblogCommentReplayDialog(@NonNull Context context, boolean isOwnComment, CircleCommentsBean bean) {
        super(context, R.style.Dialog_FullScreen);

        mBean = bean;

        initDialog();
        setContentView(R.layout.circle_comment_dialog);
        ButterKnife.bind(this);


        if(isOwnComment){
            commentDelete.setVisibility(View.VISIBLE);
        }else{
            commentDelete.setVisibility(View.GONE);
        }


        mContext = context;
        initView();
    }
    /**
     * Anchors the dialog at the bottom with full width, content height, no decor padding and the
     * dialogStyle animations.
     */
    private void initDialog() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogStyle);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

    }

    private void initView() {
        String nickName = Uri.decode(mBean.getStaffNickName());

        String nickNameShow = "";

        // Names of seven or more characters are cut to seven plus "... :", so "abcdefghij" shows
        // as "abcdefg... :". Shorter names get ":".
        if (nickName.length() >= 7) {
            nickNameShow = nickName.substring(0, 7) + "... :";
        } else {
            nickNameShow = nickName + ":";
        }
        commentContent.setText(nickNameShow + mBean.getContent());
        commentReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDialogItemClick.commentReply();
            }
        });
        commentCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDialogItemClick.commentCopy();
            }
        });
        commentDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDialogItemClick.commentDelete();
            }
        });
        // Cancel is the only button handled inside the dialog itself.
        commentCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setOnDialogItemClick(OnDialogItemClick dialogItemClick) {
        this.onDialogItemClick = dialogItemClick;
    }

    public interface OnDialogItemClick {

        void commentReply();

        void commentCopy();

        void commentDelete();
    }

}
