/*
 * ButterKnife binding that fills the five @BindView fields of GreetingsActivity from its view tree
 * and clears them on unbind. The one-argument constructor uses the window's decor view as the
 * root, so the content view must be set first.
 */
package com.solnonor.enterprise.stylist.ui.customer.greeting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnonor.enterprise.stylist.R;

public class GreetingsActivity_ViewBinding implements Unbinder {
  private GreetingsActivity target;

  @UiThread
  public GreetingsActivity_ViewBinding(GreetingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GreetingsActivity_ViewBinding(GreetingsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view is not of the given type,
    // naming the field in the message.
    target.platformTab = Utils.findRequiredViewAsType(source, R.id.platform_tab, "field 'platformTab'", TextView.class);
    target.customerTab = Utils.findRequiredViewAsType(source, R.id.customer_tab, "field 'customerTab'", TextView.class);
    target.addGreetings = Utils.findRequiredViewAsType(source, R.id.add_greetings, "field 'addGreetings'", LinearLayout.class);
    target.greetingsListView = Utils.findRequiredViewAsType(source, R.id.lv_greetings_list, "field 'greetingsListView'", ListView.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GreetingsActivity target = this.target;
    // Calling unbind twice throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The bound fields are nulled so the activity's views are no longer referenced from them.
    target.platformTab = null;
    target.customerTab = null;
    target.addGreetings = null;
    target.greetingsListView = null;
    target.tips = null;
  }
}
