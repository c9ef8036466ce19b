/*
 * Binds the avatar ImageView and nickname EditText of ProfileModifyActivity from its layout, and
 * clears them in unbind. The one-argument constructor searches the window's decor view, so it must
 * run after setContentView. A missing or wrongly typed view makes the lookup fail. The avatar
 * click listener is set by the activity itself, so unbind has no listener to remove. A second
 * unbind throws.
 */
package com.solnonor.enterprise.stylist.ui.setting.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnonor.enterprise.stylist.R;

public class ProfileModifyActivity_ViewBinding implements Unbinder {
  private ProfileModifyActivity target;

  @UiThread
  public ProfileModifyActivity_ViewBinding(ProfileModifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileModifyActivity_ViewBinding(ProfileModifyActivity target, View source) {
    this.target = target;

    target.modifyHeadIcoView = Utils.findRequiredViewAsType(source, R.id.peaf_setting_profile_modify_head_ico_view, "field 'modifyHeadIcoView'", ImageView.class);
    target.modifyNicknameView = Utils.findRequiredViewAsType(source, R.id.peaf_setting_profile_modify_nickname_view, "field 'modifyNicknameView'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileModifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.modifyHeadIcoView = null;
    target.modifyNicknameView = null;
  }
}
