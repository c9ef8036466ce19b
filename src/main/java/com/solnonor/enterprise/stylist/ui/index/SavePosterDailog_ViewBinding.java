/*
 * Connects SavePosterDailog's fields and its clickNumber method to its layout. The constructor
 * finds both views, assigns them to the dialog's fields, and attaches debouncing listeners that
 * call clickNumber; unbind undoes all of this. Each view must exist with the expected type, or the
 * lookup throws. unbind works once, and a second call throws IllegalStateException.
 */
package com.solnonor.enterprise.stylist.ui.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnonor.enterprise.stylist.R;

public class SavePosterDailog_ViewBinding implements Unbinder {
  private SavePosterDailog target;

  private View view7f090499;

  private View view7f09049a;

  @UiThread
  public SavePosterDailog_ViewBinding(SavePosterDailog target) {
    // Searches from the window's decor view, so the dialog's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SavePosterDailog_ViewBinding(final SavePosterDailog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.image_save, "field 'mImageSave' and method 'clickNumber'");
    target.mImageSave = Utils.castView(view, R.id.image_save, "field 'mImageSave'", TextView.class);
    view7f090499 = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap calls clickNumber once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickNumber(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_share, "field 'mImageShare' and method 'clickNumber'");
    target.mImageShare = Utils.castView(view, R.id.image_share, "field 'mImageShare'", TextView.class);
    view7f09049a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickNumber(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SavePosterDailog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears target first so any later unbind hits the guard above. It then nulls the fields and
    // listeners to drop the references to the dialog.
    this.target = null;

    target.mImageSave = null;
    target.mImageShare = null;

    view7f090499.setOnClickListener(null);
    view7f090499 = null;
    view7f09049a.setOnClickListener(null);
    view7f09049a = null;
  }
}
