/*
 * Binds SMSPowerHistoryActivity's defaultView layout and smsPowerList list by id from a root view,
 * and nulls both on unbind. The one-argument constructor uses the window's decor view, so it needs
 * the content view to be set first. A missing view or a wrong type fails at bind time, and unbind
 * works only once.
 */
package com.solnonor.enterprise.stylist.ui.marketing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnonor.enterprise.stylist.R;

public class SMSPowerHistoryActivity_ViewBinding implements Unbinder {
  private SMSPowerHistoryActivity target;

  @UiThread
  public SMSPowerHistoryActivity_ViewBinding(SMSPowerHistoryActivity target) {
    // Searches the whole window for both views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SMSPowerHistoryActivity_ViewBinding(SMSPowerHistoryActivity target, View source) {
    this.target = target;

    target.defaultView = Utils.findRequiredViewAsType(source, R.id.default_view, "field 'defaultView'", RelativeLayout.class);
    target.smsPowerList = Utils.findRequiredViewAsType(source, R.id.sms_power_list, "field 'smsPowerList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SMSPowerHistoryActivity target = this.target;
    // A repeated unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.defaultView = null;
    target.smsPowerList = null;
  }
}
