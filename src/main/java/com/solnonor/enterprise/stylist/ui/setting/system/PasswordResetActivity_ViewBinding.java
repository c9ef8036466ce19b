/*
 * Connects PasswordResetActivity's four annotated fields to their views by id and releases them
 * again. The one-argument constructor looks the views up under the window's decor view, and each
 * lookup is required and cast to the field's type. unbind clears the stored target before nulling
 * every field, so a second call throws IllegalStateException.
 */
package com.solnonor.enterprise.stylist.ui.setting.system;

import android.peafowl.doubibi.com.user.view.GetVerifyCodeView;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnonor.enterprise.stylist.R;

public class PasswordResetActivity_ViewBinding implements Unbinder {
  private PasswordResetActivity target;

  @UiThread
  public PasswordResetActivity_ViewBinding(PasswordResetActivity target) {
    // Uses the whole window's view tree as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PasswordResetActivity_ViewBinding(PasswordResetActivity target, View source) {
    this.target = target;

    target.mUserPhoneNum = Utils.findRequiredViewAsType(source, R.id.user_phone_num, "field 'mUserPhoneNum'", TextView.class);
    target.resetVcodeInput = Utils.findRequiredViewAsType(source, R.id.peaf_password_reset_vcode_input, "field 'resetVcodeInput'", EditText.class);
    target.mGetVerifyCodeView = Utils.findRequiredViewAsType(source, R.id.get_verify_code, "field 'mGetVerifyCodeView'", GetVerifyCodeView.class);
    target.resetSubmitBtn = Utils.findRequiredViewAsType(source, R.id.peaf_password_reset_vcode_submit_btn, "field 'resetSubmitBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordResetActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserPhoneNum = null;
    target.resetVcodeInput = null;
    target.mGetVerifyCodeView = null;
    target.resetSubmitBtn = null;
  }
}
