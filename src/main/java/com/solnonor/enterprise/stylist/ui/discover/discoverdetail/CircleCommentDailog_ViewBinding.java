/*
 * View binder for the comment long-press dialog that fills its five TextView fields from the
 * dialog's window decor view. `unbind` clears those fields and can run only once per binding.
 */
package com.solnonor.enterprise.stylist.ui.discover.discoverdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnonor.enterprise.stylist.R;

public class CircleCommentDailog_ViewBinding implements Unbinder {
  private CircleCommentDailog target;

  @UiThread
  public CircleCommentDailog_ViewBinding(CircleCommentDailog target) {
    // The single-argument form looks up views under the dialog window's decor view, which exists
    // only after the dialog has set its content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CircleCommentDailog_ViewBinding(CircleCommentDailog target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name when the id is missing or the view has a
    // different type.
    target.commentContent = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'commentContent'", TextView.class);
    target.commentReply = Utils.findRequiredViewAsType(source, R.id.comment_reply, "field 'commentReply'", TextView.class);
    target.commentCopy = Utils.findRequiredViewAsType(source, R.id.comment_copy, "field 'commentCopy'", TextView.class);
    target.commentDelete = Utils.findRequiredViewAsType(source, R.id.comment_delete, "field 'commentDelete'", TextView.class);
    target.commentCancle = Utils.findRequiredViewAsType(source, R.id.comment_cancle, "field 'commentCancle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleCommentDailog target = this.target;
    // A second `unbind` call throws, because the first one has already cleared `target`.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentContent = null;
    target.commentReply = null;
    target.commentCopy = null;
    target.commentDelete = null;
    target.commentCancle = null;
  }
}
