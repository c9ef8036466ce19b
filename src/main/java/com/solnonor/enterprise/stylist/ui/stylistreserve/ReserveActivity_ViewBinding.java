/*
 * Binds the eight @BindView fields of ReserveActivity to views by resource id and clears them
 * again on unbind.
 */
package com.solnonor.enterprise.stylist.ui.stylistreserve;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnonor.enterprise.stylist.R;

public class ReserveActivity_ViewBinding implements Unbinder {
  private ReserveActivity target;

  @UiThread
  public ReserveActivity_ViewBinding(ReserveActivity target) {
    // Looks views up in the window's decor view, so the content view must already be set, as in
    // onCreate before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReserveActivity_ViewBinding(ReserveActivity target, View source) {
    this.target = target;

    // findRequiredView throws if an id is missing from the layout, and the AsType variants also
    // check the view's class; the quoted string names the field in that error.
    target.mTxtCalendarViewRl = Utils.findRequiredViewAsType(source, R.id.txt_calendar_view_rl, "field 'mTxtCalendarViewRl'", RelativeLayout.class);
    target.mTxtListViewRl = Utils.findRequiredViewAsType(source, R.id.txt_list_view_rl, "field 'mTxtListViewRl'", RelativeLayout.class);
    target.mTxtCalendarIndicator = Utils.findRequiredView(source, R.id.txt_calendar_indicator, "field 'mTxtCalendarIndicator'");
    target.mTxtListViewIndicator = Utils.findRequiredView(source, R.id.txt_list_view_indicator, "field 'mTxtListViewIndicator'");
    target.txtCalendarView = Utils.findRequiredViewAsType(source, R.id.txt_calendar_view, "field 'txtCalendarView'", TextView.class);
    target.txtListView = Utils.findRequiredViewAsType(source, R.id.txt_list_view, "field 'txtListView'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    target.mReserveDefault = Utils.findRequiredViewAsType(source, R.id.reserve_default, "field 'mReserveDefault'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReserveActivity target = this.target;
    // A second unbind throws because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer references its views.
    target.mTxtCalendarViewRl = null;
    target.mTxtListViewRl = null;
    target.mTxtCalendarIndicator = null;
    target.mTxtListViewIndicator = null;
    target.txtCalendarView = null;
    target.txtListView = null;
    target.listView = null;
    target.mReserveDefault = null;
  }
}
