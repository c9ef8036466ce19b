/*
 * Looks up each widget that AddResumeActivity needs by id and stores it in that activity's fields,
 * then clears those fields on unbind. The one-argument constructor searches the activity's whole
 * window, and the two-argument one searches any root view it is given. unbind may run only once,
 * after the views are no longer used.
 */
package com.solnonor.enterprise.stylist.ui.resume;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnonor.enterprise.common.view.menu.CommonNavigationView;
import com.solnonor.enterprise.stylist.R;

public class AddResumeActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind. It is null afterwards, which is how a second unbind
   * is detected.
   */
  private AddResumeActivity target;

  @UiThread
  public AddResumeActivity_ViewBinding(AddResumeActivity target) {
    // Uses the window's decor view as the search root, so any id in the content layout can be
    // found. The content view must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddResumeActivity_ViewBinding(AddResumeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class. The quoted
    // field name only feeds that error message.
    target.mChangeYearAllRl = Utils.findRequiredViewAsType(source, R.id.change_year_all_rl, "field 'mChangeYearAllRl'", RelativeLayout.class);
    target.mResumeDefaultAddRl = Utils.findRequiredViewAsType(source, R.id.resume_default_add_rl, "field 'mResumeDefaultAddRl'", RelativeLayout.class);
    target.mChangeYearSure = Utils.findRequiredViewAsType(source, R.id.change_year_sure, "field 'mChangeYearSure'", Button.class);
    target.mChangeYearCancel = Utils.findRequiredViewAsType(source, R.id.change_year_cancel, "field 'mChangeYearCancel'", Button.class);
    target.mResumeAddEt = Utils.findRequiredViewAsType(source, R.id.resume_add_et, "field 'mResumeAddEt'", EditText.class);
    target.mResumeAddTv = Utils.findRequiredViewAsType(source, R.id.resume_add_tv, "field 'mResumeAddTv'", TextView.class);
    target.mChangeYearBottom = Utils.findRequiredViewAsType(source, R.id.change_year_bottom, "field 'mChangeYearBottom'", RelativeLayout.class);
    target.mChangeYearRv = Utils.findRequiredViewAsType(source, R.id.change_year_recycleview, "field 'mChangeYearRv'", RecyclerView.class);
    target.mResumeYear = Utils.findRequiredViewAsType(source, R.id.resume_year, "field 'mResumeYear'", TextView.class);
    target.mResumeDelete = Utils.findRequiredViewAsType(source, R.id.resume_delete, "field 'mResumeDelete'", TextView.class);
    target.mPeafCommonNavMenu = Utils.findRequiredViewAsType(source, R.id.peaf_common_nav_menu, "field 'mPeafCommonNavMenu'", CommonNavigationView.class);
    target.mHintShowTv = Utils.findRequiredViewAsType(source, R.id.hint_show_tv, "field 'mHintShowTv'", TextView.class);
    target.mHintLl = Utils.findRequiredViewAsType(source, R.id.hint_ll, "field 'mHintLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddResumeActivity target = this.target;
    // A second call fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding also drops its own reference to the activity.
    this.target = null;

    // After unbind, any code that reads these fields gets null.
    target.mChangeYearAllRl = null;
    target.mResumeDefaultAddRl = null;
    target.mChangeYearSure = null;
    target.mChangeYearCancel = null;
    target.mResumeAddEt = null;
    target.mResumeAddTv = null;
    target.mChangeYearBottom = null;
    target.mChangeYearRv = null;
    target.mResumeYear = null;
    target.mResumeDelete = null;
    target.mPeafCommonNavMenu = null;
    target.mHintShowTv = null;
    target.mHintLl = null;
  }
}
