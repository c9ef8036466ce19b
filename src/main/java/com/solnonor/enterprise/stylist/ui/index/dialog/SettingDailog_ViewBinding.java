/*
 * Connects each clickable entry of SettingDailog's layout to its clickNumber handler and can later
 * detach them. Construction looks up each of the eight views by id, keeps it in a field, and
 * installs a debouncing listener that forwards the clicked view. unbind clears the target and
 * removes every listener, and may be called only once.
 */
package com.solnonor.enterprise.stylist.ui.index.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnonor.enterprise.stylist.R;

public class SettingDailog_ViewBinding implements Unbinder {
  private SettingDailog target;

  /**
   * Each field keeps one bound view only so that unbind can remove its listener later.
   */
  private View view7f090bf0;

  private View view7f090bf2;

  private View view7f09036c;

  private View view7f09065c;

  private View view7f090658;

  private View view7f090663;

  private View view7f09046d;

  private View view7f090828;

  @UiThread
  public SettingDailog_ViewBinding(SettingDailog target) {
    // With no source given, views are searched in the dialog window's decor view, which requires
    // the content view to be set already, as SettingDailog's constructor does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingDailog_ViewBinding(final SettingDailog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the source, so removing any of these
    // entries from the layout makes binding fail during construction; the text names the handler
    // for that error.
    view = Utils.findRequiredView(source, R.id.user_info_clearweed, "method 'clickNumber'");
    view7f090bf0 = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the current
    // one, so a quick double tap starts only one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNumber(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_wallet, "method 'clickNumber'");
    view7f090bf2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNumber(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.draft_list, "method 'clickNumber'");
    view7f09036c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNumber(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_daily_reward_lay, "method 'clickNumber'");
    view7f09065c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNumber(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_comment_lay, "method 'clickNumber'");
    view7f090658 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNumber(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_setting_lay, "method 'clickNumber'");
    view7f090663 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNumber(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.hide_dialog, "method 'clickNumber'");
    view7f09046d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNumber(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.purchased_video, "method 'clickNumber'");
    view7f090828 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNumber(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // A second call throws IllegalStateException because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Listeners are removed before the fields are dropped, so the views stop forwarding clicks to
    // the dialog.
    view7f090bf0.setOnClickListener(null);
    view7f090bf0 = null;
    view7f090bf2.setOnClickListener(null);
    view7f090bf2 = null;
    view7f09036c.setOnClickListener(null);
    view7f09036c = null;
    view7f09065c.setOnClickListener(null);
    view7f09065c = null;
    view7f090658.setOnClickListener(null);
    view7f090658 = null;
    view7f090663.setOnClickListener(null);
    view7f090663 = null;
    view7f09046d.setOnClickListener(null);
    view7f09046d = null;
    view7f090828.setOnClickListener(null);
    view7f090828 = null;
  }
}
