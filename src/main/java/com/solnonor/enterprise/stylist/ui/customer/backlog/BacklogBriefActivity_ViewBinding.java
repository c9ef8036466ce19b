/*
 * Fills BacklogBriefActivity's six view fields from a view hierarchy and clears them on unbind.
 * The one-argument constructor searches the activity's decor view. Each lookup throws, naming the
 * field, if its id is missing or the view has the wrong type.
 */
package com.solnonor.enterprise.stylist.ui.customer.backlog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnonor.enterprise.stylist.R;

public class BacklogBriefActivity_ViewBinding implements Unbinder {
  private BacklogBriefActivity target;

  @UiThread
  public BacklogBriefActivity_ViewBinding(BacklogBriefActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BacklogBriefActivity_ViewBinding(BacklogBriefActivity target, View source) {
    this.target = target;

    target.birthNumber = Utils.findRequiredViewAsType(source, R.id.birth_number, "field 'birthNumber'", TextView.class);
    target.llBirth = Utils.findRequiredViewAsType(source, R.id.ll_birth, "field 'llBirth'", LinearLayout.class);
    target.warnNumber = Utils.findRequiredViewAsType(source, R.id.warn_number, "field 'warnNumber'", TextView.class);
    target.llWarn = Utils.findRequiredViewAsType(source, R.id.ll_warn, "field 'llWarn'", LinearLayout.class);
    target.waitCommentNumber = Utils.findRequiredViewAsType(source, R.id.wait_comment_number, "field 'waitCommentNumber'", TextView.class);
    target.llWaitComment = Utils.findRequiredViewAsType(source, R.id.ll_wait_comment, "field 'llWaitComment'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BacklogBriefActivity target = this.target;
    // unbind may run only once: the target reference is dropped first, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.birthNumber = null;
    target.llBirth = null;
    target.warnNumber = null;
    target.llWarn = null;
    target.waitCommentNumber = null;
    target.llWaitComment = null;
  }
}
