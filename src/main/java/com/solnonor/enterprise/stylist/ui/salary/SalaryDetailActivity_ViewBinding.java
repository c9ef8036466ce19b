/*
 * Binds SalaryDetailActivity's views with ButterKnife. The constructors look up each view id under
 * a root view and store it in the matching package-visible activity field, and unbind sets those
 * fields back to null. An instance binds once when constructed and can be unbound only once.
 */
package com.solnonor.enterprise.stylist.ui.salary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnonor.enterprise.stylist.R;

public class SalaryDetailActivity_ViewBinding implements Unbinder {
  private SalaryDetailActivity target;

  @UiThread
  public SalaryDetailActivity_ViewBinding(SalaryDetailActivity target) {
    // With no root given, the search runs over the window's decor view, so the activity's content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SalaryDetailActivity_ViewBinding(SalaryDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under the root or the view is not of the given
    // class; the quoted field name goes into that error message.
    target.mSalaryDetailVp = Utils.findRequiredViewAsType(source, R.id.salary_detail_vp, "field 'mSalaryDetailVp'", ViewPager.class);
    target.mLlAct = Utils.findRequiredViewAsType(source, R.id.ll_act, "field 'mLlAct'", LinearLayout.class);
    target.mLlDeduct = Utils.findRequiredViewAsType(source, R.id.ll_deduct, "field 'mLlDeduct'", LinearLayout.class);
    target.mSalaryAct = Utils.findRequiredViewAsType(source, R.id.salary_act, "field 'mSalaryAct'", TextView.class);
    target.mSalaryActNo = Utils.findRequiredViewAsType(source, R.id.salary_act_no, "field 'mSalaryActNo'", TextView.class);
    target.mPayAmount = Utils.findRequiredViewAsType(source, R.id.pay_amount, "field 'mPayAmount'", TextView.class);
    target.mFinalPayAmount = Utils.findRequiredViewAsType(source, R.id.final_pay_amount, "field 'mFinalPayAmount'", TextView.class);
    target.mPayName = Utils.findRequiredViewAsType(source, R.id.pay_name, "field 'mPayName'", TextView.class);
    // The two underline views are bound as plain Views, so no type check applies to them.
    target.mPayLine = Utils.findRequiredView(source, R.id.pay_line, "field 'mPayLine'");
    target.mFinalPayName = Utils.findRequiredViewAsType(source, R.id.final_pay_name, "field 'mFinalPayName'", TextView.class);
    target.mFinalPayLine = Utils.findRequiredView(source, R.id.final_pay_line, "field 'mFinalPayLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SalaryDetailActivity target = this.target;
    // Clearing target before the fields makes a second unbind fail here with IllegalStateException
    // instead of writing into a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSalaryDetailVp = null;
    target.mLlAct = null;
    target.mLlDeduct = null;
    target.mSalaryAct = null;
    target.mSalaryActNo = null;
    target.mPayAmount = null;
    target.mFinalPayAmount = null;
    target.mPayName = null;
    target.mPayLine = null;
    target.mFinalPayName = null;
    target.mFinalPayLine = null;
  }
}
