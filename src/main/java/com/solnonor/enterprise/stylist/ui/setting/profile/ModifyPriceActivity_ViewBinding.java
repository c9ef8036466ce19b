/*
 * Connects ModifyPriceActivity.priceInput to its layout view and clears that link in unbind. The
 * one-argument constructor searches the window's decor view, so it must run after setContentView.
 * A missing or wrongly typed view makes the lookup fail. unbind may run only once per binding.
 */
package com.solnonor.enterprise.stylist.ui.setting.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnonor.enterprise.stylist.R;

public class ModifyPriceActivity_ViewBinding implements Unbinder {
  private ModifyPriceActivity target;

  @UiThread
  public ModifyPriceActivity_ViewBinding(ModifyPriceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPriceActivity_ViewBinding(ModifyPriceActivity target, View source) {
    this.target = target;

    target.priceInput = Utils.findRequiredViewAsType(source, R.id.peaf_update_price_input, "field 'priceInput'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPriceActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing, since target was nulled by the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.priceInput = null;
  }
}
