/*
 * Links the five view fields of VedioDescFragment to views in a given root and later clears them.
 * The constructor finds each view by id with a required, type-checked lookup. unbind nulls the
 * fields and drops the target, so a repeated unbind fails.
 */
package com.solnonor.enterprise.stylist.ui.vedio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnonor.enterprise.stylist.R;

public class VedioDescFragment_ViewBinding implements Unbinder {
  private VedioDescFragment target;

  @UiThread
  public VedioDescFragment_ViewBinding(VedioDescFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the source hierarchy or the
    // view there has a different type.
    target.vedioDetailTitleView = Utils.findRequiredViewAsType(source, R.id.vedio_detail_title, "field 'vedioDetailTitleView'", TextView.class);
    target.vedioDetailDescView = Utils.findRequiredViewAsType(source, R.id.vedio_detail_desc, "field 'vedioDetailDescView'", TextView.class);
    target.vedioDetailAuthorImage = Utils.findRequiredViewAsType(source, R.id.vedio_detail_author_image, "field 'vedioDetailAuthorImage'", ImageView.class);
    target.vedioDetailAuthorame = Utils.findRequiredViewAsType(source, R.id.vedio_detail_author_name, "field 'vedioDetailAuthorame'", TextView.class);
    target.vedioDetailAuthorDesc = Utils.findRequiredViewAsType(source, R.id.vedio_detail_author_desc, "field 'vedioDetailAuthorDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VedioDescFragment target = this.target;
    // Target is null only after an earlier unbind, so a repeated call is rejected rather than
    // silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the discarded views be collected while the fragment object itself
    // lives on.
    target.vedioDetailTitleView = null;
    target.vedioDetailDescView = null;
    target.vedioDetailAuthorImage = null;
    target.vedioDetailAuthorame = null;
    target.vedioDetailAuthorDesc = null;
  }
}
