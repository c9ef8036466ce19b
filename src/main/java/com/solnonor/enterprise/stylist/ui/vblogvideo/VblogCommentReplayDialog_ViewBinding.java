/*
 * ButterKnife-style binder that looks up the comment dialog's five TextViews by id, stores them in
 * the dialog's fields, and clears them again on unbind.
 */
package com.solnonor.enterprise.stylist.ui.vblogvideo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnonor.enterprise.stylist.R;

public class VblogCommentReplayDialog_ViewBinding implements Unbinder {
    private VblogCommentReplayDialog target;

    @UiThread
    public VblogCommentReplayDialog_ViewBinding(VblogCommentReplayDialog target) {
        // With no source view given, views are searched in the dialog window's decor view, which
        // covers the whole dialog layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VblogCommentReplayDialog_ViewBinding(VblogCommentReplayDialog target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the id is missing from the
        // layout or is not a TextView, so a bound dialog never holds a null field here.
        target.commentContent = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'commentContent'", TextView.class);
        target.commentReply = Utils.findRequiredViewAsType(source, R.id.comment_reply, "field 'commentReply'", TextView.class);
        target.commentCopy = Utils.findRequiredViewAsType(source, R.id.comment_copy, "field 'commentCopy'", TextView.class);
        target.commentDelete = Utils.findRequiredViewAsType(source, R.id.comment_delete, "field 'commentDelete'", TextView.class);
        target.commentCancle = Utils.findRequiredViewAsType(source, R.id.comment_cancle, "field 'commentCancle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VblogCommentReplayDialog target = this.target;
        // Unbinding a second time throws because target was already set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commentContent = null;
        target.commentReply = null;
        target.commentCopy = null;
        target.commentDelete = null;
        target.commentCancle = null;
    }
}
