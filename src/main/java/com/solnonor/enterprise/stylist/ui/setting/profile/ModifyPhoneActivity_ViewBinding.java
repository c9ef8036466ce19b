/*
 * Binds ModifyPhoneActivity's view fields to their layout ids and routes clicks on the send and
 * submit buttons to clickEvent and onClickEvent. The constructor looks up each view and installs
 * the listeners, and unbind later clears the activity's fields and removes those listeners.
 */
package com.solnonor.enterprise.stylist.ui.setting.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnonor.enterprise.stylist.R;

public class ModifyPhoneActivity_ViewBinding implements Unbinder {
  private ModifyPhoneActivity target;

  private View vocdeSendBtnView;
  private View updateSubmitBtnView;

  @UiThread
  public ModifyPhoneActivity_ViewBinding(ModifyPhoneActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPhoneActivity_ViewBinding(final ModifyPhoneActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type fails here with an exception that names the field,
    // rather than leaving a null field.
    target.phoneInput = Utils.findRequiredViewAsType(source, R.id.peaf_update_phone_input, "field 'phoneInput'", EditText.class);
    target.vcodeInput = Utils.findRequiredViewAsType(source, R.id.peaf_update_phone_vcode_input, "field 'vcodeInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.peaf_update_phone_vocde_send_btn, "field 'vocdeSendBtn' and method 'clickEvent'");
    target.vocdeSendBtn = Utils.castView(view, R.id.peaf_update_phone_vocde_send_btn, "field 'vocdeSendBtn'", Button.class);
    // The view is kept so unbind can detach its listener after the target's field has been
    // cleared.
    vocdeSendBtnView = view;
    // The debouncing listener drops taps that come in before the previous click has finished being
    // handled, which stops a double tap from sending two code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_update_phone_sumbit, "field 'updateSubmitBtn' and method 'onClickEvent'");
    target.updateSubmitBtn = Utils.castView(view, R.id.txt_update_phone_sumbit, "field 'updateSubmitBtn'", TextView.class);
    updateSubmitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPhoneActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneInput = null;
    target.vcodeInput = null;
    target.vocdeSendBtn = null;
    target.updateSubmitBtn = null;

    // Removing the listeners drops the references they hold to the activity, so the views no
    // longer keep it alive.
    vocdeSendBtnView.setOnClickListener(null);
    vocdeSendBtnView = null;
    updateSubmitBtnView.setOnClickListener(null);
    updateSubmitBtnView = null;
  }
}
