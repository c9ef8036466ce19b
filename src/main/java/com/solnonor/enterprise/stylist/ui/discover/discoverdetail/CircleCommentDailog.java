/*
 * Bottom-anchored, full-width dialog shown when a comment is long-pressed, offering reply, copy,
 * delete and cancel. Constructor flags decide whether the delete and copy rows appear. Each button
 * simply forwards to an `OnDialogItemClick` callback, so the dialog itself performs no action.
 * `setCommentContent` fills the header text after construction.
 */
package com.solnonor.enterprise.stylist.ui.discover.discoverdetail;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnonor.enterprise.stylist.R;

/**
 * 圈子评论长按弹框
 */

public class CircleCommentDailog extends Dialog {
    @BindView(R.id.comment_content) TextView commentContent;
    @BindView(R.id.comment_reply) TextView commentReply;
    @BindView(R.id.comment_copy) TextView commentCopy;
    @BindView(R.id.comment_delete) TextView commentDelete;
    @BindView(R.id.comment_cancle) TextView commentCancle;
    private final Context mContext;
    /**
     * Must be set with `setOnDialogItemClick` before the user taps a button, because every button
     * calls it without a null check.
     */
    private OnDialogItemClick onDialogItemClick;
    /**
     * When true, the copy option is hidden in `initView`.
     */
    private boolean mIsRecord;

    public interface OnDialogItemClick{
        void commentReply();
        void commentCopy();
        void commentDelete();
        void commentCancle();
    }

    public void setOnDialogItemClick(OnDialogItemClick onDialogItemClick) {
        this.onDialogItemClick = onDialogItemClick;
    }

    public CircleCommentDailog(@NonNull Context context, boolean isDelete,boolean isRecord) {
        super(context, R.style.Dialog_FullScreen);
        mIsRecord = isRecord;
        // Window gravity, animation and size are set before the content is added; the layout
        // params make the window span the full width and wrap its height.
        initDialog();
        setContentView(R.layout.circle_comment_dialog);
        // Binding must run after `setContentView` and before the fields below are touched, since
        // it fills every `@BindView` field from the dialog's decor view.
        ButterKnife.bind(this);
        // Delete is shown only when the caller passes `isDelete` true, and is hidden with GONE
        // otherwise.
        if(isDelete){
            commentDelete.setVisibility(View.VISIBLE);
        }else{
            commentDelete.setVisibility(View.GONE);
        }
        mContext = context;
        initView();
    }

    private void initDialog(){
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);//设置 Dialog 位于底部
        window.setWindowAnimations(R.style.dialogStyle);//添加动画
        // Zero padding on the decor view lets the content reach the screen edges, matching the
        // MATCH_PARENT width.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT; //设置 Dialog 宽度充满全屏
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT; //设置 Dialog 高度自适应
        window.setAttributes(layoutParams);
    }

    private void initView(){
        if(mIsRecord){
            commentCopy.setVisibility(View.GONE);
        }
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

        commentCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDialogItemClick.commentCancle();
            }
        });

    }

    /**
     * Needs the dialog constructed first, since `commentContent` is only bound in the constructor.
     */
    public void setCommentContent(String commentContent){
        this.commentContent.setText(commentContent);
    }

}
