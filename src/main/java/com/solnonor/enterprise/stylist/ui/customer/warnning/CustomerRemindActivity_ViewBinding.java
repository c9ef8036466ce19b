/*
 * Connects CustomerRemindActivity's @BindView fields to views found by id, and clears them again.
 * ButterKnife.bind(this) in the activity's onCreate creates it after setContentView, and unbind
 * nulls every field and detaches from the activity.
 */
package com.solnonor.enterprise.stylist.ui.customer.warnning;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnonor.enterprise.stylist.R;

public class CustomerRemindActivity_ViewBinding implements Unbinder {
  private CustomerRemindActivity target;

  @UiThread
  public CustomerRemindActivity_ViewBinding(CustomerRemindActivity target) {
    // Searching from the decor view covers the whole content set by setContentView, so that call
    // must come first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerRemindActivity_ViewBinding(CustomerRemindActivity target, View source) {
    this.target = target;

    // Each lookup requires the id to exist with the given type; the text names the field in the
    // error raised when it does not.
    target.mRemindLay = Utils.findRequiredViewAsType(source, R.id.remind_lay, "field 'mRemindLay'", LinearLayout.class);
    target.mSubmitBtn = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'mSubmitBtn'", Button.class);
    target.mRemindEditText = Utils.findRequiredViewAsType(source, R.id.remind_text, "field 'mRemindEditText'", EditText.class);
    target.mRemindTextHint = Utils.findRequiredViewAsType(source, R.id.remind_text_hint, "field 'mRemindTextHint'", TextView.class);
    target.mBirthBox = Utils.findRequiredViewAsType(source, R.id.birth_box, "field 'mBirthBox'", Button.class);
    target.mNoconnectBox = Utils.findRequiredViewAsType(source, R.id.noconnect_box, "field 'mNoconnectBox'", Button.class);
    target.mCheckTab = Utils.findRequiredViewAsType(source, R.id.checktab, "field 'mCheckTab'", LinearLayout.class);
    target.mBirthBoxLl = Utils.findRequiredViewAsType(source, R.id.birth_box_ll, "field 'mBirthBoxLl'", LinearLayout.class);
    target.mNoconnectBoxLl = Utils.findRequiredViewAsType(source, R.id.noconnect_box_ll, "field 'mNoconnectBoxLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerRemindActivity target = this.target;
    // Unbinding twice throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRemindLay = null;
    target.mSubmitBtn = null;
    target.mRemindEditText = null;
    target.mRemindTextHint = null;
    target.mBirthBox = null;
    target.mNoconnectBox = null;
    target.mCheckTab = null;
    target.mBirthBoxLl = null;
    target.mNoconnectBoxLl = null;
  }
}
