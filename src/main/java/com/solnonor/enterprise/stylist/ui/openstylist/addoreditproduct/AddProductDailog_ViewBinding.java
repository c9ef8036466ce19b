/*
 * Binds AddProductDailog's four annotated view fields by id, searching its window's decor view by
 * default. Each view is required, and ButterKnife's Utils fails when an id is missing or has the
 * wrong type. unbind clears those fields and the target. A second call throws
 * IllegalStateException.
 */
package com.solnonor.enterprise.stylist.ui.openstylist.addoreditproduct;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnonor.enterprise.stylist.R;

public class AddProductDailog_ViewBinding implements Unbinder {
  private AddProductDailog target;

  @UiThread
  public AddProductDailog_ViewBinding(AddProductDailog target) {
    // The lookup defaults to the dialog's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddProductDailog_ViewBinding(AddProductDailog target, View source) {
    this.target = target;

    target.mProductName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'mProductName'", EditText.class);
    target.mProductPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'mProductPrice'", EditText.class);
    target.mAddProductCancel = Utils.findRequiredViewAsType(source, R.id.add_product_cancel, "field 'mAddProductCancel'", TextView.class);
    target.mAddProductSave = Utils.findRequiredViewAsType(source, R.id.add_product_save, "field 'mAddProductSave'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddProductDailog target = this.target;
    // The target is set to null only on the first unbind, which is how a repeated call is
    // detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProductName = null;
    target.mProductPrice = null;
    target.mAddProductCancel = null;
    target.mAddProductSave = null;
  }
}
