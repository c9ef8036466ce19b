/*
 * ButterKnife view binding for GreetingsOperateActivity. The constructor looks up the submit
 * button and the content field under a root view and stores them on the activity, and unbind
 * clears them again. A second unbind throws, because the target has already been cleared.
 */
package com.solnonor.enterprise.stylist.ui.customer.greeting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnonor.enterprise.stylist.R;

public class GreetingsOperateActivity_ViewBinding implements Unbinder {
  private GreetingsOperateActivity target;

  @UiThread
  public GreetingsOperateActivity_ViewBinding(GreetingsOperateActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GreetingsOperateActivity_ViewBinding(GreetingsOperateActivity target, View source) {
    this.target = target;

    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GreetingsOperateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields are nulled, so any later unbind call hits the check
    // above.
    this.target = null;

    target.btnSubmit = null;
    target.etContent = null;
  }
}
