/*
 * Connects each widget field of a TubatuAdapter view holder to the child view with the matching
 * id, and later clears those fields again. The constructor does every lookup at once. unbind drops
 * the holder reference first and then nulls each field, so it can succeed only once per binding.
 */
package com.solnonor.enterprise.stylist.ui.index.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnonor.enterprise.stylist.R;

public class TubatuAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TubatuAdapter.ViewHolder target;

  @UiThread
  public TubatuAdapter$ViewHolder_ViewBinding(TubatuAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id or the view is not of the requested
    // class; the quoted field name appears in that error.
    target.staffPhoto = Utils.findRequiredViewAsType(source, R.id.staff_photo, "field 'staffPhoto'", ImageView.class);
    target.staffTitle = Utils.findRequiredViewAsType(source, R.id.staff_title, "field 'staffTitle'", TextView.class);
    target.staffPrice = Utils.findRequiredViewAsType(source, R.id.staff_price, "field 'staffPrice'", TextView.class);
    target.llStartPrice = Utils.findRequiredViewAsType(source, R.id.ll_start_price, "field 'llStartPrice'", LinearLayout.class);
    target.mapText = Utils.findRequiredViewAsType(source, R.id.map_text, "field 'mapText'", TextView.class);
    target.mapIcon = Utils.findRequiredViewAsType(source, R.id.map_icon, "field 'mapIcon'", ImageView.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TubatuAdapter.ViewHolder target = this.target;
    // A second unbind reaches this check with target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.staffPhoto = null;
    target.staffTitle = null;
    target.staffPrice = null;
    target.llStartPrice = null;
    target.mapText = null;
    target.mapIcon = null;
    target.distance = null;
    target.root = null;
  }
}
