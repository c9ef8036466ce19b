/*
 * Wires RemindDetailActivity's six annotated view fields to views found by id under a root view,
 * and clears them again on unbind. The one-argument constructor uses the activity window's decor
 * view as that root. Each lookup fails if the view is missing or has the wrong type.
 */
package com.solnonor.enterprise.stylist.ui.customer.warnning;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnonor.enterprise.stylist.R;

public class RemindDetailActivity_ViewBinding implements Unbinder {

    private RemindDetailActivity target;

    @UiThread
    public RemindDetailActivity_ViewBinding(RemindDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RemindDetailActivity_ViewBinding(RemindDetailActivity target, View source) {
        this.target = target;

        // The description string names the field, so a failed lookup reports which binding broke.
        target.mCustomerIcon = Utils.findRequiredViewAsType(source, R.id.customer_icon, "field 'mCustomerIcon'", ImageView.class);
        target.mCustomerName = Utils.findRequiredViewAsType(source, R.id.customer_name, "field 'mCustomerName'", TextView.class);
        target.mCustomerTag = Utils.findRequiredViewAsType(source, R.id.customer_tag, "field 'mCustomerTag'", TextView.class);
        target.mCustomerLevel = Utils.findRequiredViewAsType(source, R.id.customer_level, "field 'mCustomerLevel'", ImageView.class);
        target.mRemindCountTv = Utils.findRequiredViewAsType(source, R.id.remind_count, "field 'mRemindCountTv'", TextView.class);
        target.mRemindListView = Utils.findRequiredViewAsType(source, R.id.remind_list, "field 'mRemindListView'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RemindDetailActivity target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the bound views.
        target.mCustomerIcon = null;
        target.mCustomerName = null;
        target.mCustomerTag = null;
        target.mCustomerLevel = null;
        target.mRemindCountTv = null;
        target.mRemindListView = null;
    }
}
