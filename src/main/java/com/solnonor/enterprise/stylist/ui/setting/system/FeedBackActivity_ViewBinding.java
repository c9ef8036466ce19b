/*
 * Binds FeedBackActivity's input field and submit button, and routes button clicks to clickEvent
 * through a debouncing listener. unbind clears the fields and the click listener and may run only
 * once.
 */
package com.solnonor.enterprise.stylist.ui.setting.system;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnonor.enterprise.stylist.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  private View feedBackBtnView;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // With no root view given, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    target.feedBackTextView = Utils.findRequiredViewAsType(source, R.id.peaf_feedback_input_view, "field 'feedBackTextView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.peaf_feedback_submit_btn, "field 'feedBackBtn' and method 'clickEvent'");
    target.feedBackBtn = Utils.castView(view, R.id.peaf_feedback_submit_btn, "field 'feedBackBtn'", Button.class);
    // The button is also kept here so unbind can remove its listener after the target field has
    // been cleared.
    feedBackBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feedBackTextView = null;
    target.feedBackBtn = null;

    feedBackBtnView.setOnClickListener(null);
    feedBackBtnView = null;
  }
}
