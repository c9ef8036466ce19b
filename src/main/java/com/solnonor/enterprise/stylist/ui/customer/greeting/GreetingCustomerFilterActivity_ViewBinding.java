/*
 * Connects GreetingCustomerFilterActivity's four @BindView fields to views in the activity's
 * window and clears them again on unbind.
 */
package com.solnonor.enterprise.stylist.ui.customer.greeting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnonor.enterprise.stylist.R;

public class GreetingCustomerFilterActivity_ViewBinding implements Unbinder {
  private GreetingCustomerFilterActivity target;

  @UiThread
  public GreetingCustomerFilterActivity_ViewBinding(GreetingCustomerFilterActivity target) {
    // With no source view given, it searches the activity's decor view, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GreetingCustomerFilterActivity_ViewBinding(GreetingCustomerFilterActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name when an id is missing or the view
    // has another type.
    target.selectedNum = Utils.findRequiredViewAsType(source, R.id.tv_selected_num, "field 'selectedNum'", TextView.class);
    target.btnSelectAll = Utils.findRequiredViewAsType(source, R.id.btn_select_all, "field 'btnSelectAll'", ImageView.class);
    target.btnSelectAllTxt = Utils.findRequiredViewAsType(source, R.id.btn_select_all_txt, "field 'btnSelectAllTxt'", TextView.class);
    target.btnNextStep = Utils.findRequiredViewAsType(source, R.id.btn_next_step, "field 'btnNextStep'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GreetingCustomerFilterActivity target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectedNum = null;
    target.btnSelectAll = null;
    target.btnSelectAllTxt = null;
    target.btnNextStep = null;
  }
}
