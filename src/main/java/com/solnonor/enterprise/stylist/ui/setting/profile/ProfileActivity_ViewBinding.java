/*
 * Wires ProfileActivity's fields and click handler to views in its layout, and undoes this in
 * unbind. Each field is found by id under the source view, which by default is the window's decor
 * view, so the layout must already be set. The phone and price frames get debouncing click
 * listeners that forward to clickEvent. Those two frames are kept in view7f090793 and view7f090795
 * so unbind can detach the listeners. unbind nulls every field and may run only once.
 */
package com.solnonor.enterprise.stylist.ui.setting.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnonor.enterprise.stylist.R;

public class ProfileActivity_ViewBinding implements Unbinder {
  private ProfileActivity target;

  private View view7f090793;

  private View view7f090795;

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    this.target = target;

    View view;
    target.headIcoView = Utils.findRequiredViewAsType(source, R.id.peaf_setting_profile_head_ico_view, "field 'headIcoView'", ImageView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.peaf_setting_profile_name_view, "field 'nameView'", TextView.class);
    target.sexView = Utils.findRequiredViewAsType(source, R.id.peaf_setting_profile_sex_view, "field 'sexView'", TextView.class);
    target.nickNameView = Utils.findRequiredViewAsType(source, R.id.peaf_setting_profile_nickname_view, "field 'nickNameView'", TextView.class);
    // This view both fills phoneRelativeLayout and receives clicks, so it is found first and then
    // cast separately.
    view = Utils.findRequiredView(source, R.id.peaf_setting_profile_phone_frame, "field 'phoneRelativeLayout' and method 'clickEvent'");
    target.phoneRelativeLayout = Utils.castView(view, R.id.peaf_setting_profile_phone_frame, "field 'phoneRelativeLayout'", RelativeLayout.class);
    view7f090793 = view;
    // DebouncingOnClickListener drops a click that comes right after another one, so a quick
    // double tap calls clickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickEvent(clickedView);
      }
    });
    target.phoneView = Utils.findRequiredViewAsType(source, R.id.peaf_setting_profile_phone_view, "field 'phoneView'", TextView.class);
    target.priceView = Utils.findRequiredViewAsType(source, R.id.peaf_setting_profile_price_view, "field 'priceView'", TextView.class);
    target.storeCardlistView = Utils.findRequiredViewAsType(source, R.id.peaf_setting_profile_list_view, "field 'storeCardlistView'", ListView.class);
    // The price frame has no field; it is looked up only to attach its click listener.
    view = Utils.findRequiredView(source, R.id.peaf_setting_profile_price_frame, "method 'clickEvent'");
    view7f090795 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickEvent(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headIcoView = null;
    target.nameView = null;
    target.sexView = null;
    target.nickNameView = null;
    target.phoneRelativeLayout = null;
    target.phoneView = null;
    target.priceView = null;
    target.storeCardlistView = null;

    // The listeners are removed before the references are dropped, so these views no longer call
    // into the released activity.
    view7f090793.setOnClickListener(null);
    view7f090793 = null;
    view7f090795.setOnClickListener(null);
    view7f090795 = null;
  }
}
