/*
 * Connects a ChangeFlowNumberDailog to its layout. The constructor looks up an EditText, eleven
 * TextView keys and a delete ImageView, and writes them into the dialog's fields. A click on any
 * of those twelve keys goes to the dialog's single clickNumber method. Each clickable view is also
 * kept in a field here so that unbind can later detach its listener. The constructor must run on
 * the UI thread once the layout exists, and unbind may run only once: it nulls the dialog's fields
 * and this binding's own references.
 */
package com.solnonor.enterprise.stylist.ui.openstylist.openorderlogin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solnonor.enterprise.stylist.R;

public class ChangeFlowNumberDailog_ViewBinding implements Unbinder {
  /**
   * The dialog whose fields are filled. unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private ChangeFlowNumberDailog target;

  /**
   * Each view field keeps one clickable view from the constructor, the one whose listener unbind
   * clears. The constructor assigns all twelve, so unbind dereferences them without null checks.
   */
  private View view7f0903d3;

  private View view7f0903d8;

  private View view7f0903d7;

  private View view7f0903d1;

  private View view7f0903d0;

  private View view7f0903d5;

  private View view7f0903d4;

  private View view7f0903cf;

  private View view7f0903d2;

  private View view7f0903d9;

  private View view7f0903d6;

  private View view7f090324;

  @UiThread
  public ChangeFlowNumberDailog_ViewBinding(ChangeFlowNumberDailog target) {
    // Uses the dialog window's decor view as the search root, so the dialog's content view must
    // already be set; otherwise the first required lookup throws IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeFlowNumberDailog_ViewBinding(final ChangeFlowNumberDailog target, View source) {
    this.target = target;

    // Reused for each clickable key: it holds the looked-up view long enough to cast it into the
    // dialog field, store it for unbind and attach the listener.
    View view;
    // The input field gets no click listener, so unbind only nulls it.
    target.mFlowNumber = Utils.findRequiredViewAsType(source, R.id.flow_number, "field 'mFlowNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.flow_number_one, "field 'mFlowNumberOne' and method 'clickNumber'");
    target.mFlowNumberOne = Utils.castView(view, R.id.flow_number_one, "field 'mFlowNumberOne'", TextView.class);
    view7f0903d3 = view;
    // The dialog method receives the clicked view, and that view is the only thing telling
    // clickNumber which key was pressed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNumber(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.flow_number_two, "field 'mFlowNumberTwo' and method 'clickNumber'");
    target.mFlowNumberTwo = Utils.castView(view, R.id.flow_number_two, "field 'mFlowNumberTwo'", TextView.class);
    view7f0903d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNumber(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.flow_number_three, "field 'mFlowNumberThree' and method 'clickNumber'");
    target.mFlowNumberThree = Utils.castView(view, R.id.flow_number_three, "field 'mFlowNumberThree'", TextView.class);
    view7f0903d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNumber(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.flow_number_four, "field 'mFlowNumberFour' and method 'clickNumber'");
    target.mFlowNumberFour = Utils.castView(view, R.id.flow_number_four, "field 'mFlowNumberFour'", TextView.class);
    view7f0903d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNumber(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.flow_number_five, "field 'mFlowNumberFive' and method 'clickNumber'");
    target.mFlowNumberFive = Utils.castView(view, R.id.flow_number_five, "field 'mFlowNumberFive'", TextView.class);
    view7f0903d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNumber(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.flow_number_six, "field 'mFlowNumberSix' and method 'clickNumber'");
    target.mFlowNumberSix = Utils.castView(view, R.id.flow_number_six, "field 'mFlowNumberSix'", TextView.class);
    view7f0903d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNumber(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.flow_number_senve, "field 'mFlowNumberSenve' and method 'clickNumber'");
    target.mFlowNumberSenve = Utils.castView(view, R.id.flow_number_senve, "field 'mFlowNumberSenve'", TextView.class);
    view7f0903d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNumber(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.flow_number_eight, "field 'mFlowNumberEight' and method 'clickNumber'");
    target.mFlowNumberEight = Utils.castView(view, R.id.flow_number_eight, "field 'mFlowNumberEight'", TextView.class);
    view7f0903cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNumber(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.flow_number_nine, "field 'mFlowNumberNine' and method 'clickNumber'");
    target.mFlowNumberNine = Utils.castView(view, R.id.flow_number_nine, "field 'mFlowNumberNine'", TextView.class);
    view7f0903d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNumber(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.flow_number_zero, "field 'mFlowNumberZero' and method 'clickNumber'");
    target.mFlowNumberZero = Utils.castView(view, R.id.flow_number_zero, "field 'mFlowNumberZero'", TextView.class);
    view7f0903d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNumber(v);
      }
    });
    // The confirm key and the delete image below go to the same clickNumber handler as the digit
    // keys, so clickNumber has to tell them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.flow_number_sure, "field 'mFlowNumberSure' and method 'clickNumber'");
    target.mFlowNumberSure = Utils.castView(view, R.id.flow_number_sure, "field 'mFlowNumberSure'", TextView.class);
    view7f0903d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNumber(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_flow_number, "field 'mDeleteFlowNumber' and method 'clickNumber'");
    // Delete is cast to ImageView, unlike the TextView keys, so the dialog field must be declared
    // with a type compatible with ImageView.
    target.mDeleteFlowNumber = Utils.castView(view, R.id.delete_flow_number, "field 'mDeleteFlowNumber'", ImageView.class);
    view7f090324 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNumber(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeFlowNumberDailog target = this.target;
    // A second call finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above already rejects later calls even if a
    // following step throws.
    this.target = null;

    target.mFlowNumber = null;
    target.mFlowNumberOne = null;
    target.mFlowNumberTwo = null;
    target.mFlowNumberThree = null;
    target.mFlowNumberFour = null;
    target.mFlowNumberFive = null;
    target.mFlowNumberSix = null;
    target.mFlowNumberSenve = null;
    target.mFlowNumberEight = null;
    target.mFlowNumberNine = null;
    target.mFlowNumberZero = null;
    target.mFlowNumberSure = null;
    target.mDeleteFlowNumber = null;

    // Removing each listener drops the anonymous listener, which captures the dialog, from the
    // view before the reference here is discarded.
    view7f0903d3.setOnClickListener(null);
    view7f0903d3 = null;
    view7f0903d8.setOnClickListener(null);
    view7f0903d8 = null;
    view7f0903d7.setOnClickListener(null);
    view7f0903d7 = null;
    view7f0903d1.setOnClickListener(null);
    view7f0903d1 = null;
    view7f0903d0.setOnClickListener(null);
    view7f0903d0 = null;
    view7f0903d5.setOnClickListener(null);
    view7f0903d5 = null;
    view7f0903d4.setOnClickListener(null);
    view7f0903d4 = null;
    view7f0903cf.setOnClickListener(null);
    view7f0903cf = null;
    view7f0903d2.setOnClickListener(null);
    view7f0903d2 = null;
    view7f0903d9.setOnClickListener(null);
    view7f0903d9 = null;
    view7f0903d6.setOnClickListener(null);
    view7f0903d6 = null;
    view7f090324.setOnClickListener(null);
    view7f090324 = null;
  }
}
