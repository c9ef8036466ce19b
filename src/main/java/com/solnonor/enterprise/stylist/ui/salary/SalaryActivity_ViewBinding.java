/*
 * Connects SalaryActivity's bound view fields to the views in a root view. Each field is looked up
 * by its id and assigned, and ButterKnife's Utils.findRequiredViewAsType throws with the given
 * field description if a view is missing or of the wrong type. unbind sets every one of these
 * fields to null and drops the stored activity, and it can succeed only once per binding.
 */
package com.solnonor.enterprise.stylist.ui.salary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnonor.enterprise.common.view.menu.CommonNavigationView;
import com.solnonor.enterprise.stylist.R;

/**
 * 功能：SalaryActivity的视图绑定
 */

public class SalaryActivity_ViewBinding implements Unbinder {

    /**
     * Set while bound; null after unbind, which turns a second unbind into an error.
     */
    private SalaryActivity target;

    @UiThread
    public SalaryActivity_ViewBinding(SalaryActivity target) {
        // Uses the window's decor view as the root, so the whole activity layout is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SalaryActivity_ViewBinding(SalaryActivity target, View source) {
        this.target = target;

        // The quoted field description appears in the error message if this id is absent or has
        // the wrong type.
        target.mNavigationView = Utils.findRequiredViewAsType(source, R.id.peaf_common_nav_menu, "field 'mNavigationView'", CommonNavigationView.class);
        target.mStaffSalaryRecy = Utils.findRequiredViewAsType(source, R.id.staff_salary, "field 'mStaffSalaryRecy'", RecyclerView.class);
        target.mSalaryDefault = Utils.findRequiredViewAsType(source, R.id.salary_default, "field 'mSalaryDefault'", RelativeLayout.class);
        target.mChangeYearSure = Utils.findRequiredViewAsType(source, R.id.change_year_sure, "field 'mChangeYearSure'", Button.class);
        target.mChangeYearCancel = Utils.findRequiredViewAsType(source, R.id.change_year_cancel, "field 'mChangeYearCancel'", Button.class);
        target.mChangeYearRv = Utils.findRequiredViewAsType(source, R.id.change_year_recycleview, "field 'mChangeYearRv'", RecyclerView.class);
        target.mChangeYearAllRl = Utils.findRequiredViewAsType(source, R.id.change_year_all_rl, "field 'mChangeYearAllRl'", RelativeLayout.class);
        target.mChangeYearBottom = Utils.findRequiredViewAsType(source, R.id.change_year_bottom, "field 'mChangeYearBottom'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SalaryActivity target = this.target;
        // A second call throws because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared first, and then each bound field on the activity is released.
        this.target = null;

        target.mNavigationView = null;
        target.mStaffSalaryRecy = null;
        target.mSalaryDefault = null;
        target.mChangeYearSure = null;
        target.mChangeYearCancel = null;
        target.mChangeYearRv = null;
        target.mChangeYearAllRl = null;
        target.mChangeYearBottom = null;
    }
}
